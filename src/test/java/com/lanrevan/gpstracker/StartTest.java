/*
 * Checks a cold start. The launcher intent opens SplashActivity, which starts MainActivity and
 * finishes, after writing the loading task's line to the log file. MainActivity built from that
 * intent then shows LoginFragment in its main frame.
 */
package com.lanrevan.gpstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import com.lanrevan.gpstracker.activities.MainActivity;
import com.lanrevan.gpstracker.common.Constants;
import com.lanrevan.gpstracker.activities.SplashActivity;
import com.lanrevan.gpstracker.fragments.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsSplashWhichOpensTheMainScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lanrevan.gpstracker");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        // The next activity is not started within setup, so the main looper is idled repeatedly
        // until one is queued. waitUntil fails after ten seconds.
        TestSupport.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Unlike peek, get removes the intent from the queue.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The splash configured logging: the loading task's lines reach the log file.
        String log = new String(Files.readAllBytes(Paths.get(Constants.GPS_LOG_FILE_NAME)));
        assertTrue(log.contains("[INFO] gps LoadingTask: HttpClient initialized"));

        // Robolectric does not launch started activities by itself, so MainActivity is built from
        // the captured intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainFrame) instanceof LoginFragment);
    }
}
