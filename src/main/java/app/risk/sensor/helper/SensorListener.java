package app.risk.sensor.helper;

import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.lang.ref.WeakReference;

import app.net.AngleChangeListener;

/**
 * 陀螺仪监听：把角速度积分成角度，整度数变化时告知
 */
public class SensorListener implements SensorEventListener {

    public WeakReference<Context> contextRef;
    public SensorManager sensorManager;

    private final AngleChangeListener listener;
    private long lastTimestamp;
    private final float[] angles = new float[3];
    private int lastX;
    private int lastY;
    private int lastZ;

    private SensorListener(Context context, AngleChangeListener listener) {
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
    }

    public static SensorListener create(Context context, AngleChangeListener listener) {
        return new SensorListener(context, listener);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (lastTimestamp != 0) {
            float dt = (event.timestamp - lastTimestamp) / 1_000_000_000f;
            for (int i = 0; i < 3; i++) {
                angles[i] += event.values[i] * dt;
            }
            int x = (int) Math.toDegrees(angles[0]);
            int y = (int) Math.toDegrees(angles[1]);
            int z = (int) Math.toDegrees(angles[2]);
            if ((x != lastX || y != lastY || z != lastZ) && listener != null) {
                lastX = x;
                lastY = y;
                lastZ = z;
                listener.onAngleXChanged(x, y, z);
            }
        }
        lastTimestamp = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
