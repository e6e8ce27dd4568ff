/*
 * Swaps width and height in measuring, sizing and drawing, so the stock horizontal SeekBar runs
 * along the view's height. Touch is handled here rather than by the parent. A finger's y position
 * is turned into progress, and subclasses get start, refresh and stop hooks.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A seek bar turned upright: the minimum is at the bottom and the maximum at the top. A drag
 * reports onStartTracking, then onProgressRefresh for each change, then onStopTracking.
 */
public class BaseVerticalSeekBar extends SeekBar {

    /**
     * True while a finger drags the bar, so the progress it sets counts as coming from the user.
     */
    private boolean tracking = false;

    public BaseVerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Scale is progress over max: progress 30 of max 100 gives 0.3.
                onProgressRefresh((float) progress / getMax(), fromUser || tracking);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    protected void onStartTracking() {
    }

    /**
     * Moves the drawn thumb to the new progress.
     */
    protected void onProgressRefresh(float scale, boolean fromUser) {
        // Reruns the size update with the current size; the override below passes it to the parent
        // swapped, and that recomputes the drawn thumb position. A subclass overriding this must
        // call super to keep the thumb moving.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    protected void onStopTracking() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The parent lays out its track along its width, so it is given the height as width.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with the specs exchanged, then swaps the result back. A bar measured 400 wide
        // and 40 high therefore reports 40 wide and 400 high.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 and then translating by -height maps the parent's x from 0 to height
        // onto screen y from height down to 0. That puts the minimum at the bottom.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled bar's touches reach the views behind it.
        if (!isEnabled()) {
            return false;
        }
        // getAction is not masked, so pointer down and up events of a second finger match no case;
        // they are still consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                setPressed(true);
                // Called before the first progress is set, so the start hook runs ahead of any
                // refresh from this drag.
                onStartTracking();
                setProgressAt(event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                setProgressAt(event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // Progress is set before tracking is cleared, so the final value still counts as
                // coming from the user.
                setProgressAt(event.getY());
                tracking = false;
                setPressed(false);
                onStopTracking();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel sets no progress, so the bar stays where the last move left it.
                tracking = false;
                setPressed(false);
                onStopTracking();
                break;
        }
        return true;
    }

    private void setProgressAt(float y) {
        // With max 100 and height 400, y 100 gives 100 - 25 = 75, y 0 gives 100 and y 400 gives 0.
        // A y outside the view gives a value outside the range, and setProgress clamps it to 0
        // through max.
        setProgress(getMax() - (int) (getMax() * y / getHeight()));
    }
}
