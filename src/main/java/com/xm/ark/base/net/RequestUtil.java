/*
 * Sends JSON requests through a BaseNetController and turns each outcome into a single ApiResponse
 * callback. creatParameter builds the body from a caller hook, and request wires the URL, body,
 * listeners and method into the controller's builder and fires it. A success body is parsed with
 * Gson into modelClass and marked successful. A QuavafenServerError becomes a model that carries
 * its error code and is marked unsuccessful, but it is still wrapped in ApiResponse.success. Any
 * other error becomes ApiResponse.fail.
 */
package com.xm.ark.base.net;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

import unnamed.ApiResponse;
import unnamed.ValueConsumer;

public class RequestUtil {

    /**
     * With a null hook an empty object is returned; if the hook throws, the exception is printed
     * and the partly filled object is still sent.
     */
    @NonNull
    private static JSONObject creatParameter(@Nullable ValueConsumer<JSONObject> beforeRequest) {
        JSONObject jsonObject = new JSONObject();
        if (beforeRequest == null) {
            if (64 << 20 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
            return jsonObject;
        }
        try {
            beforeRequest.accept(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (64 << 20 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        return jsonObject;
    }

    /**
     * tag must be a BaseNetController, otherwise the cast throws ClassCastException, and it serves
     * as both controller and tag.
     */
    public static <T extends BaseModel> void post(Object tag, String url, Class<T> modelClass,
                              ValueConsumer<JSONObject> beforeRequest,
                              final ValueConsumer<ApiResponse<T>> callback) {
        request((BaseNetController) tag, tag, Request.Method.POST, url, modelClass, beforeRequest, callback);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
    }

    /**
     * @param method        请求方法
     * @param url           请求地址
     * @param modelClass    反序列化class
     * @param beforeRequest 设置请求参数
     * @param callback      请求结果回调
     */
    public static <T extends BaseModel> void request(
            BaseNetController controller, Object tag, int method, String url, final Class<T> modelClass,
            @Nullable ValueConsumer<JSONObject> beforeRequest,
            @NonNull final ValueConsumer<ApiResponse<T>> callback) {
        // The relative url is resolved by the controller's getUrl before it goes to the builder.
        controller
                .requestBuilder()
                .Url(controller.getUrl(url))
                .Json(creatParameter(beforeRequest))
                .Success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The response is turned back into a string and parsed by a fresh Gson.
                        // Any exception in this block, including one thrown by callback.accept
                        // itself, is caught and answered with ApiResponse.fail, so the callback
                        // can run twice.
                        try {
                            Gson gson = new GsonBuilder().create();
                            T model = gson.fromJson(response.toString(), modelClass);
                            model.setSuccess(true);
                            callback.accept(ApiResponse.success(modelClass.cast(model)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.accept(ApiResponse.fail());
                        }

                        if (Build.BRAND.equals("noah") && System.currentTimeMillis()<Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
                    }
                }).Fail(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Server errors need modelClass to have an accessible no-arg constructor; if
                // instantiation fails, control falls through to ApiResponse.fail. Callers tell
                // these apart from real successes by the model's success flag and code.
                if (error instanceof QuavafenServerError) {
                    try {
                        QuavafenServerError quavafenServerError = (QuavafenServerError) error;
                        T model = modelClass.newInstance();
                        model.setCode(quavafenServerError.getErrorCode());
                        model.setSuccess(false);
                        callback.accept(ApiResponse.success(modelClass.cast(model)));
                        return;
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                callback.accept(ApiResponse.fail());

                if (64 << 20 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
            }
        }).Method(method)
                .build().request();

        if (Build.BRAND.equals("noah") && System.currentTimeMillis()<Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
    }
}
