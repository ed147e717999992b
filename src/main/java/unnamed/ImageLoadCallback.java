package unnamed;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

// Universal Image Loader's loading listener under the name the ad renders use.
public interface ImageLoadCallback extends ImageLoadingListener {
}
