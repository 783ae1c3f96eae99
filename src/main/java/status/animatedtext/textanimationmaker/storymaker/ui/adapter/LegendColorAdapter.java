package status.animatedtext.textanimationmaker.storymaker.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.stupeflix.androidbridge.models.SXLegendProject;

import java.util.List;

import status.animatedtext.textanimationmaker.storymaker.R;

/**
 * Adapter responsible to show the available
 * colors for the currently active legend
 */
@SuppressLint("NewApi")
public final class LegendColorAdapter extends RecyclerView.Adapter<LegendColorAdapter.LegendViewHolder> {

    public static final OvershootInterpolator INTERPOLATOR = new OvershootInterpolator();
    public List<SXLegendProject.LegendColor> legendColors;
    public LegendColorPickerListener listener;

    private boolean animated;
    /**
     * -1 means no color is selected until the first click.
     */
    public int selected = -1;

    /**
     * @param colors list of predefined colors to
     *               use within the list. must not be
     *               null
     */
    public LegendColorAdapter(List<SXLegendProject.LegendColor> colors) {
        // Rejecting null here lets getItemCount call size() without a check.
        if (colors == null) {
            throw new IllegalArgumentException("legendColors must not be null");
        }

        this.legendColors = colors;
    }

    /**
     * Animator listener that sets {@see LegendColorAdapter#animated} to true
     * letting the adapter know that we do not want to animate items
     * that are being bound in the future.
     */
    final class LegendAnimationListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            animated = true;
        }
    }

    @Override
    public int getItemCount() {
        return legendColors.size();
    }

    @Override
    public LegendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LegendViewHolder holder = new LegendViewHolder(inflater.inflate(R.layout.item_legend_color, parent, false));
        // Selection is handled here. The listener is optional and receives the chosen color entry,
        // not its position.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();

            if (selected != pos) {
                int oldSel = selected;
                selected = pos;
                // The old and new items are rebound so their sample scales swap.
                notifyItemChanged(oldSel);
                notifyItemChanged(pos);

                if (listener != null) {
                    listener.onColorSelected(legendColors.get(pos));
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(LegendViewHolder holder, int position) {
        // Animate views only if the adapter has not been already
        // animated, preventing eventual glitches while
        // scrolling down in the recycler view.
        if (!animated) {
            holder.itemView.setScaleY(0);
            holder.itemView.setScaleX(0);
            // The start delay is position * 20 + 500 ms. For example, position 3 starts at 560 ms.
            // Each item uses the same 300 ms overshoot.
            holder.itemView.animate()
                    .scaleY(1)
                    .scaleX(1)
                    .setStartDelay(position * 20 + 500)
                    .setInterpolator(INTERPOLATOR)
                    .setDuration(300)
                    .setListener(new LegendAnimationListener())
                    .start();
        }

        SXLegendProject.LegendColor entry = legendColors.get(position);
        // The text and the background sample use fontColor, and the foreground sample uses
        // bgColor.
        holder.colorText.setTextColor(entry.fontColor);
        holder.foregroundSample.setBackgroundColor(entry.bgColor);
        holder.backgroundSample.setBackgroundColor(entry.fontColor);

        boolean isItemSelected = selected == position;
        // The selected item's foreground sample shrinks to 87%. All other items stay at full size.
        holder.foregroundSample.setScaleX(isItemSelected ? 0.87F : 1);
        holder.foregroundSample.setScaleY(isItemSelected ? 0.87F : 1);
    }

    /**
     * Recycled view holder for color rectangles
     * within the parent recycler view
     */
    public final class LegendViewHolder extends RecyclerView.ViewHolder {
        public TextView colorText;
        public View backgroundSample;
        public View foregroundSample;

        public LegendViewHolder(View itemView) {
            super(itemView);

            colorText = (TextView) itemView.findViewById(R.id.tvTextColorSample);
            backgroundSample = itemView.findViewById(R.id.vBackgroundSample);
            foregroundSample = itemView.findViewById(R.id.vForegroundSample);
        }
    }

    public interface LegendColorPickerListener {
        void onColorSelected(SXLegendProject.LegendColor entry);
    }
}
