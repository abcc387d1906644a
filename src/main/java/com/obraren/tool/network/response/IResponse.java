/*
 * Receives either the converted data or a failure code and message, both as text.
 */
package com.obraren.tool.network.response;

/**
 * The answer to a request of NetworkClient, on the main thread.
 */
public interface IResponse<T> {

    void onSuccess(T data);

    void onFailure(String code, String msg);
}
