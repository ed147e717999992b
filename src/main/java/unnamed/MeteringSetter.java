/*
 * A camera action base class that, when started, builds either a metering rectangle covering the
 * sensor's whole active array or none, and hands it to the subclass's applyMetering. Subclasses
 * decide how the rectangle reaches the camera session.
 */
package unnamed;

import com.otaliastudios.cameraview.engine.action.ActionHolder;
import com.otaliastudios.cameraview.engine.action.BaseAction;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public abstract class MeteringSetter extends BaseAction {

    private boolean meteringEnabled;

    protected MeteringSetter(boolean meteringEnabled) {
        this.meteringEnabled = meteringEnabled;
    }

    protected abstract void applyMetering(@NonNull ActionHolder session, @Nullable MeteringRectangle rectangle);

    /**
     * onStart is final, so subclasses cannot change how the rectangle is chosen; the superclass
     * start runs before applyMetering.
     */
    @Override
    protected final void onStart(@NonNull ActionHolder session) {
        super.onStart(session);
        MeteringRectangle rectangle = null;
        // When metering is off, applyMetering receives null, as its @Nullable parameter allows.
        if (meteringEnabled) {
            // meter over the whole active sensor area
            Rect activeArray = readCharacteristic(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect());
            rectangle = new MeteringRectangle(activeArray, 0);
        }
        applyMetering(session, rectangle);
    }
}
