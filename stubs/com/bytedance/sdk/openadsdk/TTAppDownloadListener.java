// Stand-in for the CSJ (Pangle) ad SDK (not served): the download listener an ad takes (the stand-in ads download nothing).
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
}
