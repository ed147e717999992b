// Stand-in for the TongDun risk SDK (not served): the callback that receives the device token.
package cn.tongdun.android.shell.inter;

public interface FMCallback {
    void onEvent(String token);
}
