package com.obraren.tool.utils.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obraren.step_obraren.StringDecoder;
import com.permissionx.guolindev.PermissionX;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 权限引导页：申请权限时在系统弹框下方显示为何需要该权限，点按或申请结束后关闭
 */
public class PermissionGuideActivity extends Activity {

    private static final String EXTRA_TIP = StringDecoder.decode("");

    private static WeakReference<PermissionGuideActivity> current;

    private static boolean answeredEarly;

    public interface PermissionCallback {
        void onResult(boolean granted, List<String> grantedList, List<String> deniedList);
    }

    /**
     * 打开引导页并申请权限，结果交给 callback
     */
    public static void launch(FragmentActivity activity, String tip, PermissionCallback callback, String... permissions) {
        Intent intent = new Intent(activity, PermissionGuideActivity.class);
        intent.putExtra(EXTRA_TIP, tip);
        current = null;
        answeredEarly = false;
        activity.startActivity(intent);
        PermissionX.init(activity)
                .permissions(permissions)
                .request((granted, grantedList, deniedList) -> {
                    PermissionGuideActivity guide = current != null ? current.get() : null;
                    if (guide != null) {
                        guide.finish();
                    } else {
                        answeredEarly = true;
                    }
                    if (callback != null) {
                        callback.onResult(granted, grantedList, deniedList);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new WeakReference<>(this);
        if (answeredEarly) {
            answeredEarly = false;
            finish();
        }
        TextView tipView = new TextView(this);
        tipView.setGravity(Gravity.CENTER);
        tipView.setText(getIntent().getStringExtra(EXTRA_TIP));
        tipView.setOnClickListener(v -> finish());
        setContentView(tipView);
    }
}
