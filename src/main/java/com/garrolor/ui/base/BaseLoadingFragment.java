/*
 * Builds a fragment's view once and keeps it, drives the subclass setup hooks, and owns a loading
 * dialog and a network call handle. On the first onCreateView it inflates the layout from
 * getLayoutId, creates the dialog, and then calls initViews, setListeners and loadData in that
 * order. Later calls reuse the cached view. Cancelling the dialog and destroying the fragment both
 * go through cancelRequest, which passes the current request to RequestFactory.
 */
package com.garrolor.ui.base;

import okhttp3.Call;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.garrolor.api.config.RequestFactory;
import com.garrolor.widget.progressdialog.ProgressBarDialog;

/**
 * 需要显示加载圈圈或者加载框的Fragment。
 */
public abstract class BaseLoadingFragment extends Fragment {

    /** 存放fragment布局文件的View */
    protected View rootView;
    /** 网络请求的句柄*/
    protected Call request;
    /** 加载框。这里加载对话框使用ProgressBarDialog */
    protected ProgressBarDialog loadingDialog;

    /**
     * Assigned this on every onCreateView call, so it stays null until the view is first created.
     */
    public BaseLoadingFragment self;

    // ========================================= 子类可以视实际情况定制的方法 ==========================================
    /**
     * 监听对话框是否被强制取消的监听器。
     * 取消后，需要停止正在进行的网络访问
     */
    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            // Runs only when the dialog is cancelled, not when setLoading(false) dismisses it.
            cancelRequest();
        }
    };
    // ==================================================== 以上为自定义区域 ==================================================

    /**
     * 初始化加载框。
     */
    private void initDialog() {
        this.loadingDialog = new ProgressBarDialog(getContext());
        this.loadingDialog.setOnCancelListener(cancelListener);
    }

    // ================================================== 本类与子类共用的方法 ==============================================
    /** 设置加载框的显示状态。设置完毕后，若设置为true,则显示加载框；否则，隐藏加载框。 */
    public void setLoading(boolean isLoading){
        if(isLoading){
            // loadingDialog exists only after onCreateView has inflated the layout, so calling
            // this earlier throws.
            loadingDialog.show();
        }else{
            loadingDialog.dismiss();
        }
    }

    // ================================================== 子类需要实现的方法 ==============================================
    /** 该方法返回这个fragment所使用的布局文件的id，其值必须为一个有效的id */
    protected abstract int getLayoutId();

    /** 初始化视图。 */
    protected abstract void initViews(View rootView);

    /** 1. 设置监听器。可按照个人意愿决定如何设置监听器 */
    protected abstract void setListeners(View rootView);

    /** 2. 在此加载数据。数据加载完毕后，可能需要更新视图 */
    protected abstract void loadData(View rootView , Bundle savedInstanceState);

    // ================================================== 子类可以视实际情况适当覆盖的方法 ==============================================
    /** 取消正在进行的网络请求 */
    protected void cancelRequest(){
        RequestFactory.cancelRequest(request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        self = this;
        if(rootView == null){
            // Inflated without a parent so the container can attach it; the init hooks below run
            // once per fragment instance.
            rootView = inflater.inflate(getLayoutId(), null);
            if(rootView == null){
                return rootView;
            }
            initDialog();
            initViews(rootView);
            setListeners(rootView);
            loadData(rootView , savedInstanceState);
        }else{
            // A reused view may still belong to the previous container, and a view that has a
            // parent cannot be added to another, so it is detached first.
            ViewParent parent = rootView.getParent();
            if(parent!=null)
                ((ViewGroup)parent).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelRequest();
    }
}
