package com.lanrevan.gpstracker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the Robolectric tests: waiting for replies that arrive on OkHttp threads,
 * GPS fixes and answering the app's dialogs.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Idles the paused main looper until the condition holds, for at most ten seconds.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A GPS fix one second after the last one (LoginFragment asks for one a second).
     */
    public static void fix(Activity activity, double latitude, double longitude, float speed) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setSpeed(speed);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types the name into the latest Utils.setRouteName dialog and presses OK.
     */
    public static void answerNameDialog(String name) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.route_name_field)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses OK on the latest framework or androidx alert dialog.
     */
    public static void pressOk() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
