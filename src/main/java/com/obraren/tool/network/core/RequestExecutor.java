/*
 * Contract for running a request config; it extends RequestHandle so an executor can return itself
 * as the handle.
 */
package com.obraren.tool.network.core;

import com.obraren.tool.network.request.RequestConfig;
import com.obraren.tool.network.request.RequestHandle;
import com.obraren.tool.network.response.IResponse;

public interface RequestExecutor extends RequestHandle {

    <T> RequestHandle execute(RequestConfig config, IResponse<T> response);

}
