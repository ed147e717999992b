/*
 * Sends per-user requests: a step upload by PUT, a task record by POST and a user-info fetch by
 * GET. Each method resolves its URL through the inherited getUrl with one path segment and builds
 * a JSON body. It then hands the caller's listeners to the base request builder. Unlike
 * BindNetController it does not override getNewUrl; it only supplies getFunName to the base class.
 * Every build-and-send step sits inside a try block, so a failure is printed and neither listener
 * is called.
 */
package com.xm.ark.coin.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class UserNetController extends BaseNetController {

    /**
     * Runtime simple name, so a subclass instance holds the subclass's name rather than this
     * class's.
     */
    private final String className = getClass().getSimpleName();

    /**
     * Public, unlike BindNetController's constructor, so any caller with a Context can create one.
     */
    public UserNetController(Context context) {
        super(context);
    }

    /**
     * 路径
     */
    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return funName;
    }

    /**
     * 上传用户数据
     *
     * @param stepNum  步数
     * @param clean    清理
     * @param coinUrl  金币页地址
     */
    public void uploadSteps(int stepNum, int clean, String coinUrl, Response.Listener<JSONObject> listener, Response.ErrorListener error) {

        // URL is resolved outside the try block, so an exception here is not caught by it.
        String url = getUrl(StringDecoder.decode(""));
        try {
            // Step count, clean value and coin page URL go into one object. If any put or the
            // request build throws, nothing is sent and the stack trace is printed.
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(""), stepNum);
            obj.put(StringDecoder.decode(""), clean);
            obj.put(StringDecoder.decode(""), coinUrl);
            // PUT, so the upload replaces the user's step data rather than appending a record.
            requestBuilder().Url(url).Json(obj).Success(listener).Fail(error).Method(Request.Method.PUT)
                    .build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 上传关键信息
     *
     * @param activityId       任务id
     * @param doDailyTaskCount 完成次数，大于0时才上传
     */
    public void submitRecord(int activityId, int doDailyTaskCount, String info, Response.Listener<JSONObject> listener, Response.ErrorListener error) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(""), activityId);
            // The count field is sent only when positive. For example 3 is included, while 0 or -1
            // leaves the key out entirely.
            if(doDailyTaskCount > 0) {
                obj.put(StringDecoder.decode(""), doDailyTaskCount);
            }
            // With Android's JSONObject, putting a null info removes that key, so a null info is
            // simply absent from the body.
            obj.put(StringDecoder.decode(""), info);
            requestBuilder().Url(url).Json(obj).Success(listener).Fail(error).Method(Request.Method.POST)
                    .build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(Response.Listener<JSONObject> listener, Response.ErrorListener error) {
        // The user-info path is resolved the same way as the other two requests.
        String url = getUrl(StringDecoder.decode(""));
        int i = 0;
        try {
            JSONObject obj = new JSONObject();
            // An empty JSON object is attached to a GET. The user data arrives through listener.
            requestBuilder().Url(url).Json(obj).Success(listener).Fail(error).Method(Request.Method.GET)
                    .build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (; i < 10; i++) {}
    }
}
