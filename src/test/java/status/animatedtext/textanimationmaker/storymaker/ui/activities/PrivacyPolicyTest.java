/*
 * Checks which page the privacy policy screen loads. load() sets the active network, builds the
 * activity and returns the URL its WebView loaded last. With no active network, the bundled asset
 * page loads and a connect toast shows. With a connected Wi-Fi network, the online page loads and
 * no toast shows.
 */
package status.animatedtext.textanimationmaker.storymaker.ui.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import status.animatedtext.textanimationmaker.storymaker.R;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {
    static String load(NetworkInfo network) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Passing null clears the active network, which is the offline case.
        shadowOf(cm).setActiveNetworkInfo(network);
        WebView web = Robolectric.buildActivity(TextPrivacyPolicyActivity.class).setup().get()
                .findViewById(R.id.webView1);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void offlineShowsBundledPageAndToast() {
        assertEquals("file:///android_asset/Privacypolicy.html", load(null));
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlineLoadsPolicyPageWithoutToast() {
        assertEquals("http://policy-pages.example/privacy-policy.html", load(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        // Robolectric resets toasts between tests, so null means this run showed none.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
