package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.lanrevan.gpstracker.R;
import com.lanrevan.gpstracker.TestSupport;
import com.lanrevan.gpstracker.activities.MainActivity;
import com.lanrevan.gpstracker.activities.SplashActivity;

import backend.BackendReplacement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app here as a launcher does: Robolectric (the host here) launches SplashActivity
 * with the launcher intent while the backend replacement runs, follows it to MainActivity and
 * prints what the main screen shows. Run it with the README's start command; `mvn test` leaves it
 * out, as its name matches no test pattern.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        BackendReplacement backend = new BackendReplacement();
        backend.start();
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            TestSupport.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            System.out.println("Started " + main.getClass().getSimpleName() + ", showing "
                    + main.getSupportFragmentManager().findFragmentById(R.id.mainFrame).getClass().getSimpleName());
            printTexts(main.findViewById(R.id.drawer_layout), "  ");
            Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                System.out.println("  drawer: " + menu.getItem(i).getTitle());
            }
        } finally {
            backend.shutdown();
        }
    }

    private static void printTexts(View view, String indent) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText() + (view.isEnabled() ? "" : " (disabled)"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
