/*
 * Reads and writes the export aspect ratio and quality in the "export_pref" SharedPreferences
 * file. Both values are cached in static fields shared by every instance, so after the first read
 * all instances answer from memory.
 */
package status.animatedtext.textanimationmaker.storymaker.helpers;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

@SuppressLint("NewApi")
public class TextExportPreferencesHelper {

    public static final String PREFERENCE_KEY = "export_pref";
    public static final String ASPECT_RATIO_KEY = "export_aspect_ratio";
    public static final String QUALITY_KEY = "export_quality";

    /**
     * 0 and null mean "not read yet"; each getter rereads preferences only while its field still
     * holds that value.
     */
    private static int quality;
    private static String aspectRatio;

    private SharedPreferences sharedPref;

    public TextExportPreferencesHelper(Context context) {
        sharedPref = context.getSharedPreferences(PREFERENCE_KEY, Context.MODE_PRIVATE);
    }


    public void clear() {
        quality = 0;
        aspectRatio = null;
        sharedPref.edit().clear().apply();
    }

    public String getAspectRatio() {
        if (aspectRatio == null) {
            // Defaults to "square". setAspectRatio(null) removes the stored key, so the next get
            // returns "square".
            aspectRatio = sharedPref.getString(ASPECT_RATIO_KEY, "square");
        }
        return aspectRatio;
    }

    public int getQuality() {
        if (quality == 0) {
            // Defaults to 512. setQuality(0) stores 0, and every later get rereads that 0 from
            // preferences.
            quality = sharedPref.getInt(QUALITY_KEY, 512);
        }
        return quality;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void setAspectRatio(String aspectRatio) {
        TextExportPreferencesHelper.aspectRatio = aspectRatio;
        sharedPref.edit().putString(ASPECT_RATIO_KEY, TextExportPreferencesHelper.aspectRatio).apply();
    }

    public void setQuality(int quality) {
        TextExportPreferencesHelper.quality = quality;
        sharedPref.edit().putInt(QUALITY_KEY, TextExportPreferencesHelper.quality).apply();
    }
}
