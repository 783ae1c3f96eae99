/*
 * Chooses and shows a full-screen ad. A loaded com.facebook.ads interstitial in
 * facebookInterstitial comes first, then the g object in adMobInterstitial; if neither is ready, a
 * new Facebook interstitial starts loading so a later call can show it. A Facebook load error
 * calls loadAdMobInterstitial, so the two static ad fields form a fallback chain that fills up
 * across calls. The static progressDialog is created by showInterstitial and closed by
 * dismissProgressDialog just before the Facebook ad shows. Exceptions are swallowed everywhere
 * except addBannerAd, which shows the message in a toast.
 */
package status.animatedtext.textanimationmaker.storymaker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.g;

public final class AdsHelper {
    static ProgressDialog progressDialog;
    static InterstitialAd facebookInterstitial;
    static g adMobInterstitial;

    /**
     * Runs a.c() only when a.a() returns true. Before loadAdMobInterstitial has run, the field is
     * null; the resulting NullPointerException is caught, so the call does nothing.
     */
    public static void showAdMob() {
        try {
            if (adMobInterstitial.a.a())
                adMobInterstitial.a.c();
        } catch (Exception e) {
        }
    }


    public static void showInterstitial(final Activity context) {


        try {
            if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                try {
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage("please wait..Ads Loading..");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                } catch (Exception e) {
                }

                // new Handler() binds to the calling thread's Looper, so the caller must be on a
                // thread that has one, such as the UI thread. After 1500 ms the dialog is
                // dismissed and then the ad is shown, so the two never overlap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        facebookInterstitial.show();
                    }
                }, 1500);

                return;
            }

            if (adMobInterstitial != null && adMobInterstitial.a.a()) {
                adMobInterstitial.a.c();
                return;
            }

            // Nothing is shown on this call. The load prepares facebookInterstitial for the next
            // call, and a load error falls through to loadAdMobInterstitial.
            loadFacebookInterstitial(context);

        } catch (Exception e) {
        }
    }


    public static void loadAdMobInterstitial(Context context) {

        try {
            adMobInterstitial = new g(context);
            adMobInterstitial.a(context.getString(R.string.full));
            com.google.android.gms.ads.c_2 adRequest = new com.google.android.gms.ads.c_2.a().a();
            adMobInterstitial.a(adRequest);
        } catch (Exception e) {
        }

    }


    public static void addBannerAd(Context context, RelativeLayout adContainer) {
        try {
            final AdView adView = new AdView(context, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
            adContainer.addView(adView);
            adView.loadAd();
            // addView must come first, because it gives the banner the container's default
            // RelativeLayout.LayoutParams, which the cast and the bottom-alignment rule depend on.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adView.setLayoutParams(params);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    public static void loadAdMobBanner(com.google.android.gms.ads.AdView adMobView) {
        try {
            com.google.android.gms.ads.c_2 adRequest = new com.google.android.gms.ads.c_2.a().a();
            adMobView.a(adRequest);
        } catch (Exception e) {
        }
    }

    public static void dismissProgressDialog() {
        try {
            if (progressDialog != null)
                progressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    public static void loadFacebookInterstitial(final Context context) {
        try {
            // Each call replaces the previous interstitial object and discards anything it had
            // loaded.
            facebookInterstitial = new InterstitialAd(context, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
            facebookInterstitial.loadAd();
            facebookInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // This is the only callback that acts; it starts the AdMob fallback so
                    // showInterstitial has a second source.
                    loadAdMobInterstitial(context);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        } catch (Exception e) {
        }

    }
}
