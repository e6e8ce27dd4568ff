/*
 * A ConstraintLayout that fades in when shown, fades out when hidden, and vibrates briefly each
 * time it becomes visible. setVisibility starts the matching animation and sets the enabled state
 * only when the visibility actually changes, then passes the value on in every case. When either
 * animation ends, it is cleared from the view. The vibration comes from onVisibilityChanged, so it
 * also fires when an ancestor becomes visible.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galnovio.ios11.ipanel11.control.panel.R;

public class VibrateFadeLayout extends ConstraintLayout implements Animation.AnimationListener {

    String TAG = "ConstraintLayoutFade";

    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;

    Vibrator vibrator;

    public VibrateFadeLayout(Context context) {
        super(context);
        initAnimations(context);
    }

    public VibrateFadeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations(context);
    }

    public VibrateFadeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimations(context);
    }

    private void initAnimations(Context context) {

        // Each constructor calls this, so the vibrator and both animations are ready before any
        // visibility change.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_0);
        fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out_0);

        fadeInAnimation.setAnimationListener(this);
        fadeOutAnimation.setAnimationListener(this);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        //vibrating when becoming visible
        if (visibility == View.VISIBLE) {
            try {
                // The 50 ms vibration runs on its own thread, and the surrounding catch covers
                // only creating and starting that thread.
                new Thread(() -> {
                    vibrator.vibrate(50);
                }).start();
            } catch(Throwable t) {
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Setting the current visibility again starts no animation and leaves the enabled state
        // unchanged.
        if (getVisibility() != visibility) {
            if (visibility == View.VISIBLE) {
                setEnabled(true);
                if (fadeInAnimation != null) {
                    startAnimation(fadeInAnimation);
                }
            } else {
                // The layout is disabled as soon as hiding starts, while the fade-out is still
                // playing.
                setEnabled(false);
                if (fadeOutAnimation != null) {
                    startAnimation(fadeOutAnimation);
                }
            }
        }
        // This line is reached in every case, so the visibility changes even when no animation was
        // started.
        super.setVisibility(visibility);
    }
}
