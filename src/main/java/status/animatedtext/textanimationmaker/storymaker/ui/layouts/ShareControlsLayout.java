/*
 * Row of four image buttons for saving and sharing an export. The three share buttons each write a
 * target number into the static ShareTarget.mode and then open the same share menu.
 * MenuItemListener reads that mode later, so the button tapped decides the format. Menu choices
 * are forwarded to the ShareActionListener. The buttons slide in from below on the first draw, and
 * showControls and hideControls animate them in and out after that. compactMode limits showing,
 * hiding and animation to the save button.
 */
package status.animatedtext.textanimationmaker.storymaker.ui.layouts;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import status.animatedtext.textanimationmaker.storymaker.R;
import status.animatedtext.textanimationmaker.storymaker.ui.activities.ShareTarget;

@SuppressLint("NewApi")
public class ShareControlsLayout extends LinearLayout {
    private static final Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private static final Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private static final Interpolator overshootInterpolator = new OvershootInterpolator();

    public boolean compactMode;
    /**
     * Starts true, so the slide-in on first draw runs unless hideControls was called earlier.
     */
    private boolean controlsVisible = true;
    public ImageButton instaButton;
    private ShareActionListener actionListener;
    public ImageButton saveFileButton;
    public ImageButton shareButton;
    public ImageButton whatsappButton;

    /**
     * Used for the intro animation, because by pre-draw time the layout has a height and
     * animateControls takes its animated branch.
     */
    final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        PreDrawListener() {
        }

        @Override
        public final boolean onPreDraw() {
            // Removed right away, so the intro runs only on the first frame.
            getViewTreeObserver().removeOnPreDrawListener(this);
            if (ShareControlsLayout.this.controlsVisible) {
                animateControls(true, true, 500);
            }
            // Returning true lets this first frame draw normally.
            return true;
        }
    }

    final class MenuItemListener implements PopupMenu.OnMenuItemClickListener {
        MenuItemListener() {
        }

        @Override
        public final boolean onMenuItemClick(MenuItem menuItem) {
            // With no listener, the click is reported as not handled.
            if (ShareControlsLayout.this.actionListener == null) {
                return false;
            }
            switch (menuItem.getItemId()) {
                case R.id.share_gif:
                    // share target 1 (the Instagram button) always gets the mp4
                    if (ShareTarget.mode == 1) {
                        ShareControlsLayout.this.actionListener.onShareMp4();
                        return true;
                    }
                    ShareControlsLayout.this.actionListener.onShareGif();
                    return true;
                case R.id.share_mp4:
                    ShareControlsLayout.this.actionListener.onShareMp4();
                    return true;
                case R.id.save_to_gif:
                    ShareControlsLayout.this.actionListener.onSaveToGif();
                    return true;
                case R.id.save_to_mp4:
                    ShareControlsLayout.this.actionListener.onSaveToMp4();
                    return true;
                // Unknown items are still consumed.
                default:
                    return true;
            }
        }
    }

    public interface ShareActionListener {
        void onSaveToGif();

        void onSaveToMp4();

        void onShareGif();

        void onShareMp4();
    }

    /**
     * Inflates the buttons and gives each one a click handler that opens a popup menu with a fresh
     * MenuItemListener.
     */
    public ShareControlsLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_share_controls, this, true);
        this.saveFileButton = (ImageButton) view.findViewById(R.id.btnSaveToFile);
        this.shareButton = (ImageButton) view.findViewById(R.id.btnShare);
        this.whatsappButton = (ImageButton) view.findViewById(R.id.btnwhats);
        this.instaButton = (ImageButton) view.findViewById(R.id.btnInsta);
        this.shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The mode is set before the menu is shown; the share button uses 2,
                // whatsappButton uses 0 and instaButton uses 1.
                ShareTarget.mode = 2;
                PopupMenu popupMenu = new PopupMenu(getContext(), view);
                popupMenu.getMenuInflater().inflate(R.menu.share_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(getPopupMenuListener());
                popupMenu.show();
            }
        });
        this.saveFileButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The save button leaves ShareTarget.mode as it was; the save menu items do not
                // read it.
                PopupMenu popupMenu = new PopupMenu(getContext(), view);
                popupMenu.getMenuInflater().inflate(R.menu.save_to_file_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(getPopupMenuListener());
                popupMenu.show();
            }
        });
        this.whatsappButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShareTarget.mode = 0;
                PopupMenu popupMenu = new PopupMenu(getContext(), view);
                popupMenu.getMenuInflater().inflate(R.menu.share_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(getPopupMenuListener());
                popupMenu.show();
            }
        });
        this.instaButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShareTarget.mode = 1;
                PopupMenu popupMenu = new PopupMenu(getContext(), view);
                popupMenu.getMenuInflater().inflate(R.menu.share_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(getPopupMenuListener());
                popupMenu.show();
            }
        });
        // Schedules the one-time intro animation for the first draw.
        getViewTreeObserver().addOnPreDrawListener(new PreDrawListener());
    }

    /**
     * Resets translation so buttons return to their resting place. In compactMode the three share
     * buttons keep their current visibility.
     */
    private void showButtons() {
        this.saveFileButton.setTranslationY(0.0f);
        this.shareButton.setTranslationY(0.0f);
        this.whatsappButton.setTranslationY(0.0f);
        this.instaButton.setTranslationY(0.0f);
        this.saveFileButton.setVisibility(View.VISIBLE);
        if (!this.compactMode) {
            this.shareButton.setVisibility(View.VISIBLE);
            this.whatsappButton.setVisibility(View.VISIBLE);
            this.instaButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * show is show or hide, animate is whether to animate, and delay is an extra start delay in ms.
     * The travel distance is 2.5 × the layout height; for example, 80 px high gives 200 px. Without
     * animation, or before layout (height 0), the end state is applied at once.
     */
    private void animateControls(final boolean show, boolean animate, int delay) {
        int height = (int) (2.5d * getHeight());
        // A disabled layout keeps its buttons disabled, even when they are shown.
        if (isEnabled()) {
            this.shareButton.setEnabled(show);
            this.saveFileButton.setEnabled(show);
            this.whatsappButton.setEnabled(show);
            this.instaButton.setEnabled(show);
        }
        // Before the first layout, getHeight() is 0, so the result is 0 and the end state is
        // applied at once.
        if (!animate || height <= 0) {
            if (show) {
                showButtons();
            } else {
                hideButtons();
            }
            return;
        }
        int targetY;
        if (show) {
            targetY = 0;
        } else {
            targetY = height;
        }
        Interpolator interpolator = show ? overshootInterpolator : accelerateInterpolator;
        // The buttons must be visible during a hide animation too; invisibility comes only in the
        // end listener.
        showButtons();
        // When showing, each button starts one travel distance below its resting place and slides
        // up to 0; when hiding, it starts at 0.
        this.saveFileButton.setTranslationY(show ? (float) height : 0.0f);
        // Stagger, all at 400 ms each: share starts at delay+100, whatsapp at delay+200, insta at
        // delay+300, and save last at delay+400. Only the save animation carries an end listener,
        // because it finishes last and sets the final visibility.
        this.saveFileButton.animate().setListener(null).translationY(targetY).setInterpolator(interpolator).setStartDelay(delay + 400).setDuration(400).setListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                if (show) {
                    showButtons();
                } else {
                    hideButtons();
                }
            }
        }).start();
        // In compactMode the share buttons are neither moved nor animated.
        if (!this.compactMode) {
            this.shareButton.setTranslationY(show ? (float) height : 0.0f);
            this.whatsappButton.setTranslationY(show ? (float) height : 0.0f);
            this.instaButton.setTranslationY(show ? (float) height : 0.0f);
            this.shareButton.animate().translationY(targetY).setInterpolator(interpolator).setStartDelay(delay + 100).setDuration(400).start();
            this.whatsappButton.animate().translationY(targetY).setInterpolator(interpolator).setStartDelay(delay + 200).setDuration(400).start();
            this.instaButton.animate().translationY(targetY).setInterpolator(interpolator).setStartDelay(delay + 300).setDuration(400).start();
        }
    }

    /**
     * Translation is left as is, and the next show resets it.
     */
    private void hideButtons() {
        this.saveFileButton.setVisibility(View.INVISIBLE);
        if (!this.compactMode) {
            this.shareButton.setVisibility(View.INVISIBLE);
            this.whatsappButton.setVisibility(View.INVISIBLE);
            this.instaButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A new listener for each popup; it keeps no state of its own and reads the shared mode when
     * an item is clicked.
     */
    private MenuItemListener getPopupMenuListener() {
        return new MenuItemListener();
    }

    /**
     * The flag flips as soon as the animation starts, so a second call during the animation does
     * nothing.
     */
    public final void showControls(boolean animate) {
        if (!this.controlsVisible) {
            animateControls(true, animate, 0);
            this.controlsVisible = true;
        }
    }

    /**
     * Mirror of showControls: animate is whether to animate, and the flag clears immediately.
     */
    public final void hideControls(boolean animate) {
        if (this.controlsVisible) {
            animateControls(false, animate, 0);
            this.controlsVisible = false;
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
     * Dims the whole row to 30% opacity when disabled, and sets every button directly, including
     * hidden ones.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1.0f : 0.3f);
        this.saveFileButton.setEnabled(enabled);
        this.shareButton.setEnabled(enabled);
        this.whatsappButton.setEnabled(enabled);
        this.instaButton.setEnabled(enabled);
    }

    public void setOnShareActionListener(ShareActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
