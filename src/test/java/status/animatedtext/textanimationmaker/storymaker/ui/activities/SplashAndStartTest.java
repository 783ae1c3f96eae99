/*
 * Robolectric tests for the splash and start screens. With the three permissions granted, the
 * splash opens the start screen at 5 s and finishes. With the camera denied it toasts and finishes
 * without opening it. Back cancels the pending start, and each start-screen button opens its
 * screen with the expected "extention" extra.
 */
package status.animatedtext.textanimationmaker.storymaker.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import status.animatedtext.intromaker.introtext.TextMyImageActivity;
import status.animatedtext.intromaker.introtext.TextStartActivity;
import status.animatedtext.textanimationmaker.storymaker.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashAndStartTest {
    /**
     * Tests grant either all three permissions or only the two storage ones, leaving CAMERA for
     * the request.
     */
    private static final String[] PERMS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    private Activity splash() {
        return Robolectric.buildActivity(TextSplashScreenActivity.class).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void grantedSplashOpensStartAfterFiveSeconds() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        Activity a = splash();
        // At 4.9 s nothing has started yet; the extra 100 ms is what triggers the switch.
        idle(4900);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        idle(100);
        assertEquals(TextStartActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void denialToastsAndCloses() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS[0], PERMS[1]);
        Activity a = splash();
        // With CAMERA missing, the splash must request permissions with request code 201.
        assertEquals(201, shadowOf(a).getLastRequestedPermission().requestCode);
        // Drains whatever start is already queued, so the final assertNull only concerns starts
        // after the denial.
        shadowOf(a).getNextStartedActivity();
        // 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED, so only CAMERA is refused here.
        a.onRequestPermissionsResult(201, PERMS, new int[]{0, 0, -1});
        assertEquals("Premission not granted", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        idle(6000);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void backCancelsPendingStart() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        Activity a = splash();
        a.onBackPressed();
        idle(6000);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
    }

    @Test
    public void startScreenButtonsOpenTheirScreens() {
        Activity a = Robolectric.buildActivity(TextStartActivity.class).setup().get();
        int[] ids = {R.id.btnCreate, R.id.btnGifGallery, R.id.btnVideoGallery, R.id.btnPrivacyPolicy};
        Class<?>[] targets = {TextMainActivity.class, TextMyImageActivity.class, TextMyImageActivity.class, TextPrivacyPolicyActivity.class};
        // Create and privacy carry no extra, so getStringExtra gives null for them.
        String[] ext = {null, "gif", "mp4", null};
        for (int i = 0; i < ids.length; i++) {
            // performClick returns true only when a click listener ran, so this also checks that
            // each button is wired.
            assertTrue(a.findViewById(ids[i]).performClick());
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(targets[i].getName(), next.getComponent().getClassName());
            assertEquals(ext[i], next.getStringExtra("extention"));
        }
    }
}
