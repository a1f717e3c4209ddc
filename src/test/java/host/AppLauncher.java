package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The host's start of the app: launches the activity that the manifest marks MAIN/LAUNCHER,
 * runs the main looper past the welcome delay and prints the screen the app reached.
 * Run it with the command in the README; tests use {@link #start()} to begin where a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        Activity reached = start();
        System.out.println("Screen reached: " + reached.getClass().getName() + " \"" + reached.getTitle() + "\"");
    }

    /** Starts the launcher activity, lets the welcome delay pass and starts the screen it opens. */
    public static Activity start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = startActivity(intent);
        System.out.println("Started: " + launcher.getClass().getName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? launcher : startActivity(next);
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    public static Activity startActivity(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
