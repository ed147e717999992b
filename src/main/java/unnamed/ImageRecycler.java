package unnamed;

import android.media.Image;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.otaliastudios.cameraview.frame.FrameManager;

/**
 * Image Recycler
 */
@RequiresApi(value = Build.VERSION_CODES.KITKAT)
public class ImageRecycler extends FrameManager<Image> {

    public ImageRecycler(int maxCount) {
        super(maxCount, Image.class);
    }

    @Override
    protected void onFrameDataReleased(@NonNull Image image, boolean isDequeueSuccess) {
        try {
            image.close();
        } catch (Exception e) {
            // ignore
        }
    }

    @NonNull
    @Override
    protected Image onCloneFrameData(@NonNull Image image) {
        // an Image can't be copied: it is used while the frame is processed
        throw new UnsupportedOperationException();
    }
}
