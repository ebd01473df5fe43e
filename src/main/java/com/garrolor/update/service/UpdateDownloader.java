/*
 * Checks the server for a newer version code as a process-wide singleton. On the user's
 * confirmation it downloads the APK with the system DownloadManager, verifies its size and MD5,
 * and opens the package installer. startCheck gates each check on a successful init, on no check
 * being in flight, and on a one-day interval unless the check is manual. The server response is
 * kept in latestInfo, which the download runnable, the completion receiver and the validity check
 * all read, so they need a successful check first. The listener is held weakly; if it has been
 * collected when the response arrives, its callbacks are skipped.
 */
package com.garrolor.update.service;

import com.garrolor.request.RequestHandle;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.garrolor.app.MyApp;
import com.garrolor.bean.networkresult.databean.UpdateDataBean;
import com.garrolor.data.address.Action;
import com.garrolor.model.update.UpdateInfo;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.util2.ViewUtils;
import com.garrolor.util.io.IoUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.preference.AppPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class UpdateDownloader {
  private static UpdateDownloader instance = null;

  private final AppPreferences preferences = AppPreferences.getInstance();

  /**
   * Set only when the constructor could read the package info; while it is false, startCheck never
   * starts a check.
   */
  private boolean ready = false;

  /**
   * Read and written only under lock. It is true from the start of a request until either response
   * callback runs, which blocks overlapping checks.
   */
  private boolean checking = false;

  /**
   * Static, so getVersionName works without the instance; it stays null until the singleton is
   * built.
   */
  private static String versionName;

  /**
   * A server version code strictly greater than this means an update: with 12 installed, a server
   * value of 13 offers an update and 12 reports up to date.
   */
  private int versionCode;

  private Lock lock = new ReentrantLock();

  /**
   * Millisecond timestamp read from preferences and compared with the current time in
   * isCheckedWithinDay.
   */
  private long lastCheckTime;

  /**
   * Set once a download is enqueued and the receiver registered; release unregisters only then,
   * because unregistering a receiver that was never registered throws.
   */
  private boolean downloadStarted = false;

  private RequestHandle checkRequest;

  private DownloadManager downloadManager;

  /**
   * If the package lookup fails, ready stays false and the download manager is never fetched, so
   * every later startCheck reports onSkipped.
   */
  private UpdateDownloader() {
    try {
      Context context = MyApp.getAppContext();
      PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
          PackageManager.GET_CONFIGURATIONS);
      versionCode = info.versionCode;
      info = context.getPackageManager().getPackageInfo(context.getPackageName(),
          PackageManager.GET_CONFIGURATIONS);
      versionName = info.versionName;
      loadLastCheckTime();
      downloadManager = (DownloadManager) MyApp.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
      ready = true;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      ready = false;
      ViewUtils.showMessage("版本检测模块初始化错误");
    }
  }

  public static UpdateDownloader getInstance() {
    if (instance == null) {
      synchronized (UpdateDownloader.class) {
        if (instance == null) {
          instance = new UpdateDownloader();
        }
      }
    }
    return instance;
  }

  private File getDownloadDir() {
    return new File(MyApp.fileCacheDir);
  }

  /**
   * The name comes from the server's version code, for example update_13.apk for 13, so isApkValid
   * and installApk find the same file again.
   */
  private File apkFile(int newVersionCode) {
    return new File(getDownloadDir(), "update_" + newVersionCode + ".apk");
  }

  /**
   * Id returned by enqueue; the receiver queries only this download.
   */
  private long downloadId = 0l;

  /**
   * Null until the first successful check; the download, validity and install steps all depend on
   * it.
   */
  private UpdateInfo latestInfo;

  private void setDownloadId(long downloadId) {
    this.downloadId = downloadId;
  }

  /**
   * The checking flag is cleared in all cases, but the stored check time is reset and reloaded
   * only when the listener is still reachable.
   */
  private void onCheckFinished(UpdateListener updateListener) {
    setChecking(false);
    if (updateListener != null) {
      // 只有在api执行完才写入preferences
      preferences.clearLastVersionCheck();
      loadLastCheckTime();
    }
  }

  /**
   * The flag is set before the request is issued, so a concurrent startCheck sees the check as in
   * flight.
   */
  private void checkVersion(final WeakReference<UpdateListener> listenerReference) {
    setChecking(true);
    checkRequest = RequestFactory.getInstance().requestUpdate(new ApiCallbacks.UpdateCallback() {
      @Override
      public void onSuccess(UpdateDataBean data) {
        // Uses the same "strictly greater" comparison as the branch below.
        ViewUtils.showMessage("版本检测完成：" + ((data != null && data.get_versionCode() > versionCode) ? "有新版本" :
            "已经是最新版本"));
        final UpdateListener updateListener = listenerReference.get();
        onCheckFinished(updateListener);
        // Stored before branching so that the download action, run later, reads this response.
        latestInfo = data;
        if (data != null && data.get_versionCode() > versionCode) {
          // 有新版本，更新并执行版本回调
          preferences.saveHasNewVersion(true);
          if (updateListener != null) {
            // Running the action moves the hash check and the enqueue onto the app thread pool
            // instead of the caller's thread.
            updateListener.onUpdateAvailable(data, new Action() {
              @Override
              public void run() {
                MyApp.getThreadPool().execute(downloadRunnable);
              }
            });
          }
        } else {
          // With no newer version, every leftover file ending in .apk (in any case) in the
          // download dir is deleted.
          File dir = getDownloadDir();
          if (dir.exists() && dir.isDirectory()) {
            for (File f : dir.listFiles()) {
              if (f.isFile() && f.getName().toLowerCase().endsWith(".apk")) {
                f.delete();
              }
            }
          }
          preferences.saveHasNewVersion(false);
          if (updateListener != null) {
            updateListener.onUpToDate();
          }
        }
      }

      @Override
      public void onError(NetworkResponseException e) {
        ViewUtils.showMessage("版本检测失败");
        final UpdateListener updateListener = listenerReference.get();
        onCheckFinished(updateListener);
        if (updateListener != null) {
          updateListener.onUpgradeFailed(e);
        }
      }
    });
  }

  private void setChecking(boolean checking) {
    lock.lock();
    try {
      this.checking = checking;
    } finally {
      lock.unlock();
    }
  }

  public static String getVersionName() {
    return versionName;
  }

  /**
   * Installs an already downloaded file if it passes verification; otherwise it starts a fresh
   * download.
   */
  private Runnable downloadRunnable = new Runnable() {
    private void startDownload() {
      String url = RequestFactory.buildUrl(latestInfo.get_url());
      DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
      // Roaming is disabled, and the file goes to the versioned path that isApkValid later checks.
      request.setAllowedOverRoaming(false);
      request.setDestinationUri(Uri.fromFile(apkFile(latestInfo.get_versionCode())));

      // Enqueue the download and keep its id
      setDownloadId(downloadManager.enqueue(request));
      // Registered after enqueue; downloadStarted is set last so release unregisters only a
      // receiver that was registered.
      MyApp.getAppContext().registerReceiver(downloadReceiver,
          new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
      downloadStarted = true;
    }

    @Override
    public void run() {
      if (isApkValid()) {
        installApk();
      } else {
        startDownload();
      }
    }
  };

  /**
   * Looks up only downloadId and reports its status; on success it hands installing over to the
   * main thread.
   */
  private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      DownloadManager.Query query = new DownloadManager.Query();
      query.setFilterById(downloadId);
      Cursor c = downloadManager.query(query);
      if (c != null) {
        if (c.moveToFirst()) {
          int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));

          switch (status) {
            case DownloadManager.STATUS_FAILED:
              ViewUtils.showMessage(">>>下载失败");
              MyApp.showToast("下载安装包失败，请稍后重新尝试");
              break;
            case DownloadManager.STATUS_PAUSED:
              ViewUtils.showMessage(">>>下载暂停");
              break;
            case DownloadManager.STATUS_PENDING:
              ViewUtils.showMessage(">>>下载延迟");
              break;
            case DownloadManager.STATUS_RUNNING:
              ViewUtils.showMessage(">>>正在下载");
              break;
            case DownloadManager.STATUS_SUCCESSFUL:
              ViewUtils.showMessage(">>>下载完成");
              // Install is queued on the main handler rather than run inside onReceive.
              MyApp.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                  installAfterDownload();
                }
              });
              break;
            default:
              ViewUtils.showMessage("status = " + status);
          }
        }
        // Closed whenever the query returned a cursor, even an empty one.
        c.close();
      }
    }
  };

  private void installAfterDownload() {
    if (isApkValid()) {
      installApk();
    } else {
      ViewUtils.showMessage("下载完成但升级失败");
      MyApp.showToast("升级失败");
    }
  }

  /**
   * Valid only when the file exists, its length equals get_size, and its lowercase hex MD5 equals
   * get_md5. A mismatching file is deleted so the next run downloads again; an IOException returns
   * false without deleting.
   */
  private boolean isApkValid() {
    File localFile = apkFile(latestInfo.get_versionCode());
    boolean result = false;
    if (localFile.exists()) {
      FileInputStream localInput = null;
      try {
        localInput = new FileInputStream(localFile);
        result = localFile.exists() && latestInfo.get_size() == localFile.length()
            && latestInfo.get_md5().equals(new String(Hex.encodeHex(DigestUtils.md5(localInput))));
        if (!result) {
          localFile.delete();
        }
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        IoUtils.closeQuietly(localInput);
      }
    }
    return result;
  }

  private void loadLastCheckTime() {
    lastCheckTime = preferences.getLastVersionCheck();
  }

  private void installApk() {
    File apkFile = apkFile(latestInfo.get_versionCode());
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
    // context, not an activity.
    intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    MyApp.getAppContext().startActivity(intent);
  }

  private boolean isChecking() {
    lock.lock();
    try {
      return checking;
    } finally {
      lock.unlock();
    }
  }

  // true while the last check is less than one day old
  private boolean isCheckedWithinDay() {
    // 86400000 ms is 24 × 60 × 60 × 1000; a check 10 hours ago gives 36,000,000, which is below
    // the limit, so an automatic check is skipped.
    return System.currentTimeMillis() - lastCheckTime < 86400000L;
  }

  /**
   * The skip path calls onSkipped directly, so updateListener must be non-null whenever a check is
   * not started.
   */
  public void startCheck(boolean manual, UpdateListener updateListener) {
    if (ready && !isChecking() && (manual || !isCheckedWithinDay())) {
      checkVersion(new WeakReference<UpdateListener>(updateListener));
    } else {
      updateListener.onSkipped();
    }
  }

  public void release() {
    if (downloadStarted) {
      MyApp.getAppContext().unregisterReceiver(downloadReceiver);
    }
    // Cancels the check request, so its callbacks should not fire after release.
    cancelCheck();
  }

  private void cancelCheck() {
    RequestFactory.cancelRequest(checkRequest);
  }

  /**
   * Each startCheck delivers at most one of these: onSkipped at once, or one response callback
   * later if the listener is still reachable.
   */
  public interface UpdateListener {
    public void onUpToDate();

    public void onUpgradeFailed(IOException e);

    /**
     * Running confirmListener verifies an existing file or starts the download, then installs.
     */
    public void onUpdateAvailable(UpdateInfo info, Action confirmListener);

    public void onSkipped();
  }
}
