package unnamed;

// The A/B bucket the eCPM reports belong to.
public class BucketInfo {

    private final String bucketId;
    private final String group;

    public BucketInfo(String bucketId, String group) {
        this.bucketId = bucketId;
        this.group = group;
    }

    public String getBucketId() {
        return bucketId;
    }

    public String getGroup() {
        return group;
    }
}
