/*
 * Callback that receives three integer angle values, one per axis, in a single call.
 */
package app.net;

public interface AngleChangeListener {
    /**
     * 角度信息
     * x,y,z
     */
    void onAngleXChanged(int angleX, int angleY, int angleZ);
}
