package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(21)
public abstract class ConditionalTask extends AdStep {


    @Override
    protected final void onSetup(@NonNull CameraSession cameraSession) {
        super.onSetup(cameraSession);
        boolean skip = shouldSkip(cameraSession);
        if (canHandle(cameraSession) && !skip) {
            performAction(cameraSession);
        } else {
            setState(Integer.MAX_VALUE);
        }
    }

    protected abstract boolean shouldSkip(@NonNull CameraSession cameraSession);


    protected abstract void performAction(@NonNull CameraSession cameraSession);


    protected abstract boolean canHandle(@NonNull CameraSession cameraSession);

}
