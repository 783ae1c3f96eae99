package status.animatedtext.textanimationmaker.storymaker.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import status.animatedtext.textanimationmaker.storymaker.R;
import status.animatedtext.textanimationmaker.storymaker.styles.StyleNames;

/**
 * Adapter showing the animated effect previews
 */
@SuppressLint("NewApi")
public final class EffectPickerAdapter extends RecyclerView.Adapter<EffectPickerAdapter.EffectViewHolder> {

    /**
     * One interpolator instance is shared by all items.
     */
    public static final OvershootInterpolator INTERPOLATOR = new OvershootInterpolator();
    public String[] effectDrawables;
    public EffectPickerListener listener;

    /**
     * Becomes true when the first entry animation ends. Items bound after that appear at full size
     * with no pop-in.
     */
    private boolean animated;

    protected int selected = 0;

    /**
     * Animator listener that sets {@see EffectPickerAdapter#animated} to true
     * letting the adapter know that we do not want to animate items
     * that are being bound in the future.
     */
    final class AnimationEndListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            animated = true;
        }
    }

    @Override
    public int getItemCount() {
        // A null array shows an empty list.
        return effectDrawables != null ? effectDrawables.length : 0;
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        EffectViewHolder holder = new EffectViewHolder(inflater.inflate(R.layout.item_anim_effect, parent, false));
        // The position is read when the click happens, so the click follows the item's current
        // place in the list.
        holder.itemView.setOnClickListener(v -> select(holder.getAdapterPosition()));

        return holder;
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, int position) {
        Context ctx = holder.itemView.getContext();

        // Animate views only if the adapter has not been already
        // animated, preventing eventual glitches while
        // scrolling down in the recycler view.
        if (!animated) {
            holder.itemView.setScaleY(0);
            holder.itemView.setScaleX(0);
            // The start delay staggers items by 20 ms after a 500 ms wait. For example, position 5
            // starts at 600 ms.
            holder.itemView.animate()
                    .scaleY(1)
                    .scaleX(1)
                    .setStartDelay(position * 20 + 500)
                    .setInterpolator(INTERPOLATOR)
                    .setDuration(300)
                    .setListener(new AnimationEndListener())
                    .start();
        }

        // Each name in effectDrawables must name a drawable whose background is an
        // AnimationDrawable. Otherwise the cast below throws.
        int resId = ctx.getResources().getIdentifier(effectDrawables[position], "drawable", ctx.getPackageName());
        holder.effectImage.setBackgroundResource(resId);
        AnimationDrawable frameAnimation = (AnimationDrawable) holder.effectImage.getBackground();
        frameAnimation.start();
        // Update selection state
        boolean isItemSelected = selected == position;
        holder.selectBorder.setVisibility(isItemSelected ? View.VISIBLE : View.GONE);
    }

    /**
     * Does not notify the adapter, so the caller must refresh the views itself.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    /**
     * Called by the click listener whenever an effect has been selected,
     * updates the adapter with the newly selected effect.
     *
     * @param pos position of the effect that will be represented
     *            as selected
     */
    public void select(int pos) {
        // Nothing changes when the position is already selected or no listener is set. Without a
        // listener, clicks have no effect.
        if (!(selected == pos || listener == null)) {
            int oldSel = selected;
            selected = pos;
            // Both positions are rebound so the border moves from the old item to the new one.
            notifyItemChanged(oldSel);
            notifyItemChanged(pos);
            if (listener != null) {
                listener.onEffectSelected(pos);
            }
        }
    }

    /**
     * Recycled view holder for the effect items
     */
    public final class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView effectImage;
        public View selectBorder;

        public EffectViewHolder(View itemView) {
            super(itemView);

            effectImage = (ImageView) itemView.findViewById(R.id.ivEffectAnim);
            selectBorder = itemView.findViewById(R.id.vSelectBorder);
        }
    }

    public interface EffectPickerListener {
        void onEffectSelected(int pos);
    }

    public String getSelectedName() {
        return StyleNames.styleNames.get(effectDrawables[selected]);
    }
}
