/*
 * Keeps a toast on screen past the platform's fixed lengths by re-showing it from a new background
 * thread until the requested milliseconds have passed; showFor returns at once.
 */
package com.lanrevan.gpstracker.common;

import android.util.Log;
import android.widget.Toast;

public class ToastExpander {

    public static final String TAG = "ToastExpander";

    public static void showFor(final Toast aToast, final long durationInMilliseconds) {
        aToast.setDuration(Toast.LENGTH_SHORT);

        Thread t = new Thread() {
            long timeElapsed = 0;

            public void run() {
                try {
                    // Elapsed time is checked before each show, so even 0 shows once; 4000 ms
                    // shows at about 0, 1750 and 3500 ms.
                    while (timeElapsed <= durationInMilliseconds) {
                        long start = System.currentTimeMillis();
                        aToast.show();
                        sleep(1750);
                        timeElapsed += (System.currentTimeMillis() - start);
                    }
                } catch (InterruptedException e) {
                    Log.e(TAG, e.toString());
                }
            }
        };

        t.start();
    }
}
