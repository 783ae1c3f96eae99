/*
 * Shows the privacy policy in a WebView: the remote page when the device is online, otherwise a
 * bundled asset together with a prompt to connect. A progress dialog is shown before loading and
 * closed in onPageFinished.
 */
package status.animatedtext.textanimationmaker.storymaker.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import status.animatedtext.textanimationmaker.storymaker.R;

public class TextPrivacyPolicyActivity extends AppCompatActivity {

    ImageButton backButton;
    ProgressDialog loadingDialog;
    WebView policyWebView;

    @Override
    public void onCreate(Bundle bundle) {

	        // Window features must be requested before any content is set, so this comes before
	        // setContentView.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(bundle);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_privacy_policy);
        loadingDialog = new ProgressDialog(this,ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        loadingDialog.setMessage("Please wait...");
        // The user can dismiss the dialog if a page never finishes.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        backButton = (ImageButton) findViewById(R.id.fback);
        policyWebView = (WebView) findViewById(R.id.webView1);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View vv) {
                onBackPressed();
            }
        });
        policyWebView.getSettings().setJavaScriptEnabled(true);
        final Activity activity = TextPrivacyPolicyActivity.this;
        policyWebView.setWebViewClient(new WebViewClient() {
            // Shows the WebView's error text; the progress dialog is still closed by
            // onPageFinished.
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }
            public void onPageFinished(WebView view, String url) {
                loadingDialog.dismiss();
                super.onPageFinished(view, url);
            }
        });
        // The returns keep the online path from falling through to the offline asset and its
        // toast.
        if (ConnectivityChecker.getInstance(getApplicationContext()).isOnline(getApplicationContext())) {
            loadingDialog.show();
            try {
                policyWebView.loadUrl("http://policy-pages.example/privacy-policy.html");
                return;
            } catch (Exception e) {
                loadingDialog.dismiss();
                return;
            }
        }
        loadingDialog.show();
        try {

            // Bundled fallback copy of the policy, used offline.
            policyWebView.loadUrl("file:///android_asset/Privacypolicy.html");
        } catch (Exception e) {
            loadingDialog.dismiss();
        }
        // Shown on the offline path after the asset load starts.
        Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_LONG).show();
    }

    public void onBackPressed() {
            super.onBackPressed();
    }
}
