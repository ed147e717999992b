/*
 * Supplies what a concrete executor shares: turning a callback's declared type argument into a
 * fastjson ParameterizedType for a ResponseBean, as either a list or a single object. It also
 * supplies two hooks that pass the URL and header map through unchanged while options is null. The
 * executor picks one of the two types for each reply and hands it to fastjson.
 */
package com.obraren.tool.network.core;

import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.TypeResolver;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseRequestHandler implements RequestExecutor {
    /**
     * Read only by processUrl and processParams, which both throw NullPointerException when it is
     * non-null.
     */
    protected Options options;

    protected <T> ParameterizedType resolveResponseType(IResponse<T> response) {
        //多列表
        ParameterizedType responseType;
        // Only interfaces declared directly on the runtime class are seen. An anonymous new
        // IResponse<User>(){} qualifies, while a class that inherits IResponse through a
        // superclass falls back to Object.
        Type[] genericInterfaces = response.getClass().getGenericInterfaces();
        if (genericInterfaces.length > 0 && genericInterfaces[0] instanceof ParameterizedType) {
            List<TypeResolver.TypeArgSpec> chain = new ArrayList<>();
            chain.add(new TypeResolver.TypeArgSpec(0, 0));
            chain.add(new TypeResolver.TypeArgSpec(1, 0));
            final Class clazz = TypeResolver.resolveObjectTypeArgument(response, 0, chain);
            // The resolved element class is wrapped as List<clazz>, so an array payload parses as
            // ResponseBean<List<clazz>>.
            final Type type = new ParameterizedTypeImpl(new Class[]{clazz}, null, List.class);
            responseType = new ParameterizedTypeImpl(new Type[]{type}, null, ResponseBean.class);
        } else {
            responseType = new ParameterizedTypeImpl(new Type[]{Object.class}, null, ResponseBean.class);
        }
        return responseType;
    }

    protected HashMap<String, String> processParams(HashMap<String, String> params) {
        // a set Options is rejected
        if (options != null) {
            throw new NullPointerException();
        }
        return params;
    }

    protected <T> ParameterizedType buildResponseType(IResponse<T> response) {
        ParameterizedType responseType;
        Type[] genericInterfaces = response.getClass().getGenericInterfaces();
        if (genericInterfaces.length > 0 && genericInterfaces[0] instanceof ParameterizedType) {
            // Example: for an anonymous IResponse<User> the first type argument is User.class,
            // giving ResponseBean<User>.
            final Class<T> clazz = (Class) (((ParameterizedType) genericInterfaces[0]).getActualTypeArguments()[0]);
            responseType = new ParameterizedTypeImpl(new Type[]{clazz}, null, ResponseBean.class);
        } else {
            responseType = new ParameterizedTypeImpl(new Type[]{Object.class}, null, ResponseBean.class);
        }
        return responseType;
    }

    protected String processUrl(String url) {
        // a set Options is rejected
        if (options != null) {
            throw new NullPointerException();
        }

        return url;
    }

}
