/*
 * Opens the system chooser to share one Uri with the given MIME type and title, but only when some
 * installed activity can handle the intent; otherwise it returns silently.
 */
package status.animatedtext.textanimationmaker.storymaker.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class ShareUtils {
    public static void startShareChooser(Context context, Uri uri,
                                         String mime, String title) {
        final Intent intent = IntentBuilder.build(uri, mime);

        final PackageManager packageManager = context.getPackageManager();
        if (intent.resolveActivity(packageManager) != null) {
            context.startActivity(Intent.createChooser(intent, title));
        }
    }
}
