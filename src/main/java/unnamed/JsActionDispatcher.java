/*
 * Turns JSON action messages from web pages into native behaviour. It reads a type string and a
 * payload object from the arguments, then tests the type against a long if/else chain, and only
 * the first match runs. Depending on the branch, it starts activities through Intents, navigates
 * ARouter paths with payload fields as extras, posts events on the default EventBus, sets static
 * flags and key records, updates a stored counter, or sends JSON back through
 * AdCoreManager.postEvent. All branches share one try block, so an exception in any branch is
 * printed and never reaches the caller. openRoute is the shared helper for route navigation that
 * carries a single URL extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.obraren.tool.utils.PrefsUtils;
import com.quavafen.stepaward.business.utils.TabState;
import com.quavafen.stepaward.business.web.WebHelper;
import com.quavafen.stepaward.business.web.fake.FakeCommonWebActivity;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.web.CommonWebViewStyle1Activity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.statistics.SceneAdUrlBuilder;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog;
import com.obraren.step_obraren.StringDecoder;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state; every member is static, so callers use dispatch and openRoute without
 * creating an object.
 */
public class JsActionDispatcher {

    private static final String tag = StringDecoder.decode("");

    /**
     * The context is used to start activities and for the account service. A null arguments object
     * throws inside the try and is only printed.
     */
    public static void dispatch(Context context, JSONObject arguments) {
        try {
            String type = arguments.optString(StringDecoder.decode(""));
            // optString returns an empty string for a missing key, so a message without a type
            // ends here before the payload is read.
            if(TextUtils.isEmpty(type)){
                return;
            }

            // optJSONObject yields null when the key is missing or holds a non-object. Branches
            // that also test payload != null then fail their condition and the chain moves on to
            // later comparisons. Branches that read a null payload without that test throw, and
            // the outer catch prints the error.
            JSONObject payload = arguments.optJSONObject(StringDecoder.decode(""));
            if (type.equals(StringDecoder.decode(""))){
                // Delegates to openRoute. A missing payload string becomes an empty string.
                openRoute(context,payload.optString(StringDecoder.decode(""), ""));
            } else if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode("")) && payload != null){

                // Picks the target activity further down: 1 selects CommonWebViewStyle1Activity,
                // and any other value, including 0 when the key is absent, selects
                // FakeCommonWebActivity.
                int action = payload.optInt(StringDecoder.decode(""));
                // Copies payload fields into extras one by one. Missing strings become empty
                // strings, and missing booleans take the default written beside each call, which
                // is true for some and false for others.
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), action);
                intent.putExtra(StringDecoder.decode(""), payload.optString(StringDecoder.decode("")));
                // This URL is used three times: as a raw extra, as the base of the scene URL, and
                // through LaunchHelper.putStringExtras.
                String secondaryJumpUrl = payload.optString(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), secondaryJumpUrl);
                intent.putExtra(StringDecoder.decode(""), payload.optBoolean(StringDecoder.decode(""),true));
                intent.putExtra(StringDecoder.decode(""), payload.optBoolean(StringDecoder.decode(""), false));
                intent.putExtra(StringDecoder.decode(""), payload.optBoolean(StringDecoder.decode(""), false));
                intent.putExtra(StringDecoder.decode(""), payload.optString(StringDecoder.decode("")));


                intent.putExtra(StringDecoder.decode(""), payload.optBoolean(StringDecoder.decode(""), false));

                intent.putExtra(StringDecoder.decode(""), payload.optBoolean(StringDecoder.decode(""), false));

                intent.putExtra(StringDecoder.decode(""), payload.optBoolean(StringDecoder.decode(""), false));

                intent.putExtra(StringDecoder.decode(""), payload.optBoolean(StringDecoder.decode(""), false));


                intent.putExtra(StringDecoder.decode(""), payload.optString(StringDecoder.decode("")));

                intent.putExtra(StringDecoder.decode(""), payload.optBoolean(StringDecoder.decode(""), false));

                intent.putExtra(StringDecoder.decode(""), payload.optString(StringDecoder.decode("")));

                intent.putExtra(StringDecoder.decode(""), payload.optString(StringDecoder.decode("")));

                intent.putExtra(StringDecoder.decode(""), payload.optString(StringDecoder.decode("")));

                intent.putExtra(StringDecoder.decode(""), payload.optString(StringDecoder.decode("")));

                intent.putExtra(StringDecoder.decode(""), payload.optString(StringDecoder.decode("")));

                intent.putExtra(StringDecoder.decode(""), payload.optString(StringDecoder.decode("")));

                intent.putExtra(StringDecoder.decode(""), payload.optBoolean(StringDecoder.decode(""), true));
                intent.putExtra(StringDecoder.decode(""), payload.optBoolean(StringDecoder.decode(""), true));

                String taskType = payload.optString(StringDecoder.decode(""));
                String channel = payload.optString(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), taskType);
                intent.putExtra(StringDecoder.decode(""), channel);
                // Builds a URL from the jump URL plus a SceneAdPath of task type and channel. It
                // is stored under its own extra, so the activity receives both the raw URL and the
                // built one.
                String  finalUrl = SceneAdUrlBuilder.buildSceneUrl(secondaryJumpUrl, new SceneAdPath(taskType, channel));
                intent.putExtra(StringDecoder.decode(""), finalUrl);
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity, and the context passed here may be one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(StringDecoder.decode(""), payload.optBoolean(StringDecoder.decode("")));
                // Receives the whole payload after the mapped extras have been written.
                LaunchHelper.putJsonExtras(intent, payload);
                LaunchHelper.putStringExtras(intent, StringDecoder.decode(""), secondaryJumpUrl);
                // An Intent extra put under a key that is already set replaces the earlier value.
                // The two false writes below therefore win over any earlier extra with the same
                // key.
                if (action == 1){
                    intent.setClass(context, CommonWebViewStyle1Activity.class);
                    intent.putExtra(StringDecoder.decode(""), false);
                    intent.putExtra(StringDecoder.decode(""), false);

                } else {
                    intent.setClass(context, FakeCommonWebActivity.class);
                }
                // Any failure to start the activity lands in the outer catch, so later branches
                // are never tried.
                context.startActivity(intent);
            }else if (type.equals(StringDecoder.decode(""))){
                ARouter.getInstance().build(StringDecoder.decode("")).navigation();
            }else if(type.equals(StringDecoder.decode(""))){
                // optInt yields 0 when the key is absent, so the event then carries 0.
                EventBus.getDefault().post(new ActionValueEvent(payload.optInt(StringDecoder.decode(""))));
            }else if (type.equals(StringDecoder.decode("")) &&  payload != null){

                // Missing int fields arrive at the destination as 0 and the missing boolean as
                // false.
                ARouter.getInstance().build(StringDecoder.decode("")).withInt(StringDecoder.decode(""),payload.optInt(StringDecoder.decode("")))
                        .withInt(StringDecoder.decode(""),payload.optInt(StringDecoder.decode("")))
                        .withInt(StringDecoder.decode(""),payload.optInt(StringDecoder.decode("")))
                        .withInt(StringDecoder.decode(""),payload.optInt(StringDecoder.decode("")))
                        .withBoolean(StringDecoder.decode(""),payload.optBoolean(StringDecoder.decode("")))
                        .withString(StringDecoder.decode(""), payload.optString(StringDecoder.decode(""))).navigation();

            }else if (type.equals(StringDecoder.decode(""))){

                // When the keys are absent the destination receives Integer.MAX_VALUE and a null
                // tab name, not 0 or an empty string.
                int animationsStyle = payload.optInt(StringDecoder.decode(""), Integer.MAX_VALUE);
                String tabName = payload.optString(StringDecoder.decode(""), null);
                ARouter.getInstance().build(StringDecoder.decode("")).withInt(StringDecoder.decode(""), animationsStyle)
                        .withString(StringDecoder.decode(""), tabName).navigation();

            }else if (type.equals(StringDecoder.decode(""))){

                // Reads no payload; it only sets a shared static flag.
                SwitchState.setOn(true);

            }else if (type.equals(StringDecoder.decode(""))
                    && payload != null){
                boolean isFirst = payload.optBoolean(StringDecoder.decode(""));
                ToggleEvent event = new ToggleEvent();
                // Enabled is the inverse of the payload flag. A missing key reads as false, so the
                // event then carries enabled = true.
                event.setEnabled(!isFirst);
                EventBus.getDefault().post(event);

            }else if(type.equals(StringDecoder.decode(""))){
                // The refresh runs unless the payload holds an explicit false. needRefresh is
                // cleared afterwards in both cases, so a pending refresh is dropped even when it
                // is skipped.
                if (payload.optBoolean(StringDecoder.decode(""), true))
                {
                    TabState.refresh();
                }
                TabState.needRefresh = false;
            }else if (type.equals(StringDecoder.decode(""))){

                // The posted holder carries the type string as its title together with the raw
                // payload, which may be null.
                PayloadHolder out = new PayloadHolder();
                out.setTitle(type);
                out.setJson(payload);
                EventBus.getDefault().post(out);

            }else if (type.equals(StringDecoder.decode(""))){

                ARouter.getInstance().build(StringDecoder.decode("")).withString(StringDecoder.decode(""), payload.optString(StringDecoder.decode(""), "")).navigation();

            }else if(type.equals(StringDecoder.decode(""))){
                // Missing ints are sent as -1 and missing strings as empty strings.
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withInt(StringDecoder.decode(""),payload.optInt(StringDecoder.decode(""),-1))
                        .withInt(StringDecoder.decode(""),payload.optInt(StringDecoder.decode(""),-1))
                        .withString(StringDecoder.decode(""), payload.optString(StringDecoder.decode(""), ""))
                        .withString(StringDecoder.decode(""), payload.optString(StringDecoder.decode(""),""))
                        .navigation();

            }else if (type.equals(StringDecoder.decode(""))){
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withString(StringDecoder.decode(""),payload.optString(StringDecoder.decode(""),""))
                        .navigation();

            }else if (type.equals(StringDecoder.decode(""))){
                // A missing value is sent as 0.
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withLong(StringDecoder.decode(""), payload.optLong(StringDecoder.decode(""), 0))
                        .navigation();

            }else if (type.equals(StringDecoder.decode(""))){
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withString(StringDecoder.decode(""), payload.optString(StringDecoder.decode(""),""))
                        .navigation();
            } else if (type.equals(StringDecoder.decode(""))){
                // Only a positive amount posts a CoinEvent; zero, negative or missing values post
                // nothing.
                int coin = payload.optInt(StringDecoder.decode(""),0);
                if(coin>0){
                    CoinEvent event = new CoinEvent();
                    event.setCoin(coin);
                    EventBus.getDefault().post(event);
                }
            } else if (type.equals(StringDecoder.decode(""))){
                // The event is always built with the constant 1, whatever the payload holds.
                StatusEvent event = new StatusEvent(1);
                EventBus.getDefault().post(event);
            }  else if (type.equals(StringDecoder.decode(""))){
                // Tracking needs a non-empty task type. The extra string must parse as a JSON
                // object; an empty or malformed string throws a JSONException in the outer catch,
                // and no track is sent.
                String  taskType= payload.optString(StringDecoder.decode(""),"");
                if(!TextUtils.isEmpty(taskType)){
                    String extra = payload.optString(StringDecoder.decode(""));
                    JSONObject json = new JSONObject(extra);
                    TrackHelper.sendTrack(taskType,json);
                }

            } else if (type.equals(StringDecoder.decode(""))){
                String  taskType= payload.optString(StringDecoder.decode(""),"");
                if(!TextUtils.isEmpty(taskType)){
                    String extra = payload.optString(StringDecoder.decode(""));
                    JSONObject json = new JSONObject(extra);
                    // Replaces the reported timestamp with elapsed whole seconds. For example, a
                    // reported 12,500 ms against a stored start of 10,000 ms gives |2,500| / 1000
                    // = 2, since integer division truncates. Math.abs makes the order of the two
                    // times irrelevant. A stored start of 0 writes 0 instead.
                    if(json.has(StringDecoder.decode(""))){
                        long appStartTime=LaunchTimeHolder.getStartTime();
                        if(appStartTime==0){
                            json.put(StringDecoder.decode(""),0L);
                        }else{
                            long reportAppStartTime=json.getLong(StringDecoder.decode(""));
                            long pastTime=(Math.abs(reportAppStartTime-appStartTime))/(1000);
                            json.put(StringDecoder.decode(""),pastTime);
                        }
                    }

                    TrackHelper.sendTrack(taskType,json);
                }
            } else if (type.equals(StringDecoder.decode(""))){
                // Sets a shared static flag; no payload is read.
                TaskState.setDone(true);
            }else if (type.equals(StringDecoder.decode(""))){

                SignalEvent event = new SignalEvent();
                EventBus.getDefault().post(event);


            }else if (type.equals(StringDecoder.decode(""))){

                TriggerEvent event = new TriggerEvent();
                EventBus.getDefault().post(event);

            } else if (type.equals(StringDecoder.decode(""))){
                // getInt throws when the key is missing, which ends the dispatch in the outer
                // catch. Exactly 1 opens the dialog activity, and any other value navigates a
                // route instead.
                int isAd = payload.getInt(StringDecoder.decode(""));

                if (isAd == 1){

                    Intent dialogIntent = new Intent();
                    dialogIntent.setClass(context, GeneralWinningDialog.class);
                    dialogIntent.putExtra(StringDecoder.decode(""), payload.optString(StringDecoder.decode("")));
                    // The dialog is started from the given context, so it needs a new task like
                    // the web activity above.
                    dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppUtils.startActivitySafely(context, dialogIntent);
                }else {
                    ARouter.getInstance().build(StringDecoder.decode("")).withString(StringDecoder.decode(""), payload.optString(StringDecoder.decode(""))).navigation();
                }


            }else if (type.equals(StringDecoder.decode(""))){
                // this type needs no handling here
            }else if (type.equals(StringDecoder.decode(""))){

                // Takes nothing from the payload.
                WebHelper.execute();
            } else if (type.equals(StringDecoder.decode(""))){

                // Hands the context to the account service obtained through ServiceRouter.
                ServiceRouter.getInstance().getAccountService().addDrop(context);
            } else if(type.equals(StringDecoder.decode(""))){
                long userId = payload.optLong(StringDecoder.decode(""),0);
                // Always sends the constant 1 with the user id, which is 0 when absent.
                ARouter.getInstance().build(StringDecoder.decode("")).withInt(StringDecoder.decode(""),1).withLong(StringDecoder.decode(""),userId).navigation();
            } else if (type.equals(StringDecoder.decode(""))){
                // Adds the payload amount to the stored total; for example, a stored 30 plus 5
                // saves 35. A missing key makes getInt throw before anything is saved, and a total
                // never stored reads as 0.
                int gainCoinType = payload.getInt(StringDecoder.decode(""));
                int totalCoin = PrefsUtils.getInt(StringDecoder.decode(""), 0);
                PrefsUtils.putInt(StringDecoder.decode(""), totalCoin + gainCoinType);
                String event = StringDecoder.decode("")+gainCoinType;
            }else if (type.equals(StringDecoder.decode(""))){
                // Reads the stored total, 0 if never written, and posts it back as a JSON string
                // through AdCoreManager.postEvent.
                int totalCoin = PrefsUtils.getInt(StringDecoder.decode(""),0);
                JSONObject json = new JSONObject();
                json.put(StringDecoder.decode(""),totalCoin);
                AdCoreManager.postEvent(StringDecoder.decode(""), json.toString());
                String event = StringDecoder.decode("")+totalCoin;

            }else if(type.equals(StringDecoder.decode(""))){
                // Both keys are required; getString and getBoolean throw on a missing key, so
                // nothing is recorded.
                KeyRecords.set(payload.getString(StringDecoder.decode("")), payload.getBoolean(StringDecoder.decode("")));

            }else if (type.equals(StringDecoder.decode(""))){
                // The key is required. The daily flag is optional and counts as false when absent,
                // which selects markDaily(key, true) or a plain mark(key).
                String key = payload.getString(StringDecoder.decode(""));
                boolean daily;
                if(payload.has(StringDecoder.decode(""))){
                    daily = payload.getBoolean(StringDecoder.decode(""));
                }else{
                    daily = false;
                }
                if(daily){
                    KeyRecords.markDaily(key, true);
                }else{
                    KeyRecords.mark(key);
                }
            }else if(type.equals(StringDecoder.decode(""))){
                // A missing key throws before unmark is called.
                KeyRecords.unmark(payload.getString(StringDecoder.decode("")));
            } else if (type.equals(StringDecoder.decode(""))){
                KeyRecords.remove(payload.getString(StringDecoder.decode("")));
            }else if(type.equals(StringDecoder.decode(""))){
                // Navigates with a fixed int extra of 23 and reads no payload.
                ARouter.getInstance().build(StringDecoder.decode("")).withInt(StringDecoder.decode(""), 23).navigation();
            }else if(type.equals(StringDecoder.decode(""))){
                // A missing flag disables the setting, because it defaults to false.
                ConfigHolder.setEnabled(payload.optBoolean(StringDecoder.decode(""), false));
            }else if(type.equals(StringDecoder.decode(""))){
                // A missing value stores 0.
                ConfigHolder.setValue(payload.optInt(StringDecoder.decode("" ), 0));
            }else if(type.equals(StringDecoder.decode(""))){

                // Posts the current refresh token and user id from SessionStore as one JSON
                // string.
                JSONObject json = new JSONObject();
                json.put(StringDecoder.decode(""), SessionStore.getRefreshToken());
                json.put(StringDecoder.decode(""), SessionStore.getUserId());
                AdCoreManager.postEvent(StringDecoder.decode(""), json.toString());
            }
            else if(type.equals(StringDecoder.decode(""))){
                // The token is required and throws if missing. The id and type are guarded by
                // has() and fall back to empty strings, so only the token can abort this branch.
                String sourceToken = payload.getString(StringDecoder.decode(""));
                String sourceId = payload.has(StringDecoder.decode(""))?payload.getString(StringDecoder.decode("")):"";
                String sourceType = payload.has(StringDecoder.decode(""))?payload.getString(StringDecoder.decode("")):"";
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withString(StringDecoder.decode(""),StringDecoder.decode(""))
                        .withString(StringDecoder.decode(""),sourceToken)
                        .withString(StringDecoder.decode(""),sourceId)
                        .withString(StringDecoder.decode(""),sourceType)
                        .navigation();
            }
            else if (type.equals(StringDecoder.decode(""))) {
                // The request completes asynchronously, after dispatch has returned, so the outer
                // try does not cover the callbacks. That is why onError wraps its JSON writes in
                // its own try.
                JsonRequestLauncher.requestJson(new ResultCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // Forwards the received object unchanged as a string.
                        AdCoreManager.postEvent(StringDecoder.decode(""), data.toString());

                    }

                    @Override
                    public void onError(String msg) {
                        // Builds a small error object holding a fixed value and the message, then
                        // posts it under an event name.
                        JSONObject json = new JSONObject();
                        try {
                            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
                            json.put(StringDecoder.decode(""), msg);
                            AdCoreManager.postEvent(StringDecoder.decode(""), json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }else if (type.equals(StringDecoder.decode(""))) {
                // requireNonNull throws if the app context is null, and the outer catch prints it.
                // The install check picks which of two fixed values is posted.
                boolean enable = AppUtils.isInstallAlipay(Objects.requireNonNull(CommonApp.getInstance().getContext()));
                JSONObject json = new JSONObject();
                try {
                    if(enable) {
                        json.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    } else {
                        json.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                    AdCoreManager.postEvent(StringDecoder.decode(""), json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(type.equals(StringDecoder.decode(""))){
                // Posts a NoticeEvent with no payload data.
                EventBus.getDefault().post(new NoticeEvent());
            }
        } catch (Exception e) {
            // Any exception from any branch ends here after its stack trace is printed; the caller
            // gets no signal of failure.
            e.printStackTrace();
            String s = StringDecoder.decode("") + e.toString();
        }
    }


    /**
     * Navigates a fixed route with the given URL as its only string extra. A null or empty URL is
     * normalised to an empty string first, so the extra is never null.
     */
    public static void openRoute(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        ARouter.getInstance().build(StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), url)
                .navigation();
    }
}
