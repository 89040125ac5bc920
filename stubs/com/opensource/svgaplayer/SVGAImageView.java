/*
 * A ValueAnimator over the frame indices only times the callbacks, each loop lasting frames × 1000
 * / FPS ms, so 20 frames at 20 fps give one second per loop; the ImageView keeps whatever image it
 * already had, whereas SVGAPlayer paints every frame itself.
 */
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * Stand-in for SVGAImageView of SVGAPlayer-Android 2.x (com.opensource.svgaplayer), which Maven Central does
 * not serve. It draws nothing: startAnimation() runs the entity's frames for the set number of loops
 * (0 = forever), reporting onStep and onRepeat, and calls onFinished when a finite run ends.
 */
public class SVGAImageView extends ImageView {
    private int loops = 0;
    private SVGACallback callback;
    private SVGAVideoEntity videoItem;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    /** Nothing is drawn, so there is nothing to clear after a stop. */
    public void setClearsAfterStop(boolean clearsAfterStop) {
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public void startAnimation() {
        if (videoItem == null) {
            return;
        }
        cancelRunning();
        final int frames = Math.max(videoItem.getFrames(), 1);
        animator = ValueAnimator.ofInt(0, frames - 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(frames * 1000L / Math.max(videoItem.getFPS(), 1));
        animator.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int frame = (int) animation.getAnimatedValue();
                if (callback != null) {
                    callback.onStep(frame, (frame + 1) / (double) frames);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) {
                    callback.onRepeat();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
        animator.start();
    }

    private void cancelRunning() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.removeAllListeners();
            running.removeAllUpdateListeners();
            running.cancel();
        }
    }
}
