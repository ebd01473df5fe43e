/*
 * Receives the result of the group creation started by CreateGroupClickListener and reports it
 * through the group list's host. On success it hides the loading indicator and finishes loading.
 * On failure it hides the indicator, logs the error code and message, and shows a toast.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMGroup;
import com.garrolor.app.MyApp;
import com.garrolor.util2.ViewUtils;

class CreateGroupCallback implements EMValueCallBack {
    final CreateGroupClickListener clickListener;

    CreateGroupCallback(CreateGroupClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onGroupCreated(EMGroup group) {
        clickListener.outer.host.showLoading(false);
        clickListener.outer.host.finishLoading();
    }

    @Override
    public void onSuccess(Object value) {
        // The success value is cast to EMGroup, so a value of any other type throws
        // ClassCastException.
        onGroupCreated((EMGroup) value);
    }

    @Override
    public void onError(int error, String errorMsg) {
        clickListener.outer.host.showLoading(false);
        ViewUtils.log("创建群组失败: " + error + ", " + errorMsg);
        MyApp.showToast("创建群组失败");
    }
}
