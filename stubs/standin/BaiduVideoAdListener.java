// Stand-in helper shared by the Baidu ad SDK stand-ins in stubs/ (no vendor counterpart): the listener calls that the
// full-screen and the reward video ad share.
package standin;

public interface BaiduVideoAdListener {
    void onAdLoaded();

    void onAdShow();

    void onAdClick();

    void onAdClose(float playScale);

    void onAdFailed(String reason);

    void onAdSkip(float playScale);

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();

    void playCompletion();
}
