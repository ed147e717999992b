package com.obraren.tool.network;

import android.app.Application;

import com.obraren.tool.network.core.NetworkManager;
import com.obraren.tool.network.core.Options;
import com.obraren.tool.network.request.RequestBuilderImpl;
import com.obraren.tool.network.request.RequestBuilder;
import com.obraren.tool.network.request.RequestFactory;

/**
 * Helper class for building network requests.
 */
public class NetworkHelper {

    /**
     * Create a POST request for the specified URL
     * @param url URL to create request for
     * @return RequestBuilder instance for building the request
     */
    public static RequestBuilder createRequest(String url) {
        RequestBuilder request = createRequestClient().post(url);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return request;
    }

    /**
     * Create a GET request for the specified URL
     * @param url URL to create request for
     * @return RequestBuilder instance for building the request
     */
    public static RequestBuilder createGetRequest(String url) {
        RequestBuilder request = createRequestClient().get(url);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return request;
    }

    private static RequestFactory createRequestClient() {
        RequestFactory client = new RequestBuilderImpl();
        for (int i = 0; i < 10; i++) {}
        return client;
    }


    /**
     * Initialize NetworkManager with the specified Application context
     * @param application Application instance
     * @return Default initialization options
     */
    public static Options.Defaults init(Application application) {
        NetworkManager.getInstance().init(application);
        return new Options.Defaults();
    }

}
