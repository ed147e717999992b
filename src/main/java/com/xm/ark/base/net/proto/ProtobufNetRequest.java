/*
 * Builds Volley requests that send a protobuf message as the HTTP body and turn the binary reply
 * back into a protobuf of type T. A caller gets a ProtobufBuilder from requestBuilder, which fixes
 * the reply prototype and the queue, optionally sets the request message and customResponse, then
 * calls build. createRequest wraps the stored listeners and creates a ProtobufRequest with a retry
 * policy. That request carries raw bytes through Volley and decodes them only in deliverResponse,
 * either straight into T or by first unwrapping a NetProtobuf.Response envelope whose code must
 * equal STATUS_SUCCESS.
 */
package com.xm.ark.base.net.proto;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.xm.ark.base.net.AbstractNetRequest;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.net.QuavafenServerError;
import com.xm.ark.base.net.proto.bean.NetProtobuf;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <li>类说明：protobuff协议的请求对象</li>
 */
public class ProtobufNetRequest<T extends Message> extends
        AbstractNetRequest<ProtobufNetRequest<T>, T> {
    /**
     * Used only as a factory: its newBuilderForType gives a builder of the same message type, into
     * which the reply bytes are merged.
     */
    private final T mResponsePrototype;
    /**
     * True parses the reply body directly as T; false decodes it first as a NetProtobuf.Response
     * envelope and parses only its data field as T.
     */
    private boolean isCustomResponse;

    /** 请求参数 */
    private final Message mRequestProtobuf;

    /**
     * Sets the success code to 0, the same value deliverResponse compares the envelope code
     * against.
     */
    protected ProtobufNetRequest(ProtobufBuilder<T> builder) {
        super(builder);
        this.mRequestProtobuf = builder.mRequestProtobuf;
        this.mResponsePrototype = builder.mResponsePrototype;
        this.isCustomResponse = builder.isCustomResponse;
        this.mSuccessCode = ProtobufRequest.STATUS_SUCCESS;
    }

    /**
     * ResponseClass is private, so this is the only way to obtain a builder, and every builder is
     * bound to NetWorker's queue for the given context.
     */
    public static <T extends Message> ProtobufBuilder<T> requestBuilder(Context context, T responsePrototype) {
        return new ProtobufBuilder<T>(context, NetWorker.getRequestQueue(context)).ResponseClass(responsePrototype);
    }

    /**
     * paramsStr becomes the value of the single request header in ProtobufRequest, not the body;
     * the body comes only from mRequestProtobuf.
     */
    @Override
    protected Request<?> createRequest(String paramsStr, JSONObject defaultParamsJO) {
        // When logging is on, builds a text of method, URL, request message as JSON via
        // JsonFormat, and params; the reply is then forwarded to mListener, and is dropped if
        // mListener is null.
        Response.Listener<T> listener = response -> {
            if (LogUtils.isLogEnable()) {
                String str = StringDecoder.decode("");
                str += StringDecoder.decode("");
                str += StringDecoder.decode("");
                str += StringDecoder.decode("");
                str += StringDecoder.decode("");
                str += StringDecoder.decode("") + mMethod;
                str += StringDecoder.decode("");
                str += StringDecoder.decode("") + mRequestUrl;
                str += StringDecoder.decode("");
                str += StringDecoder.decode("") + (mRequestProtobuf != null ? JsonFormat.printToString(mRequestProtobuf) : "");
                str += StringDecoder.decode("");
                str += StringDecoder.decode("") + paramsStr;
                // The reply is appended only when it is non-null and its class's simple name
                // differs from a decoded name.
                if (response != null && !response.getClass().getSimpleName().equals(StringDecoder.decode(""))) {
                    str += StringDecoder.decode("");
                    str += StringDecoder.decode("") + JsonFormat.printToString(response);
                }
                str += StringDecoder.decode("");
                str += StringDecoder.decode("");
            }
            if (mListener != null) {
                mListener.onResponse(response);
            }
        };

        // Same pattern as the success path; a null error is described as an empty message before
        // mErrorListener, if set, is called.
        Response.ErrorListener errorListener = error -> {
            if (LogUtils.isLogEnable()) {
                String str = StringDecoder.decode("");
                str += StringDecoder.decode("");
                str += StringDecoder.decode("");
                str += StringDecoder.decode("");
                str += StringDecoder.decode("");
                str += StringDecoder.decode("") + mMethod;
                str += StringDecoder.decode("");
                str += StringDecoder.decode("") + mRequestUrl;
                str += StringDecoder.decode("");
                str += StringDecoder.decode("") + (mRequestProtobuf != null ? JsonFormat.printToString(mRequestProtobuf) : "");
                str += StringDecoder.decode("");
                str += StringDecoder.decode("") + paramsStr;
                str += StringDecoder.decode("");
                str += StringDecoder.decode("") + (error != null ? error.getMessage() : "");
                str += StringDecoder.decode("");
                str += StringDecoder.decode("");
            }
            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }
        };

        // Typed as Request<byte[]> because Volley only moves bytes; conversion to T happens in
        // ProtobufRequest.deliverResponse.
        Request<byte[]> result = new ProtobufRequest<>(mMethod, mRequestUrl, paramsStr,
                mRequestProtobuf, mResponsePrototype, isCustomResponse, listener, errorListener);

        // 设置默认重试策略
        if (mDefaultRetryPolicy != null) {
            result.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            // Fallback: a 30000 ms first attempt and one retry; with multiplier 1f Volley raises
            // the retry timeout to 30000 + 30000 × 1 = 60000 ms.
            result.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        }

        if (LogUtils.isLogEnable()) {
            String str = StringDecoder.decode("");
            str += StringDecoder.decode("");
            str += StringDecoder.decode("");
            str += StringDecoder.decode("");
            str += StringDecoder.decode("");
            str += StringDecoder.decode("") + mMethod;
            str += StringDecoder.decode("");
            str += StringDecoder.decode("") + mRequestUrl;
            // A set mRequestArray is logged in place of the protobuf message.
            if (mRequestArray != null) {
                str += StringDecoder.decode("");
                str += StringDecoder.decode("") + mRequestArray.toString();
            } else {
                str += StringDecoder.decode("");
                str += StringDecoder.decode("") + (mRequestProtobuf != null ? JsonFormat.printToString(mRequestProtobuf) : "");
            }
            str += StringDecoder.decode("");
            str += StringDecoder.decode("") + paramsStr;
            str += StringDecoder.decode("");
            str += StringDecoder.decode("");
        }

        return result;
    }

    public static class ProtobufRequest<T extends Message> extends Request<byte[]> {
        private final Response.Listener<T> mSuccessListener;
        /**
         * parseResponse reads the listener under this lock.
         */
        private final Object mLock = new Object();
        private final boolean isCustomResponse;
        /**
         * 请求头的值
         */
        private final String mHeaderStr;

        /**
         * 请求参数
         */
        private final MessageLite mRequestProtobuf;

        private final T mResponsePrototype;

        /**
         * 协议匹配成功的 code
         */
        public static final int STATUS_SUCCESS = 0;

        public ProtobufRequest(int method, String url, String headerStr,
                               MessageLite reqProtobuf, T responsePrototype, boolean isCustomResponse, Response.Listener<T> listener,
                               @Nullable Response.ErrorListener errorListener) {
            super(method, url, errorListener);

            this.mHeaderStr = headerStr;
            this.mRequestProtobuf = reqProtobuf;
            this.mSuccessListener = listener;
            this.mResponsePrototype = responsePrototype;
            this.isCustomResponse = isCustomResponse;
        }

        /**
         * A null listener means the bytes are never parsed. Malformed bytes make mergeFrom throw
         * InvalidProtocolBufferException, which deliverResponse turns into a ParseError.
         */
        @SuppressWarnings("unchecked")
        private void parseResponse(ByteString response) throws InvalidProtocolBufferException {
            if (mSuccessListener != null) {
                Response.Listener<T> listener;
                synchronized (mLock) {
                    listener = mSuccessListener;
                }
                T realResponse = (T) mResponsePrototype.newBuilderForType()
                        .mergeFrom(response)
                        .build();
                listener.onResponse(realResponse);
            }
        }

        @Override
        public byte[] getBody() {
            byte[] result;
            // With no request message the body is null, so the request is sent without a body.
            if (mRequestProtobuf != null) {
                result = mRequestProtobuf.toByteArray();
            } else {
                result = null;
            }
            return result;
        }

        @Override
        public String getBodyContentType() {
            return StringDecoder.decode("");
        }

        /**
         * A non-empty mHeaderStr yields a new map holding just that one header, replacing whatever
         * super would return; null or empty falls back to super.getHeaders().
         */
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            if (!TextUtils.isEmpty(mHeaderStr)) {
                Map<String, String> headers = new HashMap<>();
                headers.put(StringDecoder.decode(""), mHeaderStr);
                return headers;
            }
            return super.getHeaders();
        }

        @Override
        protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            // Passes the bytes through untouched, with cache headers from the response; all
            // protobuf decoding is left to deliverResponse on Volley's delivery thread.
            try {
                return Response.success(response.data,
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }

        }

        @Override
        protected void deliverResponse(byte[] response) {
            try {
                // Custom mode copies the bytes into a ByteString and parses them as T with no code
                // check.
                if (isCustomResponse) {
                    parseResponse(ByteString.copyFrom(response));
                } else {
                    // Example: an envelope with code 0 has its data parsed as T; code 5 instead
                    // produces a QuavafenServerError carrying 5 and the envelope message, routed
                    // through deliverError to the error listener.
                    NetProtobuf.Response wrapperRes = NetProtobuf.Response.parseFrom(response);

                    if (LogUtils.isLogEnable()) {
                        String str = StringDecoder.decode("");
                        str += StringDecoder.decode("") + JsonFormat.printToString(wrapperRes);
                    }

                    if (wrapperRes.getCode() == STATUS_SUCCESS) {
                        parseResponse(wrapperRes.getData());
                    } else {
                        QuavafenServerError error = new QuavafenServerError();
                        error.setErrorCode(wrapperRes.getCode());
                        error.setMessage(wrapperRes.getMsg());
                        deliverError(error);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // A decoding failure in either mode reaches the error listener as a ParseError
                // with the original stack trace instead of escaping as an exception.
                if (LogUtils.isLogEnable()) {
                    e.printStackTrace();
                }

                ParseError error = new ParseError(e);
                error.setStackTrace(e.getStackTrace());
                deliverError(error);
            }
        }
    }

    /**
     * Adds the protobuf request message, reply prototype and parsing mode to the base builder's
     * settings.
     */
    public static class ProtobufBuilder<T extends Message> extends
            AbstractNetRequest.AbstractNetRequestBuilder<ProtobufNetRequest<T>, T> {

        /** 请求参数 */
        private Message mRequestProtobuf;

        /**
         * Must be non-null before a reply arrives, since parseResponse calls newBuilderForType on
         * it.
         */
        private T mResponsePrototype;

        /**
         * Defaults to envelope parsing until customResponse is called.
         */
        private boolean isCustomResponse = false;

        private ProtobufBuilder<T> ResponseClass(T responsePrototype) {
            this.mResponsePrototype = responsePrototype;
            return this;
        }

        /**
         * Accepts a message of any type, unrelated to the reply type T.
         */
        public <M extends Message> ProtobufBuilder<T> RequestProtobuf(M reqProtobuf) {
            this.mRequestProtobuf = reqProtobuf;
            return this;
        }

        public ProtobufBuilder<T> customResponse() {
            this.isCustomResponse = true;
            return this;
        }

        /**
         * Private, so builders exist only through requestBuilder.
         */
        private ProtobufBuilder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        /**
         * 构建具体的对象
         *
         * @return ProtobufNetRequest
         */
        @Override
        public ProtobufNetRequest<T> build() {
            // Fills in an empty JSONObject when no request data was set; a missing URL makes build
            // throw IllegalArgumentException.
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }
            if (mRequestUrl == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }

            return new ProtobufNetRequest<>(this);
        }
    }
}
