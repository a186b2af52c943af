/*
 * Static factory methods that each build one Android platform object and return it as is: builders
 * for ad data, ad selection configs, custom audiences, join and leave requests, trusted bidding
 * data and web source registration, plus a report impression request, a remote media user info and
 * a decorated media notification style. No state is shared and calls need no order. Each call
 * needs a device whose platform provides the class it builds.
 */
package androidx.preference;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;
import android.adservices.common.AdData;
import android.adservices.customaudience.CustomAudience;
import android.adservices.customaudience.JoinCustomAudienceRequest;
import android.adservices.customaudience.LeaveCustomAudienceRequest;
import android.adservices.customaudience.TrustedBiddingData;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.app.Notification;
import android.media.session.MediaSessionManager;
import android.net.Uri;

import java.util.List;

public final class PreferenceCategory$$ExternalSyntheticApiModelOutline0 {
    public static AdData.Builder createAdDataBuilder() {
        return new AdData.Builder();
    }

    public static AdSelectionConfig.Builder createAdSelectionConfigBuilder() {
        return new AdSelectionConfig.Builder();
    }

    public static CustomAudience.Builder createCustomAudienceBuilder() {
        return new CustomAudience.Builder();
    }

    public static Notification.DecoratedMediaCustomViewStyle createDecoratedMediaCustomViewStyle() {
        return new Notification.DecoratedMediaCustomViewStyle();
    }

    public static JoinCustomAudienceRequest.Builder createJoinCustomAudienceRequestBuilder() {
        return new JoinCustomAudienceRequest.Builder();
    }

    public static LeaveCustomAudienceRequest.Builder createLeaveCustomAudienceRequestBuilder() {
        return new LeaveCustomAudienceRequest.Builder();
    }

    /**
     * Package name, process id and user id go to the platform constructor unchanged.
     */
    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(String packageName, int pid, int uid) {
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    /**
     * Pairs an ad selection id with a config; nothing is checked here.
     */
    public static ReportImpressionRequest createReportImpressionRequest(long adSelectionId, AdSelectionConfig adSelectionConfig) {
        return new ReportImpressionRequest(adSelectionId, adSelectionConfig);
    }

    public static TrustedBiddingData.Builder createTrustedBiddingDataBuilder() {
        return new TrustedBiddingData.Builder();
    }

    /**
     * The raw list reaches the builder without any element type check.
     */
    public static WebSourceRegistrationRequest.Builder createWebSourceRegistrationRequestBuilder(List sourceParams, Uri uri) {
        return new WebSourceRegistrationRequest.Builder(sourceParams, uri);
    }

    /**
     * Empty body, like the overload below: calling either has no effect.
     */
    public static void doNothing() {
    }

    public static void doNothingOverload() {
    }
}
