/*
 * Handles a tap on a doctor row. The doctor is accepted only if its phone number passes the mobile
 * check, and it is then handed to the host as the screen's result with a refresh.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.garrolor.bean.networkresult.databean.DoctorDataBean;
import com.garrolor.ui.doctor.DoctorListViewHolder;
import com.garrolor.util.validation.Validator;

class DoctorSelectClickListener implements View.OnClickListener {

    private final DoctorItemBinder binder;
    private final DoctorListViewHolder holder;

    DoctorSelectClickListener(DoctorItemBinder binder, DoctorListViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int pos = holder.getAdapterPosition();
        DoctorDataBean bean = binder.tab.host.getItem(pos);

        // 只有注册手机号码的医生，才能被选中：
        String phone = bean.getPhonenumber();
        // Null and empty are tested first, so Validator.isMobile only ever sees a non-empty
        // string. Failing any test shows a message and returns without a result.
        if (phone == null || phone.isEmpty() || !Validator.isMobile(phone)) {
            binder.tab.host.showMessage("只能选择注册手机号码的医生");
            return;
        }

        Bundle resultBundle = new Bundle();
        // The doctor is stored under result_bean; putSerializable requires DoctorDataBean to be
        // Serializable.
        resultBundle.putSerializable("result_bean", bean);

        binder.tab.host.handleResult(Activity.RESULT_OK, resultBundle);
        binder.tab.host.refresh();
    }
}
