package com.xm.ark.deviceActivate;

import android.content.Context;
import android.content.pm.PackageManager;

import com.xm.ark.deviceActivate.controller.BlackPkgNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONArray;

/**
 * 检查设备上是否安装了黑名单中的应用
 */
public class BlackPkgManager {

    private static final BlackPkgManager INSTANCE = new BlackPkgManager();

    public static BlackPkgManager getInstance() {
        return INSTANCE;
    }

    public interface Callback {
        /**
         * @param pkgResult 已安装的黑名单包名（逗号分隔），没有时为空
         */
        void onResult(String pkgResult);
    }

    public void fetchInstalledPkg(Context context, Callback callback) {
        new BlackPkgNetController(context).requestBlackPkgList(response -> {
            JSONArray array = response != null ? response.optJSONArray(StringDecoder.decode("")) : null;
            StringBuilder installed = new StringBuilder();
            if (array != null) {
                PackageManager pm = context.getPackageManager();
                for (int i = 0; i < array.length(); i++) {
                    String pkg = array.optString(i);
                    try {
                        pm.getPackageInfo(pkg, 0);
                        if (installed.length() > 0) {
                            installed.append(',');
                        }
                        installed.append(pkg);
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                }
            }
            callback.onResult(installed.toString());
        }, error -> callback.onResult(null));
    }
}
