/*
 * Fluent builder contract: collect parameters, then send through the default executor or a given
 * one, getting back a handle.
 */
package com.obraren.tool.network.request;

import com.obraren.tool.network.core.RequestExecutor;
import com.obraren.tool.network.response.IResponse;

public interface RequestBuilder {
    <T> RequestHandle execute(IResponse<T> response);

    RequestBuilder addParam(String key, Object value);


    <T> RequestHandle executeWith(RequestExecutor executor, IResponse<T> response);
}
