/*
 * Draws the edge between two points as one cubic Bézier that bends toward a control point. arcPath
 * puts that point at equal distance from both ends, moves it along its line from the chord
 * midpoint into limits set by radiusX or radiusY and maxRadius, and builds both cubic controls
 * from it.
 */
package unnamed;

import android.graphics.Path;

public final class ArcEdgePathBuilder extends EdgePathBuilder {
  /** Tangent of 35 degrees. */
  public static final float ANGLE_TAN_35 = (float) Math.tan(Math.toRadians(35));

  /**
   * The lower limit on the control point's distance from the midpoint, as a multiple of half the
   * chord. radiusX is for mostly horizontal edges and radiusY for mostly vertical ones. maxRadius
   * is the upper multiple.
   */
  public float radiusX;
  public float radiusY;

  public float maxRadius;

  /**
   * Returns tan(angle/2) for angles from 0 to 90 inclusive, so 90 gives 1. Any other angle logs
   * and returns 0.
   */
  public static float tanHalfAngle(float angle) {
    if (angle < 0 || angle > 90) {
      Logs.d("Arc must be between 0 and 90 degrees");
      return 0;
    }
    return (float) Math.tan(Math.toRadians(angle / 2));
  }

  @Override
  public final Path arcPath(float startX, float startY, float endX, float endY) {
    float deltaX;
    float deltaY;
    Path path = new Path();
    path.moveTo(startX, startY);
    boolean isEndAbove = startY > endY;
    deltaX = endX - startX;
    deltaY = endY - startY;
    float cSquare = deltaX * deltaX + deltaY * deltaY;
    float midX = (startX + endX) / 2;
    float midY = (startY + endY) / 2;
    float distanceSquare = (cSquare / 4);
    float radius = 0;
    float centerX = startX;
    float centerY = startY;

    if (Math.abs(deltaX) < Math.abs(deltaY)) {

      // For start (0,0) and end (1,4), cSquare is 17 and x is 17/8 = 2.125. That gives center (0,
      // 2.125), which is 2.125 from both ends.
      float x = Math.abs(cSquare / (2 * deltaY));

      if (isEndAbove) {
        centerX = endX;
        centerY = endY + x;
      } else {
        centerY = startY + x;
      }
      radius = radiusY;
    } else {
      float y = (cSquare / (2 * deltaX));
      if (isEndAbove) {
        centerX = startX + y;
      } else {
        centerX = endX - y;
        centerY = endY;
      }
      radius = radiusX;
    }

    // A squared bound: half the chord squared, times radius squared. If both bounds are crossed,
    // the minimum wins.
    float minArcRadius = distanceSquare * radius * radius;
    float centerToMidX = midX - centerX;
    float centerToMidY = midY - centerY;
    float centerToMidSquare = centerToMidX * centerToMidX + centerToMidY * centerToMidY;

    boolean arcTooSmall = centerToMidSquare < minArcRadius;

    float maxArcRadius = distanceSquare * maxRadius * maxRadius;
    boolean arcTooLarge = centerToMidSquare > maxArcRadius;

    // Keep the control point's distance from the midpoint between the minimum and maximum. A center
    // on the midpoint (ends in one vertical or horizontal line) has no direction to move in, and
    // stays.
    float newArcRadius = arcTooSmall ? minArcRadius : arcTooLarge ? maxArcRadius : 0;
    if (newArcRadius != 0 && centerToMidSquare != 0) {
      float centerXToMid = centerX - midX;
      float centerYToMid = centerY - midY;

      // This is the square root of the ratio of squared distances. It scales the vector from the
      // midpoint to the center. With cSquare 17 and radius 1, the minimum is 4.25 and the center
      // above is at 0.265625, so the factor is sqrt(16) = 4 and the center moves to (-1.5, 2.5).
      float angle2 = (float) Math.sqrt(newArcRadius / centerToMidSquare);

      centerX = midX + (angle2 * centerXToMid);
      centerY = midY + (angle2 * centerYToMid);
    }
    // Each control lies halfway from one end to the center, so the curve leaves and arrives
    // heading toward it.
    float cx = (startX + centerX) / 2;
    float cy = (startY + centerY) / 2;

    float cx2 = (centerX + endX) / 2;
    float cy2 = (centerY + endY) / 2;

    path.cubicTo(cx, cy, cx2, cy2, endX, endY);
    return path;
  }

}
