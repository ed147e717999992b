package unnamed;

import android.content.Context;

/**
 * Stand-in for the A/B feature module that LaunchFlow hands the user's bucket to (ModuleRouter.provideVk()); that module
 * is not in this tree. It keeps the bucket and group that it is given.
 */
public class BucketFeatureProvider implements FeatureProvider {

    private String bucketId;
    private String group;
    private boolean initialized;

    @Override
    public void applyBucket(String bucketId, String group) {
        this.bucketId = bucketId;
        this.group = group;
    }

    @Override
    public void initialize() {
        initialized = true;
    }

    @Override
    public void init(Context context) {
    }
}
