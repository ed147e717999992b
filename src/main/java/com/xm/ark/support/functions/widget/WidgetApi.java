/*
 * Coordinates the home-screen widget guide prompt. prepare installs the widget view generator and,
 * on Android O and above, fetches a remote config at most once per saved day, storing its flags
 * through WidgetSpUtil. The shared static prepareState moves from off to start, then loading, then
 * end, and checkAndShowGuideConfirmDialog reads it: a call before prepare throws, and a call while
 * the request is still running is parked in pendingAction. handleConfigResponse runs that parked
 * action on the UI thread once a response or error arrives. showGuideConfirmDialogNow then uses
 * the stored flags to either skip through the callback or show WidgetGuideDialog and mark the day
 * as shown.
 */
package com.xm.ark.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class WidgetApi {

    /**
     * Progress values for prepareState. status_off means prepare was never called, and only
     * status_end lets the dialog be shown straight away.
     */
    private static class preparing {

        static final int status_off = -1;
        static final int status_start = 0;
        static final int status_loading = 1;
        static final int status_end = 2;
    }

    /**
     * Caller hook for the guide. onSkipShow fires when the dialog is not shown, and because this
     * also extends OnDismissListener, WidgetGuideDialog uses the same object as its dismiss
     * listener when it is shown, so the caller hears back in both outcomes.
     */
    public interface CheckCallback extends DialogInterface.OnDismissListener {

        void onSkipShow();
    }

    /**
     * Shared by every call. prepare and the network callbacks write it, and
     * checkAndShowGuideConfirmDialog reads it.
     */
    private static int prepareState = preparing.status_off;
    /**
     * Holds at most one deferred show; a later call made while loading replaces an earlier one.
     */
    private static Runnable pendingAction;

    /**
     * 准备工作，获取后台控制信息
     *
     * @param context         上下文
     * @param widgetGenerator widget view 的实现者
     */
    public static void prepare(Context context, IWidgetViewGenerator widgetGenerator) {
        // Set first so a check made after prepare never sees the off state, even on the
        // early-return path below.
        prepareState = preparing.status_start;
        // The generator is installed whatever the OS version or config outcome.
        setWidgetViewGenerator(widgetGenerator);

        // Below Android O the request is skipped and the state goes straight to end;
        // checkAndShowGuideConfirmDialog has its own version gate, so the dialog is not shown
        // there either.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger.logWarning(NewAppWidget.TAG, StringDecoder.decode(""));
            prepareState = preparing.status_end;
            return;
        }


        // A successful response saves the day through saveDayOfYear, so later prepare calls that
        // day skip the network and reuse the saved flags. A failed request saves nothing, so the
        // next prepare tries again.
        if (!WidgetSpUtil.getInstance(context).isSavedToday()) {
            // While loading, check calls are deferred into pendingAction instead of deciding on
            // flags that are about to change.
            prepareState = preparing.status_loading;
            Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode(""));
            WidgetNetController netController = new WidgetNetController(context);
            // Both outcomes go through handleConfigResponse, which is what moves the state to end.
            netController.requestConfig(response -> {
                handleConfigResponse(context, true, response, null);
            }, error -> {
                handleConfigResponse(context, false, null, error);
            });

        } else {
            Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode(""));
            // Flags saved by the earlier successful request stay in effect.
            prepareState = preparing.status_end;

        }
    }

    /**
     * 处理配置请求的响应
     *
     * @param context  上下文
     * @param isSucess 是否成功
     * @param response 成功的数据
     * @param error    失败的错误信息
     */
    private static void handleConfigResponse(Context context, boolean isSucess, JSONObject response,
            VolleyError error) {
        // Only a success updates the stored day and flags; on failure the previously stored values
        // are what showGuideConfirmDialogNow reads.
        if (isSucess) {
            WidgetSpUtil widgetSpUtil = WidgetSpUtil.getInstance(context);
            widgetSpUtil.saveDayOfYear();

            Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode("") + response);
            // optBoolean returns false for a missing key, so a response without the enable flag
            // stores disabled and the guide is skipped.
            boolean isEnable = response.optBoolean(StringDecoder.decode(""));
            boolean isAdShow = response.optBoolean(StringDecoder.decode(""));
            widgetSpUtil.setEnabled(isEnable);
            widgetSpUtil.setFlag(isAdShow);

        } else {
            error.printStackTrace();
        }
        // End is set on success and failure alike, so a deferred dialog still runs using whatever
        // flags are stored.
        prepareState = preparing.status_end;
        if (pendingAction != null) {
            // The deferred action works with a FragmentManager, so it is posted to the UI thread,
            // and the field is cleared once it has run.
            ThreadUtils.runInUIThread(() -> {
                pendingAction.run();
                pendingAction = null;
            });
        }
    }

    /**
     * 设置空 widget 的点击事件跳转的 Activity
     *
     * @param context 上下文
     * @param cls     Activity Class
     */
    public static void setEmptyWidgetClickTarget(Context context, Class<?> cls) {
        // A null class is ignored and nothing is passed to EmptyWidget.
        if (cls != null) {
            EmptyWidget.setTargetClass(context, cls);
        }
    }

    /**
     * Passes a null builder, so the dialog gets an all-default bean and keeps its layout texts.
     */
    public static void checkAndShowGuideConfirmDialog(Context context, FragmentManager manager,
            CheckCallback callback) {
        checkAndShowGuideConfirmDialog(context, manager, callback, null);
    }

    /**
     * 检查显示弹窗
     *
     * @param context  上下文
     * @param manager  FragmentManager
     * @param callback 显示状态回调
     * @param builder  弹窗显示文案配置
     */
    public static void checkAndShowGuideConfirmDialog(Context context, FragmentManager manager,
            CheckCallback callback, @Nullable WidgetGuideDialog.Builder builder) {
        // Same version gate as prepare. It reports the skip and returns before the state check, so
        // on old devices no exception is thrown even without prepare.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger.logWarning(NewAppWidget.TAG, StringDecoder.decode(""));
            if (callback != null) {
                callback.onSkipShow();
            }
            return;
        }

        // Calling before prepare throws IllegalStateException.
        if (prepareState == preparing.status_off) {
            throw new IllegalStateException(StringDecoder.decode(""));

        } else if (prepareState != preparing.status_end) {
            // In start or loading state the show waits until handleConfigResponse finishes.
            pendingAction = () -> {
                showGuideConfirmDialogNow(context, manager, callback, builder);
            };
        } else {
            showGuideConfirmDialogNow(context, manager, callback, builder);
        }
    }

    /**
     * Decides from stored flags only; no network is used here.
     */
    private static void showGuideConfirmDialogNow(Context context, FragmentManager manager,
            CheckCallback callback, WidgetGuideDialog.Builder builder) {
        WidgetSpUtil spUtil = WidgetSpUtil.getInstance(context);
        boolean isDone = spUtil.isDone();
        boolean isEnable = spUtil.getEnabled();
        boolean isSet = spUtil.isSet();
        boolean isDayShown = spUtil.isDayShown();

        // Any one of four stored flags blocks the dialog. The branches below log the first match
        // in order: done (set when the checkbox was ticked on an earlier dismiss), disabled by
        // config, isSet, then already shown today. Each branch reports the skip through the
        // callback.
        if (isDone || !isEnable || isSet || isDayShown) {

            if (isDone) {
                Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode(""));
                if (callback != null) {
                    callback.onSkipShow();
                }

            } else if (!isEnable) {
                Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode(""));
                if (callback != null) {
                    callback.onSkipShow();
                }

            } else if (isSet) {
                Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode(""));
                if (callback != null) {
                    callback.onSkipShow();
                }

            } else if (isDayShown) {
                Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode(""));
                if (callback != null) {
                    callback.onSkipShow();
                }
            }
            return;
        }

        // The callback becomes the dialog's dismiss listener, so the caller is notified when the
        // user closes it.
        WidgetGuideDialog.show(manager, builder, callback);
        StatisticsManager.getInstance(context)
                .reportKeyValue(StringDecoder.decode(""), StringDecoder.decode(""));
        // Together with the isDayShown check above, this limits the dialog to one showing per day.
        spUtil.markDayShown();
    }

    /**
     * 设置 widget view 的生成器
     *
     * @param widgetGenerator widget view 的实现者
     */
    public static void setWidgetViewGenerator(IWidgetViewGenerator widgetGenerator) {
        // A null generator leaves both the NewAppWidget and EmptyWidget hooks unchanged.
        if (widgetGenerator != null) {
            // Adapts the generator to the provider's listener. The lifecycle calls forward one to
            // one, and onWidgetUpdate is answered by generateWidgetView.
            NewAppWidget.setIWidgetUpdateListener(new NewAppWidget.IWidgetUpdateListener() {

                @Override
                public void onEnable(Context context, int statisticEntry) {
                    widgetGenerator.onEnable(context, statisticEntry);
                }

                @Override
                public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                        int[] appWidgetIds, int statisticEntry) {
                    widgetGenerator.onUpdate(context, appWidgetManager, appWidgetIds, statisticEntry);
                }

                @Override
                public void onReceive(Context context, Intent intent, int statisticEntry) {
                    widgetGenerator.onReceive(context, intent, statisticEntry);
                }

                @Override
                public void onDisable(Context context, int statisticEntry) {
                    widgetGenerator.onDisable(context, statisticEntry);
                }

                @Override
                public RemoteViews onWidgetUpdate(Context context) {
                    return widgetGenerator.generateWidgetView(context);
                }
            });
            // The same generator also serves the empty widget.
            EmptyWidget.setWidgetCallback(widgetGenerator);
        }
    }
}
