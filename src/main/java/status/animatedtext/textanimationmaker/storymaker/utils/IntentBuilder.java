package status.animatedtext.textanimationmaker.storymaker.utils;

import android.content.Intent;
import android.net.Uri;

public final class IntentBuilder {
    /**
     * The send intent for one file, readable by the app that receives it.
     */
    public static Intent build(Uri uri, String mime) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType(mime);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
