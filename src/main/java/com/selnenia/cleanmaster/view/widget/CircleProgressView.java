/*
 * Draws a 270-degree gauge: a grey background arc with a colored arc on top whose sweep is
 * proportional to a value. A value of 20 * 1024 * 1024 maps to the full 270 degrees, and larger
 * values are capped. animateTo() tweens the sweep from its current angle to the new one; the
 * update listener stores each frame in sweepAngle and redraws, and an optional callback hears the
 * progress fraction and the end. onMeasure() must run before drawing, since it creates the arc
 * bounds.
 */
package com.selnenia.cleanmaster.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import androidx.core.content.ContextCompat;

import cn.lianta.clean.R;

public class CircleProgressView extends View {

    public final int strokeWidth;

    public Paint progressPaint;

    public Paint backgroundPaint;

    public RectF arcBounds;

    public float sweepAngle;

    public long progressValue;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Six dp converted to pixels and rounded: at density 2.0, 6 * 2 + 0.5 = 12.5, which
        // truncates to 12.
        strokeWidth = (int) (getContext().getResources().getDisplayMetrics().density * 6.0f + 0.5f);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initPaints();
    }

    public final void initPaints() {
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        int colorApp = ContextCompat.getColor(getContext(), R.color.colorAppStyle);
        progressPaint.setColor(colorApp);
        progressPaint.setStyle(Paint.Style.STROKE);

        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(0xffd1d9e0);
        backgroundPaint.setStyle(Paint.Style.STROKE);

        // progressValue is still 0 at construction, so the gauge starts empty. For comparison,
        // 10485760 would give 10485760 / 20971520 * 270 = 135 degrees.
        sweepAngle = (int) (progressValue / (20 * 1024 * 1024f) * 270);
        if (sweepAngle > 270) {
            sweepAngle = 270;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Angles run clockwise from the 3 o'clock position, so starting at 135 and sweeping 270
        // leaves a 90-degree gap centered at the bottom.
        canvas.drawArc(arcBounds, 135, 270, false, backgroundPaint);
        canvas.drawArc(arcBounds, 135, sweepAngle, false, progressPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is forced to the measured width so the view is square. The bounds are inset by
        // half the stroke so the thick arc is not clipped at the edges.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
        int inset = strokeWidth / 2;
        arcBounds = new RectF(inset, inset, getMeasuredWidth() - inset, getMeasuredWidth() - inset);
    }

    public void setSpeed(long downFlow) {
          animateTo(downFlow, null);
    }

    public void animateTo(long bitsPerSec, final AnimationCallback listener) {
        progressValue = bitsPerSec;
        float bigger = progressValue / (20 * 1024 * 1024f) * 270;
        if (bigger > 270) {
           bigger = 270;
        }
        // Starting from the angle currently shown keeps consecutive updates continuous instead of
        // jumping back to zero.
        final float smaller = sweepAngle;
        ValueAnimator anim = ValueAnimator.ofFloat(smaller, bigger);
        // A zero value falls back over a longer 450 ms with an accelerating curve; any other value
        // moves in 300 ms with ease-in-out.
        boolean hasSpeed = bitsPerSec != 0;
        anim.setDuration(hasSpeed ? 300 : 450);
        anim.setInterpolator(hasSpeed ? new AccelerateDecelerateInterpolator() : new AccelerateInterpolator());
        anim.addUpdateListener(new ProgressUpdateListener(listener));
        anim.addListener(new AnimationEndListener(listener));
        anim.start();
    }

    public interface AnimationCallback {
        void onProgress(float progress);

        void onFinished();
    }

    public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public final CircleProgressView.AnimationCallback callback;

        public ProgressUpdateListener(CircleProgressView.AnimationCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            sweepAngle = (float) valueAnimator.getAnimatedValue();
            // Reports the fraction of the full 270 degrees, from 0 to 1 for capped values.
            float progress = sweepAngle / 270;
            if (callback != null) {
                callback.onProgress(progress);
            }
            postInvalidate();
        }
    }

    public class AnimationEndListener extends AnimatorListenerAdapter {
        public final CircleProgressView.AnimationCallback callback;

        public AnimationEndListener(CircleProgressView.AnimationCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (callback != null) {
                callback.onFinished();
            }
        }
    }
}
