/*
 * Re-signs a family with a doctor group. It loads the signed group's members and doctors, shows
 * them in two custom views, and lets each view start sub-screens and report changes through its
 * communicator. The SignedGroupItem comes from the launch extras in initTitleBar, which must run
 * before initData because initFields reads it. Each communicator reads data from the other view:
 * doctor user ids for the host view, and the first member's code plus resident ids for the doctor
 * view. Back, the title-bar back button and a failed load all leave through registerCartReceiver,
 * which reports RESULT_OK only if a change was signalled.
 */
package com.garrolor.ui.activity.servicesign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.hospital.HospitalLevel;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.model.family.SignedGroupDetail;
import com.garrolor.model.family.SignedGroupItem;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.widget.changesign.ChangeSignDoctorView;
import com.garrolor.widget.changesign.ChangeSignHostView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 重新签约（换签）
 * <p>
 * Inflates {@link R.layout#activity_change_sign}
 */

public class ChangeSignActivity extends TitleBarActivity {

    /**
     * Sign type handed to the doctor view through getSignType.
     */
    public static final int hospitalType = HospitalLevel.DoubleAHospital.getLevelCode();

    private SignedGroupItem familyInfo;
    private ChangeSignHostView hostView;
    private ChangeSignDoctorView doctorView;

    // 初始化数据
    private void initFields() {
        // Loads members and doctors for the family id and doctor group id taken from familyInfo.
        loadingDialog.show();
        request = RequestFactory.loadMessages().loadSignedGroupDetail(
                familyInfo.get_familyId(), familyInfo.get_doctorGroupId(), new ApiCallbacks.TypedBeanCallback() {
                    @Override
                    public void onError(NetworkResponseException error) {
                        // A failed load leaves the screen through the same exit as back, keeping
                        // any RESULT_OK already earned.
                        loadingDialog.dismiss();
                        registerCartReceiver();
                    }

                    @Override
                    public void onSuccess(SignedGroupDetail detail) {
                        loadingDialog.dismiss();
                        // Members go to the host view and doctors to the doctor view. The
                        // communicators later read each list back through getData.
                        SignedGroupDetail.FamilyMemberList members = detail.get_members();
                        SignedGroupDetail.SignedGroupDoctors doctors = detail.get_doctors();
                        hostView.loadMembers(members, familyInfo.get_familyId());
                        doctorView.setData(doctors);
                    }
                }
        );
    }

    /**
     * Set by hostCommunicator.refresh, which both views reach. Once true it stays true for the
     * life of the activity.
     */
    private boolean signChanged;

    /**
     * Finishes the screen, first setting RESULT_OK only if signChanged is true. Otherwise no
     * result is set.
     */
    private void registerCartReceiver() {
        if (signChanged) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_change_sign;
    }

    @Override
    protected void initTitleBar() {
        // familyInfo is assigned here, not in initData. Without an "init_bean" extra the exception
        // ends startup.
        if (extras != null) {
            ChangeSignInitBean initBean = (ChangeSignInitBean) extras.getSerializable("init_bean");
            if (initBean != null) {
                familyInfo = initBean.familyInfo;
                // The title starts as the family's name, and hostCommunicator.showMessage may
                // later overwrite it.
                titleBar.setTitle(familyInfo.get_name());
                titleBar.setLeftButtonText(R.string.back);
                titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        registerCartReceiver();
                    }
                });
                return;
            }
        }
        throw new IllegalArgumentException("initBean==null");
    }

    @Override
    protected void checkNetworkAvailable() {
        // Both views must exist before initData wires their communicators.
        hostView = (ChangeSignHostView) findView(R.id.hostView);
        doctorView = (ChangeSignDoctorView) findView(R.id.doctorView);
    }

    @Override
    protected void initData() {
        // Communicators are set before the load starts, so the views can call back as soon as they
        // receive data.
        hostView.setCommunicator(hostCommunicator);
        doctorView.setCommunicator(doctorCommunicator);
        initFields();
    }

    @Override
    protected boolean needCheckNetwork() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 goes to the doctor view and 2 to the host view. Other codes are ignored
        // here.
        switch (requestCode) {
            case 1:
                doctorView.onActivityResult(resultCode, data);
                break;
            case 2:
                hostView.handleResult(resultCode, data);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        registerCartReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null checks cover an activity destroyed before these views were looked up.
        if (hostView != null) {
            hostView.cancel();
        }
        if (doctorView != null) {
            doctorView.release();
        }
    }

    private ChangeSignHostView.Communicator hostCommunicator = new ChangeSignHostView.Communicator() {

        // The host view gets the current doctors' user ids, combined by RequestFactory.join.
        @Override
        public String getHostId() {
            return collectUserIds(doctorView.getData());
        }

        @Override
        public void navigateForResult(Class<? extends Activity> cls, Bundle extra, int requestCode) {
            openActivityForResult(cls, extra, requestCode);
        }

        @Override
        public void showMessage(String message) {
            // Messages from the host view are shown as the title text.
            titleBar.setTitle(message);
        }

        @Override
        public void showLoading(boolean loading) {
            activity.showLoading(loading);
        }

        @Override
        public void refresh() {
            // Only records the change. The result is reported when the screen is left through
            // registerCartReceiver.
            signChanged = true;
        }
    };

    /**
     * Adds one user id per doctor, in list order, keeping duplicates, then joins them.
     */
    private String collectUserIds(List<? extends SignedGroupDetail.SignedGroupDoctors.DoctorEntry> data) {
        ArrayList<String> ids = new ArrayList<>();
        for (SignedGroupDetail.SignedGroupDoctors.DoctorEntry doctor : data) {
            ids.add(doctor.get_userId());
        }
        return RequestFactory.join(ids);
    }

    /**
     * Adds one resident id per family member, in list order, then joins them the same way as the
     * doctor ids.
     */
    private String collectResidentIds(List<? extends SignedGroupDetail.FamilyMemberList.FamilyMember> data) {
        ArrayList<String> ids = new ArrayList<>();
        for (SignedGroupDetail.FamilyMemberList.FamilyMember member : data) {
            ids.add(member.get_residentId());
        }
        return RequestFactory.join(ids);
    }

    private ChangeSignDoctorView.ChangeSignCommunicator doctorCommunicator = new ChangeSignDoctorView.ChangeSignCommunicator() {

        @Override
        public String getCurrentDoctorId() {
            // Needs at least one loaded member. It uses the first member's long code, and falls
            // back to its ra long code when that is null or empty.
            SignedGroupDetail.FamilyMemberList.FamilyMember member = hostView.getData().get(0);
            String id = member.get_longCode();
            if (TextUtils.isEmpty(id)) {
                id = member.get_raLongCode();
            }
            return id;
        }

        @Override
        public void navigateForResult(Class<? extends Activity> cls, Bundle extra, int requestCode) {
            // Navigation and loading go through the host communicator, so both views share one
            // implementation.
            hostCommunicator.navigateForResult(cls, extra, requestCode);
        }

        @Override
        public void showLoading(boolean loading) {
            hostCommunicator.showLoading(loading);
        }

        @Override
        public int getMinHospitalLevel() {
            return 1;
        }

        @Override
        public Context getContext() {
            return activity;
        }

        @Override
        public int getSignType() {
            return hospitalType;
        }

        @Override
        public String getSignId() {
            return familyInfo.get_doctorGroupId();
        }

        @Override
        public String getToken() {
            // The token is the joined resident ids of the members currently held by the host view.
            return collectResidentIds(hostView.getData());
        }

        @Override
        public void onSignChanged() {
            // A change from the doctor view is recorded through the same refresh the host view
            // uses.
            hostCommunicator.refresh();
        }
    };

    /**
     * Launch argument carried in the "init_bean" extra. initTitleBar reads its private field
     * directly.
     */
    public static class ChangeSignInitBean implements Serializable {

        private final SignedGroupItem familyInfo;

        public ChangeSignInitBean(SignedGroupItem familyInfo) {
            this.familyInfo = familyInfo;
        }
    }
}
