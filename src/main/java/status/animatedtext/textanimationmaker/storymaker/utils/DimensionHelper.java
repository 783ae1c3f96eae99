package status.animatedtext.textanimationmaker.storymaker.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Start offsets of the editor's slide-in animations.
 */
public final class DimensionHelper {
    /**
     * The status views slide down from one bar height above their place.
     */
    public static float getStatusOffset() {
        return -56 * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * The content slides up from the bottom of the screen.
     */
    public static float getContentOffset(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
