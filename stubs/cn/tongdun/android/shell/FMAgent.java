// Stand-in for the TongDun risk SDK (not served): the risk service is not rebuilt, so the device token is empty.
package cn.tongdun.android.shell;

import android.content.Context;

import cn.tongdun.android.shell.inter.FMCallback;

public class FMAgent {

    public static void init(Context context, TDOption option) {
        if (option != null && option.callback != null) {
            option.callback.onEvent(onEvent(context));
        }
    }

    public static String onEvent(Context context) {
        return "";
    }

    public static class Builder {
        private boolean production;
        private FMCallback callback;

        public Builder production(boolean production) {
            this.production = production;
            return this;
        }

        public Builder disableInstallPackageList() {
            return this;
        }

        public Builder disableSensor() {
            return this;
        }

        public Builder callback(FMCallback callback) {
            this.callback = callback;
            return this;
        }

        public TDOption build() {
            return new TDOption(production, callback);
        }
    }
}
