package com.talviren.yunjoy.animation;

import android.graphics.PointF;

/**
 * The arc that an {@link ArcAnimator} moves a view along: from a start point to an end point,
 * sweeping the given number of degrees around a centre that lies on the given side of the way
 * from start to end.
 * <p>
 * The centre is one of the two points at the arc's radius from both ends (the side points); the
 * third point is the middle of the arc. Angles are in degrees, counterclockwise from the positive
 * x axis with screen y pointing down, as ArcAnimator reads them.
 */
class ArcGeometry {

    final PointF startPoint;
    final PointF endPoint;
    final PointF thirdPoint;
    final PointF[] sidePoints = new PointF[2];
    final PointF centerPoint;
    final float radius;
    final float degree;
    final ArcDirection direction;

    private ArcGeometry(float startX, float startY, float endX, float endY, float degree,
            ArcDirection direction) {
        this.startPoint = new PointF(startX, startY);
        this.endPoint = new PointF(endX, endY);
        this.degree = degree;
        this.direction = direction;

        float dx = endX - startX;
        float dy = endY - startY;
        float chord = (float) Math.hypot(dx, dy);
        // A chord of length c under an angle a belongs to a circle of radius c / (2 sin(a / 2)).
        this.radius = chord / (2f * ArcMath.sinDegrees(degree / 2f));
        // The centre lies on the chord's perpendicular bisector, r cos(a / 2) from the chord.
        float toCenter = radius * ArcMath.cosDegrees(degree / 2f);
        float midX = (startX + endX) / 2f;
        float midY = (startY + endY) / 2f;
        // (-dy, dx) points to the right of the way from start to end on screen (y down).
        float nx = chord == 0 ? 0 : -dy / chord;
        float ny = chord == 0 ? 0 : dx / chord;
        sidePoints[ArcDirection.RIGHT.index] = new PointF(midX + nx * toCenter, midY + ny * toCenter);
        sidePoints[ArcDirection.LEFT.index] = new PointF(midX - nx * toCenter, midY - ny * toCenter);
        this.centerPoint = sidePoints[direction.index];

        // The middle of the arc lies away from the centre through the chord's middle.
        float mx = midX - centerPoint.x;
        float my = midY - centerPoint.y;
        float m = (float) Math.hypot(mx, my);
        if (m == 0) {
            // a half circle: the middle of the arc is straight out from the chord, opposite the side
            mx = direction == ArcDirection.RIGHT ? -nx : nx;
            my = direction == ArcDirection.RIGHT ? -ny : ny;
            m = 1;
        }
        this.thirdPoint = new PointF(centerPoint.x + mx / m * radius, centerPoint.y + my / m * radius);
    }

    /**
     * @param startX    x of the start point
     * @param startY    y of the start point
     * @param endX      x of the end point
     * @param endY      y of the end point
     * @param degree    how many degrees the arc sweeps, more than 0 and up to 180
     * @param direction on which side of the way from start to end the arc's centre lies
     */
    static ArcGeometry of(float startX, float startY, float endX, float endY, float degree,
            ArcDirection direction) {
        return new ArcGeometry(startX, startY, endX, endY, degree, direction);
    }

    PointF center() {
        return centerPoint;
    }

    float startAngle() {
        return angleOf(startPoint);
    }

    /**
     * The start angle plus or minus the sweep, whichever way passes the third point.
     */
    float endAngle() {
        float start = startAngle();
        float sweep = angleOf(thirdPoint) - start;
        // normalised to -180..180, the sign tells the way round
        sweep = ((sweep % 360f) + 540f) % 360f - 180f;
        return sweep < 0 ? start - degree : start + degree;
    }

    private float angleOf(PointF p) {
        return (float) Math.toDegrees(Math.atan2(centerPoint.y - p.y, p.x - centerPoint.x));
    }

    @Override
    public String toString() {
        return "ArcGeometry{start=" + startPoint + ", end=" + endPoint + ", center=" + centerPoint
                + ", radius=" + radius + ", degree=" + degree + ", direction=" + direction + "}";
    }
}
