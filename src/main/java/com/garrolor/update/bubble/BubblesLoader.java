/*
 * Fetches bubble data from the API and passes the result to a listener. The request handle is kept
 * so that a new fetch waits for the old one to end and cancelRequest can stop it. Errors only show
 * a message, and the listener is not called.
 */
package com.garrolor.update.bubble;

import com.garrolor.request.RequestHandle;

import android.content.Context;

import com.garrolor.bean.networkresult.databean.BubblesListDataBean;
import com.garrolor.interfaces.bubble.BubblesData;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;

public class BubblesLoader {
  public BubblesLoader(Context context) {}

  public void cancelRequest() {
    RequestFactory.cancelRequest(request);
  }

  private RequestHandle request;

  public interface BubblesLoadListener {
    void onLoaded(BubblesData data);
  }

  public void refresh(final BubblesLoadListener l) {
    // Refresh does nothing when the listener is null or a request is still in flight, so
    // overlapping calls collapse into one fetch.
    if (l != null && (request == null || request.isFinished() || request.isCancelled())) {
      request = RequestFactory.getInstance().requestBubbles(new ApiCallbacks.BubblesListCallback() {
        @Override
        public void onSuccess(BubblesListDataBean data) {
          l.onLoaded(data);
        }

        @Override
        public void onError(NetworkResponseException e) {
          ViewUtils.showMessage("刷新气泡失败");
        }
      });
    }
  }
}
