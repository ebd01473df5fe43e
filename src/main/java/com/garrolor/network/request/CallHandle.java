/*
 * Adapts an okhttp Call to RequestHandle: every Call method is passed straight to the wrapped
 * call, while isFinished asks the NetCallback instead, so it turns true only once that callback
 * reports it has finished, not when the call itself ends.
 */
package com.garrolor.network.request;

import com.garrolor.network.request.callback.NetCallback;
import com.garrolor.request.RequestHandle;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okio.Timeout;

/**
 * The RequestHandle of an ApiRequest: the okhttp call, finished once its callback has been given
 * the response or the failure.
 */
public class CallHandle implements RequestHandle {
    private final Call call;
    private final NetCallback callback;

    public CallHandle(Call call, NetCallback callback) {
        this.call = call;
        this.callback = callback;
    }

    @Override
    public boolean isCancelled() {
        // isCancelled and isCanceled both read call.isCanceled, so the two always agree.
        return call.isCanceled();
    }

    @Override
    public boolean isFinished() {
        return callback.isFinished();
    }

    @Override
    public Request request() {
        return call.request();
    }

    @Override
    public Response execute() throws IOException {
        // okhttp runs a Call only once, so a second execute or enqueue on the same handle throws
        // IllegalStateException.
        return call.execute();
    }

    @Override
    public void enqueue(Callback responseCallback) {
        call.enqueue(responseCallback);
    }

    @Override
    public void cancel() {
        call.cancel();
    }

    @Override
    public boolean isExecuted() {
        return call.isExecuted();
    }

    @Override
    public boolean isCanceled() {
        return call.isCanceled();
    }

    @Override
    public Timeout timeout() {
        return call.timeout();
    }

    @Override
    public Call clone() {
        // Returns a plain okhttp Call, not a CallHandle, so the copy is not tied to this handle's
        // callback.
        return call.clone();
    }
}
