/*
 * Binds to the local UpdateService and lets it run an update check for this client, then shows the
 * result in an UpdateDialog and an optional UI callback. requestUpdate passes this client to the
 * service binder; if the binding has not connected yet, the request is remembered and replayed in
 * onServiceConnected. One lock guards the binder and the pending flag on both paths. getCallback
 * returns an UpdateDownloader listener that stores the offered version and confirm action and
 * shows the dialog, whose download button runs that action.
 */
package com.garrolor.update.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garrolor.app.MyApp;
import com.garrolor.data.address.Action;
import com.garrolor.ui.callback.DialogHost;
import com.garrolor.model.update.UpdateInfo;
import com.garrolor.ui.textcallback.ActivityView;
import com.garrolor.service.UpdateService;
import com.garrolor.util2.ViewUtils;
import com.garrolor.widget.updatedialog.UpdateDialog;

import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class UpdateServiceClient {

  /**
   * Fixed at construction; true only when a UI callback was passed.
   */
  private final boolean listenerSet;

  private final Context context;

  private UpdateService.LocalBinder binder;

  private final Lock lock = new ReentrantLock();

  private boolean pendingRequest = false;

  /**
   * Read by the dialog through getUpdateInfo, so it must be set before showDialog.
   */
  private UpdateInfo versionInfo;

  private Action confirmListener;

  private Action cancelListener;

  private final UpdateCallback listener;

  private final UpdateDialog dialog;

  public interface UpdateCallback extends DialogHost, ActivityView {
  }

  public UpdateServiceClient(Context context, UpdateCallback listener) {
    this.context = context;
    listenerSet = listener != null;
    this.listener = listener;
    // The dialog reads versionInfo and confirmListener when its callbacks fire, not at
    // construction, so later assignments take effect.
    dialog = new UpdateDialog(context,
      new UpdateDialog.UpdateDialogListener() {
        @Override
        public UpdateInfo getUpdateInfo() {
          return versionInfo;
        }

        @Override
        public void onDownload() {
          if (confirmListener != null) {
            confirmListener.run();
          }
        }

        @Override
        public void onDismiss2() {
          if (cancelListener != null) {
            cancelListener.run();
          }
        }
      }
    );
    // Binding starts at construction, and BIND_AUTO_CREATE creates the service if needed; unbind
    // must be called later to release it.
    this.context.bindService(new Intent(this.context, UpdateService.class), connection, Context.BIND_AUTO_CREATE);
  }

  /**
   * If the binder has not connected yet, the request is deferred rather than dropped, and a repeat
   * call still yields a single replay.
   */
  public void requestUpdate() {
    lock.lock();
    try {
      if (binder != null) {
        binder.applyUpdateResult(this);
        pendingRequest = false;
      } else {
        pendingRequest = true;
      }
    } finally {
      lock.unlock();
    }
  }

  public void setVersionInfo(UpdateInfo info) {
    this.versionInfo = info;
  }

  public void setConfirmListener(Action listener) {
    confirmListener = listener;
  }

  private ServiceConnection connection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      lock.lock();
      try {
        // The cast assumes the service runs in this process and returns its LocalBinder.
        binder = (UpdateService.LocalBinder) service;
        if (pendingRequest) {
          // Replays a request made before the connection finished.
          binder.applyUpdateResult(UpdateServiceClient.this);
          pendingRequest = false;
        }
      } finally {
        lock.unlock();
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      ViewUtils.showMessage("AppMain onServiceDisconnected");
    }
  };

  public void unbind() {
    context.unbindService(connection);
  }

  private UpdateDownloader.UpdateListener callback = new UpdateDownloader.UpdateListener() {
    @Override
    public void onUpToDate() {
      if (listener != null) {
        listener.showLoading(false);
        listener.showMessage("当前版本已经是最新版本");
      }
    }

    @Override
    public void onUpdateAvailable(UpdateInfo u, Action confirmListener) {
      if (listener != null) {
        listener.showLoading(false);
      }
      setVersionInfo(u);
      setConfirmListener(confirmListener);
      showDialog();
    }

    @Override
    public void onSkipped() {
      if (listener != null) {
        listener.showLoading(false);
      }
    }

    @Override
    public void onUpgradeFailed(IOException e) {
      if (e != null) {
        e.printStackTrace();
      } else {
        ViewUtils.showMessage("e == null");
      }
      ViewUtils.showMessage("升级失败");
      if (listener != null) {
        listener.showLoading(false);
        MyApp.showToast("升级失败，请稍后重试");
      }
    }
  };

  public UpdateDownloader.UpdateListener getCallback() {
    return callback;
  }

  public boolean isListenerSet() {
    return listenerSet;
  }

  public void showDialog() {
    dialog.show();
  }
}
