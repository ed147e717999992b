/*
 * Camera capture callback whose request queue is one action, built with Combinators.any over
 * exposure, focus and white-balance locks. The action is created once per instance and returned on
 * every getRequestQueue call, so all callers share it and its state.
 */
package unnamed;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.otaliastudios.cameraview.engine.action.BaseAction;
import com.otaliastudios.cameraview.engine.action.CameraCaptureCallback;
import com.otaliastudios.cameraview.engine.lock.ExposureLock;
import com.otaliastudios.cameraview.engine.lock.FocusLock;
import com.otaliastudios.cameraview.engine.lock.WhiteBalanceLock;

@RequiresApi(value = Build.VERSION_CODES.LOLLIPOP)
public class FilterPipelineHost extends CameraCaptureCallback {
    private final BaseAction pipeline = Combinators.any(new ExposureLock(), new FocusLock(), new WhiteBalanceLock());

    @NonNull
    @Override
    public BaseAction getRequestQueue() {
        return pipeline;
    }

}
