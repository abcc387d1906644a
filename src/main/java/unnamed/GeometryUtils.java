/*
 * Static helpers for Euclidean distance between two points and for rounding a float half away from
 * zero to an int.
 */
package unnamed;

/**
 * 几何工具
 */
public final class GeometryUtils {
    private GeometryUtils() {
    }

    /**
     * 计算两点的距离
     */
    public static float distance(int x0, int y0, int x1, int y1) {
        int dx = x0 - x1;
        int dy = y0 - y1;
        // The squares are summed in int arithmetic, so very large coordinate differences can wrap
        // around before the square root is taken.
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 计算两点的距离
     */
    public static float distance(float x0, float y0, float x1, float y1) {
        float dx = x0 - x1;
        float dy = y0 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 四舍五入
     */
    public static int roundToInt(float f) {
        // Adds or subtracts 0.5 and then truncates toward zero, so 2.5f becomes 3 and -2.5f
        // becomes -3.
        return (int) (f < 0 ? f - 0.5f : f + 0.5f);
    }
}
