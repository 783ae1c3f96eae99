/*
 * Walks the app's launch path in Robolectric. The manifest's launch intent builds the first
 * screen, five seconds of main-looper time pass, and then the activity that screen started is
 * built. Each built screen's class name and its visible texts are printed to standard output.
 */
package status.animatedtext.textanimationmaker.storymaker;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: does the host's part (start the launcher activity, grant its permissions,
 * let the splash time pass) and prints which screen opened with the texts it shows.
 * Run: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // These permissions are granted before any activity is built, so runtime permission checks
        // during setup already pass.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(launch);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // If the splash started nothing within those five seconds, this is null, and start() fails
        // on the missing component.
        start(shadowOf(splash).getNextStartedActivity());
    }

    private static Activity start(Intent intent) throws Exception {
        // The class comes from the intent's component name, and asSubclass rejects any class that
        // is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Screen: " + type.getSimpleName());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(View view) {
        // isShown skips texts inside hidden views or hidden parents. Buttons and fields are
        // TextViews too, so they print, and a TextView's own children are not visited.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
