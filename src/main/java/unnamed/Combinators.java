package unnamed;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.Arrays;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public class Combinators {

    @NonNull
    public static AdStep all(@NonNull AdStep... adSteps) {
        return new AllOfStep(Arrays.asList(adSteps));
    }

    @NonNull
    public static AdStep withTimeout(long timeout, @NonNull AdStep adStep) {
        return new TimeoutStep(timeout, adStep);
    }

    @NonNull
    public static AdStep any(@NonNull AdStep... adSteps) {
        return new AnyOfStep(Arrays.asList(adSteps));
    }
}
