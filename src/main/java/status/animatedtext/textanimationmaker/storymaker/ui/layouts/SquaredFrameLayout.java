package status.animatedtext.textanimationmaker.storymaker.ui.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * aspectRatio is width divided by height, so the default of 1 gives a square.
 */
public class SquaredFrameLayout extends FrameLayout {
    public double aspectRatio = 1;

    public SquaredFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When one measure spec is 0, its size is derived from the other spec's size through the
        // ratio, and it takes the other spec's mode.
        if (heightMeasureSpec == 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) / aspectRatio), MeasureSpec.getMode(widthMeasureSpec));
        } else if (widthMeasureSpec == 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(heightMeasureSpec) * aspectRatio), MeasureSpec.getMode(heightMeasureSpec));
        } else {
            // fit the largest box of the given aspect ratio into the available size
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Fits the largest box of the ratio into the space. For example, with ratio 1 and
            // 1080×1920 available, scaledHeight 1080 fits, giving 1080×1080. With 1080×800
            // available it does not fit, giving 800×800.
            int scaledHeight = (int) (width * (1 / aspectRatio));
            if (scaledHeight > height) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * aspectRatio), MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(scaledHeight, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
