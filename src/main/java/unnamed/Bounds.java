/*
 * Holds a rectangle's edges plus separate position and size fields; the helpers compute only from
 * left and right.
 */
package unnamed;

/**
 * @description 构件位置坐标bounds
 */
public class Bounds {
    public int top;
    public int left;
    public int bottom;
    public int right;

    public int x;
    public int y;
    public int width;
    public int height;

    public int getCenterX() {
        return left + getWidth() / 2;
    }

    public int getWidth() {
        return right - left;
    }
}
