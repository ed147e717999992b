package com.obraren.tool.network.response;

public interface IResponse<T> {

    void onSuccess(T data);

    void onFailure(String code, String msg);
}
