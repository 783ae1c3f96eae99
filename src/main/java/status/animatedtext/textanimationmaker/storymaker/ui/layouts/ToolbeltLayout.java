/*
 * Floating action toolbelt: a toggle button with three secondary buttons that fan out horizontally
 * from it. The first tap on the toggle expands the belt. Later taps, while it is expanding or
 * expanded, report onConfirm instead. collapseIfExpanded slides the buttons back and hides them.
 * The expanding, expanded and collapsing flags are updated by the animator listeners, so they
 * reflect the state of the animations rather than of the taps.
 */
package status.animatedtext.textanimationmaker.storymaker.ui.layouts;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import status.animatedtext.textanimationmaker.storymaker.R;

@SuppressLint("NewApi")
public class ToolbeltLayout extends FrameLayout {
    private static final Interpolator accelerateInterpolator = new AccelerateInterpolator();
    static final Interpolator decelerateInterpolator = new DecelerateInterpolator();
    static final Interpolator overshootInterpolator = new OvershootInterpolator();

    private ToolbeltActionListener actionListener;
    ImageButton capturePhotoButton;
    /**
     * collapsing is true from the start of collapse until its animation ends; expanded is still
     * true during that time.
     */
    private boolean collapsing = false;
    ImageButton deleteMediaButton;
    public boolean expanded = false;
    boolean expanding = false;
    /**
     * Evaluated during construction after the superclass constructor, so resources are available.
     * It is the base step for the fan-out distances.
     */
    float buttonOffset = getResources().getDimension(R.dimen.btn_fab_size);
    ImageButton pickMediaButton;
    ImageButton toggleButton;

    public interface ToolbeltActionListener {
        void onCapturePhoto();

        void onConfirm();

        void onDeleteMedia();

        void onPickMedia();
    }

    /**
     * Attached to the capture button's animation, the longest of the expand set, so the belt
     * counts as expanded only when the animation finishes.
     */
    final class ExpandEndListener extends AnimatorListenerAdapter {
        ExpandEndListener() {
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            expanded = true;
            expanding = false;
        }
    }

    /**
     * Swaps the toggle icon as soon as the expand rotation begins.
     */
    final class ExpandStartListener extends AnimatorListenerAdapter {
        ExpandStartListener() {
        }

        @Override
        public final void onAnimationStart(Animator animator) {
            toggleButton.setImageResource(R.drawable.ic_play_arrow_black_24dp);
        }
    }

    /**
     * Hides the secondary buttons only after they have faded and returned, then clears both flags.
     */
    final class CollapseEndListener extends AnimatorListenerAdapter {
        CollapseEndListener() {
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            hideSecondaryButtons();
            collapsing = false;
            expanded = false;
        }
    }

    /**
     * Swaps the toggle icon back when the collapse rotation starts.
     */
    final class ToggleIconStartListener extends AnimatorListenerAdapter {
        ToggleIconStartListener() {
        }

        @Override
        public final void onAnimationStart(Animator animator) {
            toggleButton.setImageResource(R.drawable.ic_check_black_24dp);
        }
    }

    public ToolbeltLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_toolbelt, this, true);
        this.capturePhotoButton = (ImageButton) view.findViewById(R.id.btnFabCapturePhoto);
        this.deleteMediaButton = (ImageButton) view.findViewById(R.id.btnFabDeleteMedia);
        this.pickMediaButton = (ImageButton) view.findViewById(R.id.btnFabPickMedia);
        this.toggleButton = (ImageButton) view.findViewById(R.id.btnFabToggleToolbelt);
        this.capturePhotoButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onCapturePhoto();
                }
            }
        });
        this.deleteMediaButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onDeleteMedia();
                }
            }
        });
        this.pickMediaButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onPickMedia();
                }
            }
        });
        this.toggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                // During a collapse, expanded is still true, so this goes to expand(), which then
                // does nothing; taps during a collapse are ignored.
                if ((expanded || expanding) && !collapsing) {
                    if (actionListener != null) {
                        actionListener.onConfirm();
                        return;
                    }
                    return;
                }
                expand();
            }
        });
        // Starts collapsed: the secondary buttons are invisible, transparent and centred on the
        // toggle.
        hideSecondaryButtons();
    }

    /**
     * Resets alpha and translation so the next expand fades in from the toggle's position.
     */
    private static void hideView(View view) {
        view.setVisibility(View.INVISIBLE);
        view.setAlpha(0.0f);
        view.setTranslationX(0.0f);
    }

    private void hideSecondaryButtons() {
        hideView(this.capturePhotoButton);
        hideView(this.deleteMediaButton);
        hideView(this.pickMediaButton);
    }

    /**
     * The guard makes repeated taps during an expand a no-op. ViewPropertyAnimator starts these
     * animations on the next frame without an explicit start().
     */
    private void expand() {
        if (!this.expanding && !this.expanded) {
            this.expanding = true;
            this.toggleButton.setRotation(-180.0f);
            // Rotates from -180 to 0 degrees over 200 ms.
            this.toggleButton.animate().rotation(0.0f).setDuration(200).setInterpolator(decelerateInterpolator).setListener(new ExpandStartListener());
            this.deleteMediaButton.setVisibility(View.VISIBLE);
            // Offsets: delete moves +buttonOffset, pick moves -buttonOffset and capture moves -1.9
            // × buttonOffset. With an offset of 100 px, pick ends at -100 and capture at -190,
            // just beyond pick.
            this.deleteMediaButton.animate().alpha(1.0f).translationX(this.buttonOffset).setDuration(400).setInterpolator(overshootInterpolator);
            this.pickMediaButton.setVisibility(View.VISIBLE);
            this.pickMediaButton.animate().alpha(1.0f).translationX(-this.buttonOffset).setDuration(400).setInterpolator(overshootInterpolator);
            this.capturePhotoButton.setVisibility(View.VISIBLE);
            // A ViewPropertyAnimator keeps its listener across animations, so expand and collapse
            // each replace it here; otherwise the other one's end listener would fire too.
            this.capturePhotoButton.animate().alpha(1.0f).translationX(-this.buttonOffset * 1.9f).setDuration(400).setInterpolator(new OvershootInterpolator()).setListener(new ExpandEndListener());
        }
    }

    /**
     * Has no guard of its own; callers go through collapseIfExpanded.
     */
    private void collapse() {
        this.collapsing = true;
        this.toggleButton.setRotation(180.0f);
        this.toggleButton.animate().rotation(0.0f).setDuration(200).setInterpolator(new LinearInterpolator()).setListener(new ToggleIconStartListener());
        this.deleteMediaButton.animate().alpha(0.0f).translationX(0.0f).setDuration(400).setInterpolator(overshootInterpolator);
        this.pickMediaButton.animate().alpha(0.0f).translationX(0.0f).setDuration(400).setInterpolator(overshootInterpolator);
        // Replaces ExpandEndListener, so the end of a collapse clears the flags instead of setting
        // expanded.
        this.capturePhotoButton.animate().alpha(0.0f).translationX(0.0f).setDuration(400).setInterpolator(overshootInterpolator).setListener(new CollapseEndListener());
    }

    /**
     * Does nothing while an expand is still running, because expanded only becomes true when that
     * animation ends.
     */
    public final void collapseIfExpanded() {
        if (!this.collapsing && this.expanded) {
            collapse();
        }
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
     * Passes the enabled state to all four buttons, including hidden secondary ones.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.toggleButton.setEnabled(enabled);
        this.capturePhotoButton.setEnabled(enabled);
        this.deleteMediaButton.setEnabled(enabled);
        this.pickMediaButton.setEnabled(enabled);
    }

    public void setOnToolbeltActionListener(ToolbeltActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
