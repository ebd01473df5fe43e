/*
 * Receives OkHttp's callbacks on a worker thread and moves all further handling to the main thread
 * through MyApp's main handler. Every response, whatever its status code, is read fully as UTF-8
 * text and handed to onBodyReceived. Failures are mapped to timeout, cancellation or generic
 * communication errors on the wrapped callback.
 */
package com.garrolor.network.request.callback;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.exception.network.ConnectTimeoutException;
import com.garrolor.exception.network.MessageException;
import com.garrolor.exception.network.UserCancelledException;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.callback.ApiCallbacks.BaseCallback;

import java.io.IOException;
import java.net.SocketTimeoutException;

public abstract class NetCallback implements Callback {
    // private, so the typed callback parameter of each anonymous subclass is not hidden by it
    private final BaseCallback callback;
    protected String tag;
    /**
     * Set on the main thread once a response or failure has been handled. It stays false on
     * ApiRequest's offline path.
     */
    private boolean finished;

    public NetCallback(BaseCallback callback) {
        this.callback = callback;
    }

    public BaseCallback getCallback() {
        return callback;
    }

    public boolean isFinished() {
        return finished;
    }

    protected abstract void onBodyReceived(int statusCode, String body);

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        final int statusCode = response.code();
        // The body is read here on the OkHttp thread before posting, so only the finished string
        // crosses threads.
        final String body = new String(response.body().bytes(), "UTF-8");

        MyApp.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                finished = true;
                logResponse(body);
                onBodyReceived(statusCode, body);
            }
        });
    }

    protected void logResponse(String body) {
        ViewUtils.log(tag + body);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        MyApp.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                finished = true;
                ViewUtils.log("获取网络数据出错，" + e.getMessage());

                if (e instanceof SocketTimeoutException) {
                    callback.onError(new ConnectTimeoutException());
                } else if (e.getMessage() != null && "canceled".equals(e.getMessage().toLowerCase())) {
                    callback.onError(new UserCancelledException());
                } else {
                    callback.onError(new MessageException(MyApp.getAppContext().getString(R.string.networkCommunicationError)));
                }
            }
        });
    }
}
