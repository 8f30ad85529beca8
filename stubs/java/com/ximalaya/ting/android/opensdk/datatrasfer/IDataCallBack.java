/*
 * Stand-in for outside code: the result callback of the Ximalaya open SDK
 * (com.ximalaya.ting.android.opensdk), part of the small replacement in stubs/java that asks the
 * local audio server over HTTP. See CommonRequest.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

/**
 * Receives the answer of one CommonRequest call, on the main thread: either onSuccess with the
 * parsed result or onError with a code and a message.
 */
public interface IDataCallBack<T> {

    void onSuccess(T result);

    void onError(int code, String message);
}
