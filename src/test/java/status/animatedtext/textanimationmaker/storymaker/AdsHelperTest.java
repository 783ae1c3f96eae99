/*
 * Covers two AdsHelper behaviours. A Facebook interstitial load that fails leaves the AdMob
 * fallback unset until the main looper runs, and then sets it. addBannerAd adds exactly one
 * Facebook AdView to the container, aligned to its bottom.
 */
package status.animatedtext.textanimationmaker.storymaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsHelperTest {
    @Test
    public void failedFacebookInterstitialFallsBackToAdMob() {
        // Clearing the static field first stops a value left by another test from passing the null
        // checks.
        AdsHelper.adMobInterstitial = null;
        AdsHelper.loadFacebookInterstitial(RuntimeEnvironment.getApplication());
        assertNull(AdsHelper.adMobInterstitial);
        // The fallback only appears after queued main-looper work runs, which is why it is still
        // null just above.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(AdsHelper.adMobInterstitial);
    }

    @Test
    public void bannerIsAddedAtContainerBottom() {
        Application app = RuntimeEnvironment.getApplication();
        RelativeLayout container = new RelativeLayout(app);
        AdsHelper.addBannerAd(app, container);
        assertEquals(1, container.getChildCount());
        View banner = container.getChildAt(0);
        assertTrue(banner instanceof com.facebook.ads.AdView);
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams())
                .getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
    }
}
