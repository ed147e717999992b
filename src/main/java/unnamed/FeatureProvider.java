package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

// A feature module that runs after launch, set to the user's A/B bucket.
public interface FeatureProvider extends IProvider {

    void applyBucket(String bucketId, String group);

    void initialize();
}
