package com.google.android.gms.ads;

/**
 * Stand-in for the ad request, because no play-services-ads build is served here. It carries
 * nothing.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
