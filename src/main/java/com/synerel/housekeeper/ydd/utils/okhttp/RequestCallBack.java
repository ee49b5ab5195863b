/*
 * Receives the outcome of one request: either a failure with the exception and its message, or a
 * typed reply.
 */
package com.synerel.housekeeper.ydd.utils.okhttp;

public interface RequestCallBack<T> {

    void onFailure(Exception e, String s);

    void onResponse(T response);
}
