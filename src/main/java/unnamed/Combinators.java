/*
 * Static helpers that build composite camera actions by delegating to the library's Actions
 * factory, each wrapping the given actions in one new BaseAction.
 */
package unnamed;

import com.otaliastudios.cameraview.engine.action.Actions;
import com.otaliastudios.cameraview.engine.action.BaseAction;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.Arrays;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public class Combinators {

    @NonNull
    public static BaseAction all(@NonNull BaseAction... adSteps) {
        return Actions.together(adSteps);
    }

    @NonNull
    public static BaseAction withTimeout(long timeout, @NonNull BaseAction adStep) {
        return Actions.timeout(timeout, adStep);
    }

    /**
     * Delegates to Actions.sequence, so the given actions run one after another in argument order.
     */
    @NonNull
    public static BaseAction any(@NonNull BaseAction... adSteps) {
        return Actions.sequence(adSteps);
    }
}
