/*
 * Wraps an AlertDialog that offers an app update. The dialog is built once, and each show()
 * rebuilds its message from the listener's current UpdateInfo and the current network type. The
 * positive button asks the listener to download, and every dismissal, whether by either button or
 * otherwise, reaches onDismiss2.
 */
package com.garrolor.widget.updatedialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.zhisong.suixishenghuo.R;
import com.garrolor.api.config.NetworkMonitor;
import com.garrolor.model.update.UpdateInfo;
import com.garrolor.util.file.FileManager;

public class UpdateDialog {

    private final AlertDialog dialog;
    private final UpdateDialogListener listener;

    public UpdateDialog(Context context, UpdateDialogListener listener) {
        this.listener = listener;

        dialog = new AlertDialog.Builder(context, com.hyphenate.easeui.R.style.MyAlertDialog)
                .setTitle("更新")
                .setPositiveButton("下载安装", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UpdateDialog.this.listener.onDownload();
                    }
                })
                .setNegativeButton(R.string.cancel_space, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // dialog dismiss
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        UpdateDialog.this.listener.onDismiss2();
                    }
                })
                .create();
    }

    private String buildMessage(UpdateInfo updateInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append("新版本 ").append(updateInfo.get_versionName()).append(" 已发布");
        String introduction = updateInfo.get_introduction();
        // A null or empty introduction adds no line.
        if (!TextUtils.isEmpty(introduction)) {
            sb.append("\n").append(introduction);
        }
        // Fixed advice text and the package size follow the version line and the optional
        // introduction, each after a blank line.
        sb.append("\n").append("\n").append("请点击下载在线升级，如果升级失败，请在设置页面重新尝试，或到官网 http://www.appsite.example 下载最新版本");
        sb.append("\n").append("\n").append("安装包大小：").append(FileManager.getInstance().formatSize(updateInfo.get_size()));
        NetworkMonitor.NetworkType type = NetworkMonitor.getInstance().getNetworkType();
        // The data-charge notice is added only on a connection that is neither Wi-Fi nor absent.
        if (type != NetworkMonitor.NetworkType.WIFI) {
            if (type != NetworkMonitor.NetworkType.NoNetwork) {
                sb.append("\n").append("当前为移动网络，下载过程可能会产生资费。");
            }
        }
        return sb.toString();
    }

    public void show() {
        // A dialog that is already showing is dismissed first, which also fires onDismiss2, before
        // its message is replaced.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.setMessage(buildMessage(listener.getUpdateInfo()));
        dialog.show();
    }

    public interface UpdateDialogListener {

        UpdateInfo getUpdateInfo();

        void onDownload();

        void onDismiss2();
    }
}
