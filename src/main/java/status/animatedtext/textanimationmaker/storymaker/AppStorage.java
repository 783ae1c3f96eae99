/*
 * Builds the file paths the app writes to: a fixed "Animated Text" folder on external storage, and
 * a per-app cache folder that is resolved once and then reused.
 */
package status.animatedtext.textanimationmaker.storymaker;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import status.animatedtext.textanimationmaker.storymaker.utils.CropFileHelper;

public final class AppStorage {
    public static final String animatedTextRoot = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "Animated Text";
    private static String cachePath;

    public static String introTextName() {
        return "IntroText_" + CropFileHelper.timestamp();
    }

    /**
     * Returns <app cache>/appcache/Animated Text/ with a trailing separator, so callers can append
     * a file name directly, e.g. IntroText_<timestamp>.gif.
     */
    public static String getAnimatedTextDir(Context context) {
        return CropFileHelper.ensureDir(getCacheDir(context)
                + File.separator + "Animated Text") + File.separator;
    }

    public static String getCacheDir(Context context) {
        return getAppCacheDir(context);
    }

    private static String getAppCacheDir(Context context) {
        Context appContext = context.getApplicationContext();
        // The path is kept in a static field, so the existence check and mkdirs run only on the
        // first call in each process.
        if (cachePath == null) {
            File projectBaseCachePath = new File(appContext.getCacheDir().getAbsolutePath(), "appcache");
            if (!projectBaseCachePath.exists()) {
                projectBaseCachePath.mkdirs();
            }
            cachePath = projectBaseCachePath.getAbsolutePath();
        }
        return cachePath;
    }


}
