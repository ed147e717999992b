package unnamed;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(value = Build.VERSION_CODES.LOLLIPOP)
public class FilterPipelineHost extends CameraCaptureCallback {
    private final AdStep pipeline = Combinators.any(new PipelineStageA(), new PipelineStageB(), new PipelineStageC());

    @NonNull
    @Override
    public AdStep getRequestQueue() {
        return pipeline;
    }

}
