package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

// The ad module: set up after consent, then asked for ads.
public interface AdProvider extends IProvider {

    void prepare();

    void loadAd(Context context, AdListener adListener);
}
