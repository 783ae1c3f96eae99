/*
 * File helpers for the crop flow: timestamped names, folder creation, recursive deletion, and a
 * fresh JPEG Uri under a crop folder in the app cache for the cropper's output.
 */
package status.animatedtext.textanimationmaker.storymaker.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import status.animatedtext.textanimationmaker.storymaker.AppStorage;

public final class CropFileHelper {
    public static String timestamp() {
        // The millisecond field keeps names from two calls made in the same second apart. A new
        // formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /**
     * Creates the folder when missing and returns the same path.
     */
    public static String ensureDir(String path) {
        // The mkdirs result is not checked, so the path comes back whether the folder was just
        // made, already existed, or could not be made.
        new File(path).mkdirs();
        return path;
    }

    public static void deleteRecursive(File file) {
        // listFiles returns null for a plain file or an unreadable folder, which ends the
        // recursion. Children are deleted first because a folder can only be deleted once it is
        // empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    public static String getPathIn(String dir) {
        return new File(ensureDir(dir)).getAbsolutePath();
    }

    /**
     * A file Uri in the app's cache where the crop writes its result.
     */
    public static Uri createCropDestination(Context context) {
        String dir = ensureDir(AppStorage.getCacheDir(context) + File.separator + "crop");
        return Uri.fromFile(new File(dir, generateImageName() + ".jpg"));
    }

    public static String generateImageName() {
        return "IMG_" + timestamp();
    }
}
