/*
 * Draws a horizontal row of dotsCount filled circles and moves a single highlight along it,
 * bouncing at each end. The Runnable updates currentDot and direction, calls invalidate, and
 * reposts itself, so each redraw in onDraw reads the new position. onMeasure stores width and
 * height, and onDraw uses them to place the row. The Handler is created with no Looper argument,
 * so it posts to the looper of the thread that builds the view, and all of this state is read and
 * written there.
 */
package status.animatedtext.textanimationmaker.storymaker.ui.activities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dotsCount dots with one highlighted dot moving back and forth. A task started in the
 * constructor, and again on attach, reposts itself every 300 ms until the view is detached.
 */
public class DotsProgressBar extends View {

    private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Handler handler = new Handler();
    private int currentDot = 0;
    private int dotSpacing = 7;
    private float dotRadius = 8;
    private int dotsCount = 6;

    private int direction = 1;
    private int width;
    private int height;

    /**
     * Tick rule: step by direction, then reflect off the ends. With dotsCount 6 the highlight goes
     * 0,1,2,3,4,5 and then lands on 4 with direction -1 because 6 exceeds 5. Moving down, it goes
     * from 0 to -1, which resets it to 1 with direction 1. With dotsCount 1, dotsCount-2 is
     * negative, so the highlight stays on 0.
     */
    private Runnable animationTask = new Runnable() {
        @Override
        public void run() {
            currentDot += direction;
            if (currentDot < 0) {
                direction = 1;
                currentDot = 1;
            } else if (currentDot > dotsCount - 1) {
                if (dotsCount - 2 >= 0) {
                    currentDot = dotsCount - 2;
                    direction = -1;
                } else {
                    currentDot = 0;
                    direction = 1;
                }
            }
            invalidate();
            handler.postDelayed(this, 300);
        }
    };

    public DotsProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(Color.parseColor("#d3d3d3"));

        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(0x66ffffff);

        // Starting at -1 makes the first tick land on dot 0.
        currentDot = -1;
        // Removing before posting keeps a single pending instance; two queued copies would each
        // repost and double the speed.
        handler.removeCallbacks(animationTask);
        handler.post(animationTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loop after a detach and reattach; removing first again prevents a second
        // chain when the constructor's post is still queued.
        handler.removeCallbacks(animationTask);
        handler.post(animationTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the reposting so a removed view and its context can be freed.
        handler.removeCallbacks(animationTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // x starts at half the width left over after the row's span. For example, width 200 gives
        // (200 - 96 - 35) / 2 = 34.5, and each step adds 2*8+7 = 23.
        float x = (width - dotsCount * dotRadius * 2 - (dotsCount - 1) * dotSpacing) / 2;
        // height is an int, so height / 2 truncates before the float assignment.
        float y = height / 2;

        for (int i = 0; i < dotsCount; i++) {
            if (i == currentDot)
                canvas.drawCircle(x, y, dotRadius, activePaint);
            else
                canvas.drawCircle(x, y, dotRadius, inactivePaint);
            x += dotRadius * 2 + dotSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        // The height ignores heightMeasureSpec. The cast binds to dotRadius before the multiply,
        // so with radius 8 and no padding the height is 16.
        height = (int) dotRadius * 2 + getPaddingBottom() + getPaddingTop();
        setMeasuredDimension(width, height);
    }

    /**
     * The count is not followed by an invalidate or a reset of currentDot; an out-of-range
     * currentDot is pulled back inside the range by the next tick's bounce check.
     */
    public void setDotsCount(int count) {
        dotsCount = count;
    }
}
