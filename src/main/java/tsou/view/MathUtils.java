/*
 * Checks whether a point lies in a rectangle, with the left and top edges inclusive and the right
 * and bottom edges exclusive.
 */
package tsou.view;

import android.graphics.PointF;
import android.graphics.Rect;

public class MathUtils {

    /**
     * 点是否在矩形区域内(含左上边, 不含右下边)
     */
    public static boolean pointInPolygon(Rect rect, PointF point) {
        return point.x >= rect.left && point.x < rect.right && point.y >= rect.top && point.y < rect.bottom;
    }
}
