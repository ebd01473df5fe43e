/*
 * Base for the app's screens. It fixes the start-up order and shares the dialogs, the current
 * network call and the navigation helpers. onCreate first registers the page in ActivityStack,
 * fills fields from the intent, lets the subclass parse arguments and runs the optional network
 * check. Only if that check passes does it set the layout and call initView, initData and the
 * receiver registration. cancelRequest cancels the single request field, and it is called from the
 * loading dialog's cancel listener and from onDestroy. onDestroy also unregisters the receiver and
 * removes the page from the stack.
 */
package com.garrolor.ui.activity.base;

import okhttp3.Call;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zhisong.suixishenghuo.R;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.app.MyApp;
import com.garrolor.app.manager.ActivityStack;
import com.garrolor.ui.textcallback.ActivityView;
import com.garrolor.ui.activity.launcher.ActivityStarter;
import com.garrolor.widget.progressdialog.ProgressBarDialog;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements ActivityView, View.OnClickListener {
    /** ===== 变量 ==== */
    private long lastBackPressTime; // 最后按返回键的时间
    // ============== 变量 ==============
    protected BaseActivity activity; //this对象的引用.
    /**
     * Holds only the latest call; any new assignment replaces it, and a replaced call can no
     * longer be reached by cancelRequest.
     */
    public Call request;
    protected InputMethodManager inputMethodManager;

    public AlertDialog alertDialog; // 提示框
    public ProgressBarDialog loadingDialog;

    // ==============  fragments ==============
    protected FragmentManager fragmentManager;

    // ============== 变量 ==============
    protected Intent intent;
    protected Bundle extras;
    // ============== 广播 ==============
    /**
     * 通用广播接收者
     */
    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Forwards each matching broadcast to the overridable hook, so subclasses never create
            // receivers themselves.
            onBroadcastReceived(context, intent);
        }
    };

    /* ========= 通用操作 ===========*/

    /**
     * 检查网络
     */
    private boolean checkNetworkAvailable() {
        // Only pages that override needCheckNetwork are checked; on failure the page finishes and
        // onCreate skips the layout and all view setup.
        if (needCheckNetwork() && !RequestFactory.isNetworkAvailable()) {
            finish();
            MyApp.showToast(getString(R.string.networkNotAvailable_pleaseCheckNetworkStatus));
            return false;
        }
        return true;
    }

    /**
     * 初始化字段
     */
    private void initFields() {
        this.activity = this;
        // extras stays null when there is no intent or the intent has no extras, so parseArguments
        // implementations must check it.
        intent = getIntent();
        if (null != intent) {
            extras = intent.getExtras();
        }

        // Both dialogs are created here, before parseArguments and initView, so subclasses can use
        // them at any point of setup.
        alertDialog = new AlertDialog.Builder(this, com.hyphenate.easeui.R.style.MyAlertDialog).setTitle(R.string.hintMessage).create();
        loadingDialog = new ProgressBarDialog(this);
        // Cancelling the loading dialog also cancels the tracked request.
        loadingDialog.setOnCancelListener(cancelListener);
        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        fragmentManager = getSupportFragmentManager();

    }

    /**
     * 注册购物车广播接收者
     */
    private void registerCartReceiver() {
        if (needBroadcastReceiver()) {
            IntentFilter filter = new IntentFilter();
            // The registration is local to the app and filters on the single cart item-count
            // action.
            filter.addAction("shopping_cart_item_count_broadcast");
            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter);
        }
    }

    /**
     * 获取控件(把强制类型转换放到这里，而不是谁用谁转)
     * @param id 控件id
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // The cast is unchecked, so a wrong target type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) this.findViewById(id);
    }

    /**
     * 设置返回结果
     * @param resultCode   结果码
     * @param bundle 数据
     */
    public void finishWithResult(int resultCode, Bundle bundle) {
        // Only records the result and never calls finish, so callers must close the page
        // themselves.
        if (null == bundle) {
            setResult(resultCode);
        } else {
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(resultCode, intent);
        }
    }

    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface arg0) {
            cancelRequest();
        }
    };

    // ================= abstract =================

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件<br>
     * 我们建议实现子类中，将控件对象缓存为一个字段！
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    // ================= 一般只有少部分activity需要重写这几个方法 =================
    /** 是否需要检查网络 */
    protected boolean needCheckNetwork() { return false; }

    /**
     * 解析参数.在父类的{@link #onCreate}方法中会调用.已经可以使用{@link #extras}对象了
     */
    protected void parseArguments() {}

    /**
     * 连续按两次返回键退出.
     */
    protected boolean isDoubleBackToExit() { return false; }

    /** activity是否需要注册广播接受者 */
    protected boolean needBroadcastReceiver() {
        return false;
    }

    /**
     * 处理收到的广播。你只需要重写这个方法。然后在{@link #needBroadcastReceiver}中返回true即可。
     */
    protected void onBroadcastReceived(Context context, Intent intent) {
    }

    /**
     * 有网络请求，则取消请求
     */
    public void cancelRequest() {
        RequestFactory.cancelRequest(request);
    }

    /**
     * 在退出前，会优先调用此方法。<br>
     * 子类可重写来改变。
     */
    protected void onBeforeExit() {
    }

    /**
     * 按返回键
     */
    @Override
    public void onBackPressed() {
        if (isDoubleBackToExit()) {
            long now = System.currentTimeMillis();
            // Example: a first press at t=5000 ms records the time and shows a toast. A second
            // press at 5600 ms (600 < 1000) exits, while one at 6200 ms (1200) just records the
            // time and toasts again. Since lastBackPressTime starts at 0, the first press only
            // shows the toast.
            if (now - lastBackPressTime < 1000) {
                onBeforeExit();
                super.onBackPressed();
            } else {
                lastBackPressTime = now;
                MyApp.showToast("再按一次退出");
            }
        } else {
            // onBeforeExit runs before the default back handling in both exit paths.
            onBeforeExit();
            super.onBackPressed();
        }
    }

    /**
     * 任何控件的点击事件，应该都在这里处理
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        initFields();
        // parseArguments runs after initFields, so extras is already set. It also runs before the
        // network check and layout, so subclasses can prepare state, such as presenters, that
        // initView and initData rely on.
        parseArguments();
        // This call resolves to the private network check; TitleBarActivity's
        // checkNetworkAvailable is a separate view-lookup hook, and private binding keeps the two
        // apart.
        if (checkNetworkAvailable()) {
            setContentView(getLayoutId());
            initView();
            initData();
            registerCartReceiver();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRequest(); // 销毁界面时，取消网络请求
        if (needBroadcastReceiver()) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        }
        ActivityStack.getInstance().removeActivity(this);
    }

    /* ========= 常用操作 ===========*/

    /**
     * 打开新的Activity<br>
     * 注意，activity会作为{@link Context}对象传入，因此，请确保它不是null
     */
    public <T extends Activity>void openActivity(Class<T> clazz) {
        // Uses the activity field set in initFields, so these helpers work only after onCreate has
        // started.
        ActivityStarter.startActivity(activity, clazz);
    }

    /** openActivityForResult */
    public <T extends Activity> void openActivityForResult(Class<T> clazz, int requestCode) {
        ActivityStarter.startActivityForResult(activity, clazz, requestCode);
    }

    public <T extends Activity> void openActivity(Class<T> clazz, Bundle bundle) {
        // A null bundle falls back to the plain start with no extras; the for-result variant below
        // does the same.
        if (null == bundle) {
            openActivity(clazz);
        } else {
            ActivityStarter.startActivity(activity, clazz, bundle);
        }
    }

    /** openActivityForResult */
    public <T extends Activity> void openActivityForResult(
            Class<T> clazz, Bundle bundle, int requestCode) {
        if (null == bundle) {
            openActivityForResult(clazz, requestCode);
        } else {
            ActivityStarter.startActivityForResult(
                    activity, clazz, bundle, requestCode);
        }
    }

    // ===================================================
    @Override
    public void showMessage(final String message) {
        // Posting to the UI thread lets callbacks call this from any thread; a finishing page
        // skips the dialog so it is not shown on a closing window.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    alertDialog.setMessage(message);
                    alertDialog.show();
                }
            }
        });
    }

    public void showLoading(boolean isShow) {
        if (isShow) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    public boolean hideSoftInput(View view) {
        if (null == view) {
            // With no view given, the focused view is used instead; if nothing has focus, the
            // result is false.
            View curView = getCurrentFocus();
            return (null != curView) && hideSoftInput(curView);
        } else {
            // True only when the input method is active for the view and it accepts the hide
            // request.
            return inputMethodManager.isActive(view)
                    && inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    public boolean showSoftInput(View view) {
        if (null == view) {
            return false;
        } else {
            // Focus is requested first because the input method targets the focused view.
            view.requestFocus();
            return inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

}
