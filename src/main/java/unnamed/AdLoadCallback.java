/*
 * Callback pair reporting whether an ad load succeeded or failed, each passing the AdCacheListener
 * involved.
 */
package unnamed;

public interface AdLoadCallback {

    void onLoaded(AdCacheListener adCacheListener);

    void onError(AdCacheListener adCacheListener);
}
