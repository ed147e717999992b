package unnamed;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * 实现的父类
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public abstract class CameraCaptureCallback extends AdStep {

    @NonNull
    public abstract AdStep getRequestQueue();

    @Override
    public void onCaptureCompleted(@NonNull final CameraSession cameraSession, @NonNull CaptureRequest request,
                                   @NonNull TotalCaptureResult result) {
        super.onCaptureCompleted(cameraSession, request, result);
        getRequestQueue().onCaptureCompleted(cameraSession, request, result);
    }

    @Override
    protected void onSessionConfigured(@NonNull final CameraSession cameraSession) {
        super.onSessionConfigured(cameraSession);
        getRequestQueue().addListener(new ProgressListener() {
            @Override
            public void onProgress(@NonNull CaptureRequestQueue queue, int progress) {
                reportProgress(progress);
                if (progress == Integer.MAX_VALUE) {
                    queue.removeListener(this);
                }
            }
        });
        getRequestQueue().onSessionConfigured(cameraSession);
    }

    @Override
    public void onCaptureProgressed(@NonNull CameraSession cameraSession, @NonNull CaptureRequest request,
                                    @NonNull CaptureResult partialResult) {
        super.onCaptureProgressed(cameraSession, request, partialResult);
        getRequestQueue().onCaptureProgressed(cameraSession, request, partialResult);
    }

    @Override
    protected void onSessionClosed(@NonNull CameraSession cameraSession) {
        super.onSessionClosed(cameraSession);
        getRequestQueue().onSessionClosed(cameraSession);
    }

    @Override
    public void onCaptureStarted(@NonNull CameraSession cameraSession, @NonNull CaptureRequest request) {
        super.onCaptureStarted(cameraSession, request);
        getRequestQueue().onCaptureStarted(cameraSession, request);
    }
}
