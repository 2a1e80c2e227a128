/*
 * Overlays an expanding, fading circle centered on a RelativeLayout's children. Over 900 ms the
 * radius grows from 0 to just past half the larger side while the alpha drops from 128 to 30,
 * repeating until stopped. startShimmer() measures the view and starts a cached AnimatorSet, or
 * waits for a pre-draw pass if the view has no width yet. The listeners write radius and alpha
 * into shared fields that dispatchDraw() reads, and stopShimmer() discards the set so the next
 * start builds one with fresh bounds.
 */
package com.selnenia.cleanmaster.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

public class ShimmerLayout extends RelativeLayout {

    /**
     * Gates the circle in dispatchDraw(); startShimmer() sets it and stopShimmer() clears it.
     */
    public boolean shimmerVisible = false;
    public Paint ripplePaint;
    public int radius = 0;
    public int maxRadius;
    public AnimatorSet shimmerAnimator;
    public boolean started;
    public ViewTreeObserver.OnPreDrawListener preDrawListener;
    public int centerX, centerY;

    public int viewWidth;

    /**
     * Delay in milliseconds before the redraw that erases the circle after stopShimmer().
     */
    public int redrawDelay = 50;

    public ShimmerLayout(Context context) {
        super(context);
        shimmerVisible = false;
        initPaint();
    }

    public ShimmerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        shimmerVisible = false;
        initPaint();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ShimmerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        shimmerVisible = false;
        initPaint();
    }

    public final void initPaint() {
        ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Marks the layout as drawing content of its own rather than only its children.
        setWillNotDraw(false);
        ripplePaint.setColor(Color.WHITE);
        ripplePaint.setAlpha(128);
    }

    @SuppressLint("WrongConstant")
    private AnimatorSet getShimmerAnimation() {
        // Returns the cached set while one exists. radius and maxRadius are read only when a new
        // set is built, so callers must set them first.
        if (this.shimmerAnimator != null) {
            return this.shimmerAnimator;
        }
        ValueAnimator shimmerWave = ValueAnimator.ofInt(radius, maxRadius);
        shimmerWave.setDuration(900l);
        shimmerWave.setRepeatMode(ValueAnimator.RESTART);
        shimmerWave.setRepeatCount(ValueAnimator.INFINITE);
        shimmerWave.setInterpolator(new LinearInterpolator());
        shimmerWave.addUpdateListener(new ShimmerPositionListener());
        shimmerWave.addListener(new ShimmerRepeatListener());


        ValueAnimator shimmerAlpha = ValueAnimator.ofInt(128, 30);
        shimmerAlpha.setDuration(900l);
        shimmerAlpha.setRepeatMode(ValueAnimator.RESTART);
        shimmerAlpha.setRepeatCount(ValueAnimator.INFINITE);
        shimmerAlpha.setInterpolator(new LinearInterpolator());
        shimmerAlpha.addUpdateListener(new AlphaUpdateListener());
        shimmerAlpha.addListener(new AlphaResetListener());

        this.shimmerAnimator = new AnimatorSet();
        this.shimmerAnimator.playTogether(shimmerWave, shimmerAlpha);
        // Applies 900 ms to both child animators, so radius and alpha finish each cycle together.
        this.shimmerAnimator.setDuration(900l);

        return this.shimmerAnimator;
    }

    /**
     * set the ripple color.
     *
     * @param color the colar you want to be..
     */
    public void setRippleColor(int color) {
        // setColor() also replaces the alpha, but while the shimmer runs the alpha animator
        // overwrites it on every frame, so only the color's RGB part lasts.
        this.ripplePaint.setColor(color);
    }

    /**
     * Call this to start the shimmer effect
     * <p>
     * <p>
     * If view is not laid out yet (width is 0) we delay the start
     * until after layout pass. We have a handler (ViewTreeObserver.OnPreDrawListener)
     * that starts the animation. The listener will be removed by stopShimmer()
     * if stopShimmer() is called before the animator starts.
     * </p>
     */
    public void startShimmer() {
        if (!started) {
            int width = getWidth();
            if (width == 0) {
                this.preDrawListener = new ShimmerPreDrawListener();
                //ensure startShimmer() happens after layout
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            } else {
                centerX = getWidth() / 2;
                centerY = getHeight() / 2;
                viewWidth = getMeasuredWidth();
                int viewHeight = getMeasuredHeight();
                //get the grader one.
                this.maxRadius = Math.max(viewWidth, viewHeight) / 2 + 20;
                // Resetting radius before getShimmerAnimation() matters, because a new set
                // animates from this value up to maxRadius. For example, a 300 x 200 view gives
                // maxRadius 300 / 2 + 20 = 170.
                this.radius = 0;
                shimmerVisible = true;
                getShimmerAnimation().start();
                started = true;
            }
        }
    }

    /**
     * Call this to stop the shimmer effect
     */
    public void stopShimmer() {
        if (preDrawListener != null) {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }

        // The set is stopped, its listeners are dropped and it is cancelled. Nulling it afterwards
        // makes the next startShimmer() build a fresh set with the current size.
        if (this.shimmerAnimator != null) {
            this.shimmerAnimator.end();
            this.shimmerAnimator.removeAllListeners();
            this.shimmerAnimator.cancel();
        }
        shimmerAnimator = null;
        shimmerVisible = false;
        // A delayed redraw with shimmerVisible false erases the last circle.
        postInvalidateDelayed(redrawDelay);
        started = false;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shimmerVisible) {
            // The circle is drawn after super.dispatchDraw(), so it lies over the children.
            canvas.save();
            canvas.drawCircle(centerX, centerY, radius, ripplePaint);
            canvas.restore();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }


    public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // No invalidate here: the radius listener on the same set redraws each frame, which
            // also shows the new alpha.
            ripplePaint.setAlpha((Integer) animation.getAnimatedValue());
        }
    }

    public class AlphaResetListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationRepeat(Animator animation) {
            // Each repeat restores the starting alpha, matching the radius reset to 0.
            ripplePaint.setAlpha(128);
        }
    }

    public class ShimmerRepeatListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationRepeat(Animator animation) {
            radius = 0;
            shimmerVisible = true;
        }
    }

    public class ShimmerPositionListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            radius = (Integer) animation.getAnimatedValue();
            invalidate();
        }
    }

    public class ShimmerPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        @Override
        public boolean onPreDraw() {
            // The listener removes itself before retrying, so if the width is still 0,
            // startShimmer() registers a fresh one for the next pass. Returning true lets the
            // current draw proceed.
            getViewTreeObserver().removeOnPreDrawListener(this);
            ShimmerLayout.this.startShimmer();
            return true;
        }
    }
}
