package com.xm.ark.base.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 通过移动安全联盟 SDK 获取 OAID
 */
public class MiitHelper implements IIdentifierListener {

    public interface AppIdsUpdater {
        void OnOAIDAvalid(@NonNull String oaid);

        void OnError(int ret);
    }

    private final AppIdsUpdater listener;

    public MiitHelper(AppIdsUpdater listener) {
        this.listener = listener;
    }

    public void getDeviceIds(Context context) {
        int ret = MdidSdkHelper.InitSdk(context, true, this);
        if (ret != 0 && listener != null) {
            listener.OnError(ret);
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        if (!isSupport || idSupplier == null || listener == null) {
            return;
        }
        String oaid = idSupplier.getOAID();
        if (oaid != null && oaid.length() > 0) {
            listener.OnOAIDAvalid(oaid);
        } else {
            listener.OnError(-1);
        }
    }
}
