/*
 * Feeds every touch to a GestureDetector and calls onSwipe from its fling callback when both the
 * distance and the speed pass their thresholds. Subclasses override onSwipe. The direction of the
 * swipe is not passed on.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Calls onSwipe when a fling over the view travels far enough. The events are not consumed, so
 * the view keeps its own scrolling and clicks.
 */
public class SwipeTouchListener implements View.OnTouchListener {
    /**
     * Pixels along the longer axis. A fling 150 wide and 40 high passes, because 150 is over 100;
     * one 90 wide and 60 high does not.
     */
    private static final int SWIPE_DISTANCE = 100;
    /**
     * Pixels per second on the faster axis, in the units GestureDetector reports velocity.
     */
    private static final int SWIPE_VELOCITY = 100;
    private GestureDetector gestureDetector;

    public SwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The start event may be null, and such a fling is ignored.
                if (e1 == null || e2 == null) {
                    return false;
                }
                float distance = Math.max(Math.abs(e2.getX() - e1.getX()), Math.abs(e2.getY() - e1.getY()));
                if (distance > SWIPE_DISTANCE && Math.max(Math.abs(velocityX), Math.abs(velocityY)) > SWIPE_VELOCITY) {
                    onSwipe();
                    return true;
                }
                return false;
            }
        });
    }

    public void onSwipe() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false;
    }
}
