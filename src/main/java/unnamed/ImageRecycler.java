package unnamed;

import android.media.Image;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * Image Recycler
 */
@RequiresApi(value = Build.VERSION_CODES.KITKAT)
public class ImageRecycler extends ObjectPool<Image> {

    public ImageRecycler(int maxCount) {
        super(maxCount, Image.class);
    }

    @Override
    protected void closeImage(@NonNull Image image, boolean isDequeueSuccess) {
        try {
            image.close();
        } catch (Exception e) {
            // ignore
        }
    }
}
