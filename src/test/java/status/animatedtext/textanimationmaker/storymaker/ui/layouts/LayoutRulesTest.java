/*
 * Robolectric tests for three custom views. ToolbeltLayout expands, confirms and collapses with
 * its secondary buttons following. SquaredFrameLayout measures the largest box of its aspect ratio
 * that fits. DotsProgressBar steps back and forth every 300 ms, has a fixed height and stops once
 * detached.
 */
package status.animatedtext.textanimationmaker.storymaker.ui.layouts;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import status.animatedtext.textanimationmaker.storymaker.ui.activities.DotsProgressBar;

@RunWith(RobolectricTestRunner.class)
public class LayoutRulesTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own created and resumed
     * activity.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void toolbeltExpandsConfirmsAndCollapses() {
        ToolbeltLayout belt = new ToolbeltLayout(activity, null);
        activity.setContentView(belt);
        // A one-element array lets the anonymous listener count onConfirm calls.
        int[] confirms = {0};
        belt.setOnToolbeltActionListener(new ToolbeltLayout.ToolbeltActionListener() {
            public void onCapturePhoto() {}
            public void onConfirm() { confirms[0]++; }
            public void onDeleteMedia() {}
            public void onPickMedia() {}
        });
        View[] secondary = {belt.capturePhotoButton, belt.deleteMediaButton, belt.pickMediaButton};
        belt.toggleButton.performClick();
        idle(1000);
        assertTrue(belt.expanded);
        for (View v : secondary) assertEquals(View.VISIBLE, v.getVisibility());
        // A click while expanded must call onConfirm exactly once.
        belt.toggleButton.performClick();
        assertEquals(1, confirms[0]);
        belt.collapseIfExpanded();
        idle(1000);
        assertFalse(belt.expanded);
        for (View v : secondary) assertEquals(View.INVISIBLE, v.getVisibility());
    }

    @Test
    public void squaredFrameFitsLargestBoxOfRatio() {
        SquaredFrameLayout frame = new SquaredFrameLayout(activity, null);
        // Each row is {ratio width, ratio height, spec width, spec height, expected width,
        // expected height}. For example, 16:9 in 1600x800 is height-bound: 800*16/9 = 1422.2
        // truncates to 1422. A 1:1 ratio in 1000x600 gives 600x600. A 0 height falls back to
        // 1600x900.
        int[][] cases = {{16, 9, 1600, 1600, 1600, 900}, {16, 9, 1600, 800, 1422, 800}, {1, 1, 1000, 600, 600, 600}, {16, 9, 1600, 0, 1600, 900}};
        for (int[] c : cases) {
            frame.aspectRatio = (double) c[0] / c[1];
            // A raw 0 spec is UNSPECIFIED with size 0, so only the width can bound the box.
            frame.measure(makeMeasureSpec(c[2], EXACTLY), c[3] == 0 ? 0 : makeMeasureSpec(c[3], EXACTLY));
            assertEquals(c[4], frame.getMeasuredWidth());
            assertEquals(c[5], frame.getMeasuredHeight());
        }
    }

    @Test
    public void dotsPingPongAndFixedHeight() throws Exception {
        DotsProgressBar dots = new DotsProgressBar(activity, null);
        Field current = DotsProgressBar.class.getDeclaredField("currentDot");
        current.setAccessible(true);
        // Runs tasks already due so the first dot is set before the loop reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // Over 300 ms steps the index climbs 0 to 5 and then turns back to 4 and 3.
        for (int expected : new int[] {0, 1, 2, 3, 4, 5, 4, 3}) {
            assertEquals(expected, current.getInt(dots));
            idle(300);
        }
        dots.setPadding(0, 3, 0, 5);
        dots.measure(makeMeasureSpec(200, EXACTLY), makeMeasureSpec(500, EXACTLY));
        assertEquals(200, dots.getMeasuredWidth());
        // Width follows the exact spec, but the height comes out at 24 with padding 3 and 5,
        // ignoring the requested 500.
        assertEquals(24, dots.getMeasuredHeight());
        activity.setContentView(dots);
        idle(300);
        // Replacing the content detaches the dots; after that the index must stay where it
        // stopped.
        activity.setContentView(new View(activity));
        int stopped = current.getInt(dots);
        idle(1000);
        assertEquals(stopped, current.getInt(dots));
    }
}
