package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the map fragment, because play-services-maps under Robolectric only shows that it
 * needs Google Play services and never answers getMapAsync. It shows an empty view and hands out
 * one stand-in GoogleMap.
 */
public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    /**
     * Hands this fragment's map to the callback from the main looper, as the real map arrives
     * later rather than inside this call.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            map = new GoogleMap();
        }
        GoogleMap ready = map;
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(ready));
    }

    /**
     * The map handed out by getMapAsync, or null before it, for tests.
     */
    public GoogleMap getMap() {
        return map;
    }
}
