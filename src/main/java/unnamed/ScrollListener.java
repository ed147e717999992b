/*
 * Listener for the phases of a scroll: a start, repeated updates and changes carrying velocity and
 * direction, then an end, each with int coordinates.
 */
package unnamed;

/**
 * 滚动事件监听
 */
public interface ScrollListener {

    void onScrollStart(int currentX, int currentY);

    void onScrollUpdate(int deltaX, int deltaY, float velocity, boolean wentUp);

    void onScrollEnd(int endX, int endY);

    void onScrollChanged(int absX, int absY, float velocity, boolean wentUp);
}
