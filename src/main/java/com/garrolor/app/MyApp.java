/*
 * Application subclass that sets up process-wide state in onCreate and exposes it through static
 * getters: the app context, a main-thread Handler, screen density, a fixed thread pool and cache
 * directory paths. The other static helpers read these fields, so they work only after onCreate
 * has run. The forced-logout helpers post to the main handler. On the main thread they clear the
 * saved login preferences, log out of ChatManager, finish every tracked activity and open
 * LoginPage.
 */
package com.garrolor.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.Toast;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.manager.ActivityStack;
import com.garrolor.app.manager.CrashLogger;
import com.garrolor.util2.ViewUtils;
import com.garrolor.helper.easemob.ChatManager;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.preference.AppPreferences;
import com.garrolor.ui.activity.start.LoginPage;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyApp extends Application {

    private static MyApp instance;

    public static String cacheDir;
    public static String imageCacheDir;
    public static String fileCacheDir;
    public static String tempDir;
    /**
     * Fixed file paths inside tempDir, filled in by initCacheDirs.
     */
    public static String medicalRecordPic1Path;
    public static String medicalRecordPic2Path;

    private static Context appContext;
    private static Handler mainHandler;
    private static float density;
    private static ExecutorService threadPool;
    private static int threadId;
    private static Toast toast;

    public static final String fileSeparator = File.separator;

    /**
     * Resources.getDimension converts the dimension resource to pixels for the current display, so
     * the result is a float pixel value, not dp.
     */
    public static float getDimension2(int dimensionId) {
        return MyApp.getAppContext().getResources().getDimension(dimensionId);
    }

    public static MyApp getInstance() {
        return instance;
    }

    private void showScreenInfo(DisplayMetrics metrics) {
        Display display = ViewUtils.getDisplay(this);
        // The last part estimates the smallest-width bucket as width in pixels × 160 / densityDpi.
        // For example, 1080 px at 480 dpi gives 360, shown as values-sw360dp.
        String info = "屏幕尺寸: " + display.getWidth() + ", " + display.getHeight()
                + "\ndpi: " + metrics.densityDpi + ", density: " + density
                + ", uses resource: values-sw" + (int) (160.0 * display.getWidth() / metrics.densityDpi) + "dp";
        showToast(info);
        ViewUtils.log(info);
    }

    /**
     * One Toast is reused, so a new prompt replaces the text of the one already showing instead of
     * queueing another toast. It uses appContext, which is set in onCreate.
     */
    public static void showToast(String prompt) {
        if (toast == null) {
            toast = Toast.makeText(MyApp.appContext, prompt, Toast.LENGTH_LONG);
        } else {
            toast.setText(prompt);
        }
        toast.show();
    }

    public static Context getAppContext() {
        return MyApp.appContext;
    }

    public static void showToastByResId(int promptId) {
        showToast(getAppContext().getResources().getString(promptId));
    }

    public static Handler getMainHandler() {
        return MyApp.mainHandler;
    }

    public static float getDensity() {
        return MyApp.density;
    }

    /**
     * 获得线程池
     */
    public static ExecutorService getThreadPool() {
        return MyApp.threadPool;
    }

    public static void forceLogoutWithToast() {
        // Posting to the main handler lets callers on any thread trigger the logout, because the
        // toast and activity changes then run on the main thread.
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                showToastByResId(R.string.loginedAtOtherDevice_reLogin);
                clearLoginState();
            }
        });
    }

    public static void forceLogout() {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                clearLoginState();
            }
        });
    }

    private void initStorage() {
        initCacheDirs();
    }

    private void initCacheDirs() {
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache dir is the fallback.
        File externalCacheDir = getExternalCacheDir();
        if(externalCacheDir != null) {
            cacheDir = externalCacheDir.getAbsolutePath();
        } else {
            cacheDir = getCacheDir().getAbsolutePath();
        }
        // Each of the image, file and temp subfolders is created only if it is missing. Its
        // absolute path is then kept in a static field for the rest of the process.
        File dir = new File(cacheDir, "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        imageCacheDir = dir.getAbsolutePath();
        dir = new File(cacheDir, "file");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        fileCacheDir = dir.getAbsolutePath();
        dir = new File(cacheDir, "temp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        tempDir = dir.getAbsolutePath();

        medicalRecordPic1Path = tempDir + fileSeparator + "medicalRecordPic1.jpg";
        medicalRecordPic2Path = tempDir + fileSeparator + "medicalRecordPic2.jpg";
    }

    private void initDensity() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        density = dm.density;
        // Only when ViewUtils.isDebugBuild is set.
        if (ViewUtils.isDebugBuild) {
            showScreenInfo(dm);
        }
    }

    /**
     * Depends on appContext already being set, which onCreate does before calling this.
     */
    private void initCrashLogger() {
        CrashLogger.getInstance().init(appContext);
    }

    private void initThreadPool() {
        // Five worker threads are shared app-wide through getThreadPool. Extra tasks wait in the
        // pool's queue.
        threadPool = Executors.newFixedThreadPool(5);
    }

    private void initThreadId() {
        threadId = android.os.Process.myTid();
    }

    private void initLibraries() {
        RequestFactory.loadApiPaths();
    }

    private void initStorageManager() {
        ChatManager.getInstance().init(appContext);

    }

    private static void clearLoginState() {
        clearPreferences();
        returnToLoginPage();
    }

    private static void clearPreferences() {
        AppPreferences ap = AppPreferences.getInstance();
        // Turns off password auto-fill and auto-login and blanks the saved token, so LoginPage
        // does not sign the user straight back in.
        ap.putBoolean2("TAG_AUTO_FILL_PASSWORD", false);
        ap.putBoolean2("auto_login", false);
        ap.saveLastLoginToken("");
        ap.saveLastLoginSucceed(false);
        ChatManager.getInstance().logout();
    }

    private static void returnToLoginPage() {
        // Finishes every activity tracked by ActivityStack first, so the user cannot navigate back
        // into logged-in screens.
        ActivityStack.getInstance().finishAll();
        Intent intent = new Intent(getAppContext(), LoginPage.class);
        // NEW_TASK is required because the activity is started from the application context, not
        // from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getAppContext().startActivity(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // appContext and mainHandler must be set before the init steps, since those steps, and the
        // toast in initDensity, read them.
        appContext = getApplicationContext();
        // Created on the main thread inside onCreate, so the Handler is bound to the main looper.
        mainHandler = new Handler();
        MyApp.instance = this;

        initStorage();
        initDensity();
        initCrashLogger();
        initThreadPool();
        initThreadId();
        initLibraries();
        initStorageManager();

        Log.i("Robin", "VERSION_TAG: " + ViewUtils.VERSION_TAG);
    }
}
