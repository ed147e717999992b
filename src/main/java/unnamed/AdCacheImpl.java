package unnamed;

// A loader pool for one source type, named by its cache key.
class AdCacheImpl extends AbstractLoaderPool {

    private final String channelName;

    AdCacheImpl(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public String getChannelName() {
        return channelName;
    }
}
