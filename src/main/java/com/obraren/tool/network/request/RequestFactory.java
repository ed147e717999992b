/*
 * Starts a builder by choosing the GET or POST method for a URL.
 */
package com.obraren.tool.network.request;

public interface RequestFactory {
    RequestBuilder get(String url);

    RequestBuilder post(String url);
}
