package unnamed;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(21)
public abstract class MeteringSetter extends CameraAction {

    private boolean meteringEnabled;

    protected MeteringSetter(boolean meteringEnabled) {
        this.meteringEnabled = meteringEnabled;
    }

    protected abstract void applyMetering(@NonNull CameraSession session, @Nullable MeteringRectangle rectangle);

    @Override
    protected final void onStart(@NonNull CameraSession session) {
        super.onStart(session);
        MeteringRectangle rectangle = null;
        if (meteringEnabled) {
            // meter over the whole active sensor area
            Rect activeArray = getCharacteristic(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect());
            rectangle = new MeteringRectangle(activeArray, 0);
        }
        applyMetering(session, rectangle);
    }
}
