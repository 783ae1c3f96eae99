package status.animatedtext.textanimationmaker.storymaker.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class GalleryHelper {
    /**
     * Asks the media scanner to add the file behind the Uri to the gallery.
     */
    public static void scanMediaFile(Context context, Uri uri) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    public static void addToGallery(Context context, Uri uri) {
        scanMediaFile(context, uri);
    }
}
