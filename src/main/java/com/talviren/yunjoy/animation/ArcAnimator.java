package com.talviren.yunjoy.animation;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Animate an object around an arc
 */
public class ArcAnimator extends Animator {

    /**
     * The view reference is weak so this object does not keep the view alive. The inner animator
     * is also held strongly, so it stays available for as long as this object is reachable.
     */
    WeakReference<View> target;
    WeakReference<ValueAnimator> animator;
    private final ValueAnimator innerAnimator;
    ArcGeometry geometry;
    float progress;

    private ArcAnimator(ArcGeometry arc, View target) {
        this.geometry = arc;
        this.target = new WeakReference<View>(target);
        // The inner animator interpolates an angle in degrees from startAngle to endAngle. Each
        // value is passed to updatePosition.
        this.innerAnimator = ValueAnimator.ofFloat(arc.startAngle(), arc.endAngle());
        this.animator = new WeakReference<ValueAnimator>(innerAnimator);
        this.animator.get().addUpdateListener(new ArcAnimatorUpdateListener(this));
    }

    /**
     * Creates an {@link ArcAnimator} to animate a view around an arc defined by
     * the center of a {@link View}, a float radius, a start angle and a sweep angle.
     *
     * @param target     The {@link View} to move along the arc
     * @param radius     The radius of the arc
     * @param startAngle The start angle in degrees
     * @param sweepAngle The sweep angle, describes the arc length
     * @param direction  Where the center of the arc is relative to the view
     * @return the ArcAnimator instance
     */
    public static ArcAnimator create(View target, float radius, float startAngle, float sweepAngle,
            ArcDirection direction) {

        // The arc starts at the centre of the view's current position and size. Before layout,
        // width and height are 0, so the start would be the top-left corner.
        float centerX = ArcMath.centerX(target);
        float centerY = ArcMath.centerY(target);

        ArcGeometry a = ArcGeometry.of(centerX, centerY, radius, startAngle, sweepAngle, direction);
        return new ArcAnimator(a, target);
    }

    public ArcAnimator applyDuration(long duration) {
        Animator animator = this.animator.get();
        if (animator != null) animator.setDuration(duration);
        return this;
    }

    /**
     * Move the view along the arc by interpolating it's position based on the progress angle
     *
     * @param progress The current progress of the animation
     */
    void updatePosition(float progress) {
        this.progress = progress;
        View v = target.get();

        // The angle is measured counterclockwise from the positive x axis. y is subtracted because
        // screen y grows downward. For example, radius 100 at 90 degrees puts the point 100 px
        // above the centre.
        float x = geometry.center().x + (geometry.radius * ArcMath.cosDegrees(progress));
        float y = geometry.center().y - (geometry.radius * ArcMath.sinDegrees(progress));

        // Shifting by half the size puts the view's centre, not its top-left corner, on the arc.
        // This is integer division, so a width of 101 shifts by 50.
        x -= v.getWidth() / 2;
        y -= v.getHeight() / 2;

        v.setX(x);
        v.setY(y);
    }

    @Override
    public void addListener(AnimatorListener listener) {
        Animator animator = this.animator.get();
        if (animator != null) animator.addListener(listener);
    }

    @Override
    public void cancel() {
        // The super call keeps the base Animator bookkeeping. The actual motion comes from the
        // inner animator.
        super.cancel();
        Animator animator = this.animator.get();
        if (animator != null) animator.cancel();
    }

    @Override
    public void end() {
        super.end();
        Animator animator = this.animator.get();
        if (animator != null) animator.end();
    }

    @Override
    public long getDuration() {
        Animator animator = this.animator.get();
        // Returns 0 when the inner animator is gone.
        return animator == null ? 0L : animator.getDuration();
    }

    @Override
    public long getStartDelay() {
        Animator animator = this.animator.get();
        return animator == null ? 0L : animator.getStartDelay();
    }

    @Override
    public boolean isRunning() {
        Animator animator = this.animator.get();
        return animator != null && animator.isRunning();
    }

    @Override
    public Animator setDuration(long duration) {
        // Returns this rather than the inner animator, so chained calls keep working on the arc
        // animator.
        return applyDuration(duration);
    }

    @Override
    public void setInterpolator(TimeInterpolator value) {
        Animator animator = this.animator.get();
        if (animator != null) animator.setInterpolator(value);
    }

    @Override
    public void setStartDelay(long startDelay) {
        Animator animator = this.animator.get();
        if (animator != null) animator.setStartDelay(startDelay);
    }

    @Override
    public void setupEndValues() {
        super.setupEndValues();
        Animator animator = this.animator.get();
        if (animator != null) animator.setupEndValues();
    }

    @Override
    public void setupStartValues() {
        super.setupStartValues();
        Animator animator = this.animator.get();
        if (animator != null) animator.setupStartValues();
    }

    @Override
    public void start() {
        super.start();
        Animator animator = this.animator.get();
        if (animator != null) animator.start();
    }

    @Override
    public String toString() {
        return geometry.toString();
    }
}
