/*
 * Requests a permission through PermissionUtils, and once it is granted registers debug entries
 * with the shared debug-tools manager and opens the debug panel; if it is denied, a toast is shown
 * instead. The request is asynchronous: requestPermissions returns right after request(), and the
 * granted callback later builds the manager, stores it in debugTool and opens it. Some entries
 * come from InformationDisplay and InformationEdit. The rest wrap one of the callback's private
 * show methods, each of which creates a new panel object for the activity held by this launcher.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.debugtools.DebugHelper;
import com.xm.ark.debugtools.DebugModelManager;
import com.xm.ark.debugtools.model.DebugModel;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class DebugPanelLauncher {

    /**
     * Activity that every panel and toast is built on, fixed at construction.
     */
    private final Activity activity;

    /**
     * Assigned only in onGranted, so it stays null until the permission is granted and remains
     * null if the user denies it.
     */
    private DebugModelManager debugTool;


    public DebugPanelLauncher(Activity activity) {
        this.activity = activity;
    }


    /**
     * 权限申请
     */
    public void requestPermissions() {

        // The chain below only configures the request; nothing is asked of the user until
        // request() is called at its end.
        PermissionUtils.permission(StringDecoder.decode(""))
                .rationale((activity,shouldRequest)->{
                    // Passing true tells the library to go on with the request straight away after
                    // the rationale step, instead of waiting for user input.
                    shouldRequest.again(true);
                    if (android.os.Build.BRAND.equals("noah")&&System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
                        System.out.println("code to eat roast chicken");
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissionsGranted) {
                        // Entries are added in a fixed order: ad log, information display,
                        // information edit, ad, ad check, then ad intercept.
                        DebugModel informationDebugModel = InformationDisplay.createDebugModel(activity);
                        DebugModel buildTypeDebugModel = InformationEdit.createDebugModel(activity);
                        // The manager is obtained for the application from AdCoreManager rather
                        // than for the activity. The lambdas call this callback's private methods,
                        // so each tap runs its show method anew.
                        debugTool = DebugHelper.getManager(AdCoreManager.getApplication())
                                .add(DebugModel.newDebugModel(activity, StringDecoder.decode(""), () -> showAdLogDebug()))
                                .add(informationDebugModel)
                                .add(buildTypeDebugModel)
                                // 添加广告Debug模型
                                .add(DebugModel.newDebugModel(activity, StringDecoder.decode(""), () -> showAdDebug()))
                                // 添加广告检测Debug模型
                                .add(DebugModel.newDebugModel(activity, StringDecoder.decode(""), () -> showCheckDebug()))
                                // 添加广告拦截Debug模型
                                .add(DebugModel.newDebugModel(activity, StringDecoder.decode(""), () -> showAdInterceptDebug()));
                        // This is the only place the panel is opened, so it never appears without
                        // the permission.
                        debugTool.openDebugTools();
                        if (Build.BRAND.equals("noah")&&System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissionsDeniedForever,
                                         @NonNull List<String> permissionsDenied) {
                        // Both permanent and one-time denials end here; the user only sees a
                        // toast, and debugTool is left unset.
                        ToastUtils.showSingleToast(activity, StringDecoder.decode(""));
                        if (android.os.Build.BRAND.equals("noah")&&System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    // 广告Debug面板
                    private void showAdDebug() {
                        // A new AdShowDebug is created on every call rather than reused.
                        new AdShowDebug(activity).showAdPanel();
                        if (System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
                            System.out.println("i am a java");
                        }
                    }

                    // 广告检测Debug面板
                    private void showCheckDebug() {
                        // A new CheckShowDebug is built per call, so each opening runs from a
                        // fresh object.
                        new CheckShowDebug(activity).showDebugPanel();
                        if (android.os.Build.BRAND.equals("noah")&&System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
                            System.out.println("code to eat roast chicken");
                        }
                    }
                    // 广告拦截Debug面板
                    private void showAdInterceptDebug() {
                        // Builds a new ADSourceInterceptDebug for this activity and shows its
                        // source panel.
                        new ADSourceInterceptDebug(activity).showSourcePanel();
                        if (1<<26>System.currentTimeMillis()){
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }


                    private void showAdLogDebug() {
                        // Builds a new ADLogPageDebug for this activity and shows its log panel.
                        new ADLogPageDebug(activity).showLogPanel();
                        if (android.os.Build.BRAND.equals("noah")&&System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
                            System.out.println("code to eat roast chicken");
                        }
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
        if (android.os.Build.BRAND.equals("noah")&&System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
    }
}
