/*
 * Camera action base class that decides on start whether to do its work: subclasses supply the two
 * checks and the work itself.
 */
package unnamed;

import android.os.Build;

import com.otaliastudios.cameraview.engine.action.ActionHolder;
import com.otaliastudios.cameraview.engine.action.BaseAction;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public abstract class ConditionalTask extends BaseAction {


    @Override
    protected final void onStart(@NonNull ActionHolder cameraSession) {
        super.onStart(cameraSession);
        // shouldSkip runs on every start, before canHandle, even when canHandle then fails.
        boolean skip = shouldSkip(cameraSession);
        if (canHandle(cameraSession) && !skip) {
            performAction(cameraSession);
        } else {
            // When either check fails, performAction is never called and the state goes straight
            // to the largest int value.
            setState(Integer.MAX_VALUE);
        }
    }

    protected abstract boolean shouldSkip(@NonNull ActionHolder cameraSession);


    protected abstract void performAction(@NonNull ActionHolder cameraSession);


    protected abstract boolean canHandle(@NonNull ActionHolder cameraSession);

}
