/*
 * Inflates a circular export-progress view and exposes its bar and percentage text;
 * setExportActive shows or hides it together with its cancel button, and setProgress feeds the
 * bar.
 */
package status.animatedtext.textanimationmaker.storymaker.ui.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import status.animatedtext.textanimationmaker.storymaker.R;

public class CircularProgressLayout extends RelativeLayout {
    ImageButton cancelButton;
    public ProgressBar progressBar;
    public TextView progressText;

    public CircularProgressLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_circular_progress, this, true);
        this.cancelButton = (ImageButton) view.findViewById(R.id.btnCancelExport);
        this.progressBar = (ProgressBar) view.findViewById(R.id.pbExportProgress);
        this.progressText = (TextView) view.findViewById(R.id.tvExportProgress);
    }

    /**
     * INVISIBLE keeps the view's space in the layout, and disabling the cancel button stops clicks
     * while it is hidden.
     */
    public final void setExportActive(boolean active) {
        setVisibility(active ? View.VISIBLE : View.INVISIBLE);
        cancelButton.setEnabled(active);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Writes the secondary progress value, so the primary progress of the bar is left unchanged.
     */
    public void setProgress(int progress) {
        progressBar.setSecondaryProgress(progress);
    }
}
