/*
 * Gives the app one process-wide entry point that forwards each request to an executor, creating a
 * Volley-based default from the Application passed to init. init has to run before the first
 * request that relies on the default, because that executor is built once and then reused.
 */
package com.obraren.tool.network.core;

import android.app.Application;

import com.obraren.tool.network.request.RequestConfig;
import com.obraren.tool.network.request.RequestHandle;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.volley.VolleyExecutor;

/**
 * Request Entrance
 */
public class NetworkManager {
    private RequestExecutor executor;
    private Application application;

    /**
     * The holder is initialized on the first getInstance call, which the JVM makes lazy and
     * thread-safe.
     */
    private static class InstanceHolder {
        private static final NetworkManager instance = new NetworkManager();
    }

    private NetworkManager() {

    }

    public static NetworkManager getInstance() {
        return NetworkManager.InstanceHolder.instance;
    }

    private RequestExecutor getExecutor() {
        if (executor == null) {
            executor = new VolleyExecutor(application);
        }
        return executor;
    }

    public <T> RequestHandle execute(RequestExecutor executor, RequestConfig config, IResponse<T> response) {
        if (executor == null) {
            executor = getExecutor();
        }
        return executor.execute(config, response);
    }

    public <T> RequestHandle send(RequestConfig config, IResponse<T> response) {
        return execute(null, config, response);
    }

    public void init(Application application) {
        this.application = application;
    }
}
