/*
 * Hosts a SignUserInfoFragment that collects a new resident's details for an existing family,
 * sends them with the family id from the launch extras, and returns the saved UserBean to the
 * caller. The fragment reaches this activity only through infoCallback. It stores its UserBean via
 * saveUserInfo and triggers submit, which sends the add-family-member request. Back presses,
 * ID-card capture results and permission results are routed into the fragment, which answers
 * through the same callback.
 */
package com.garrolor.ui.activity.servicesign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.zhisong.suixishenghuo.R;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.app.MyApp;
import com.garrolor.bean.user.family.UserBean;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.ui.familysign.SignUserInfoFragment;
import com.garrolor.util.ocr.IdCardCapture;

import java.io.Serializable;

/**
 * 填写新增居民的基本信息
 * <p>
 * Inflates {@link R.layout#activity_add_service_sign_family_member_base_info_fill}
 */

public class AddServiceSignFamilyMemberBaseInfoFillActivity extends TitleBarActivity {

    /**
     * Looked up in checkNetworkAvailable. initData needs both views already set, because it
     * attaches the click listener and uses the container's id as the fragment slot.
     */
    private FrameLayout infoContainer;
    private View submitView;

    private String familyId;
    private String doctorGroupId;
    /**
     * Filled by the fragment via saveUserInfo. submit dereferences it, so a user must have been
     * saved before submit runs.
     */
    private UserBean memberBean;
    private SignUserInfoFragment infoFragment;
    /**
     * This is the fragment's only channel to the activity. Launching activities, messages,
     * keyboard hiding, back handling and the final submit all pass through it.
     */
    private SignUserInfoFragment.SignUserInfoCallback infoCallback = new SignUserInfoFragment.SignUserInfoCallback() {

        @Override
        public void launchActivityForResult(Intent intent, int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onBackPressed(Bundle state) {
            // The flagged bundle comes from this activity's own onBackPressed and leads to the
            // superclass back handling. Any other state, including null from the title bar, closes
            // the screen directly.
            if (state != null && state.getBoolean("back_pressed", false)) {
                initFields();
            } else {
                finish();
            }
        }

        @Override
        public void saveUserInfo(UserBean user) {
            memberBean = user;
        }

        @Override
        public void showMessage(String message) {
            activity.showMessage(message);
        }

        @Override
        public boolean hideSoftInput(View view) {
            return activity.hideSoftInput(view);
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void submit(Bundle state) {
            // The doctor group id from the launch extras is stored as the member's address region
            // before sending.
            memberBean.setAddressRegion(doctorGroupId);
            loadingDialog.show();
            // Drops any request still held in request, so only the newest add call can complete.
            cancelRequest();
            request = RequestFactory.loadMessages().addFamilyMember(memberBean, familyId,
                    new ApiCallbacks.EmptyResultCallback() {
                        @Override
                        public void onSuccess() {
                            loadingDialog.dismiss();
                            MyApp.showToast("添加家庭成员成功");
                            // The caller gets the saved member back under "data_bean" with
                            // RESULT_OK.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data_bean", memberBean);
                            finishWithResult(Activity.RESULT_OK, bundle);
                            finish();
                        }

                        @Override
                        public void onError(NetworkResponseException error) {
                            // On failure only the dialog closes. The screen stays open with the
                            // entered data, so submit can run again.
                            loadingDialog.dismiss();
                        }
                    });
        }
    };

    /**
     * Calls the superclass back handling directly. Calling this class's onBackPressed would route
     * back into the fragment again.
     */
    private void initFields() {
        super.onBackPressed();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_add_service_sign_family_member_base_info_fill;
    }

    @Override
    protected void initTitleBar() {
        titleBar.setTitle("居民信息");
        titleBar.setLeftButtonText(R.string.back);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null state makes the fragment's onBackPressed finish instead of running the
                // superclass back path.
                infoFragment.onBackPressed(null);
            }
        });
    }

    @Override
    protected void checkNetworkAvailable() {
        infoContainer = (FrameLayout) findView(R.id.infoView);
        submitView = findView(R.id.submitTab);
    }

    @Override
    protected void initData() {
        // Missing extras or a missing "init_bean" falls through to the exception, so this screen
        // cannot start without an AddMemberInitBean.
        if (extras != null) {
            AddMemberInitBean initBean = (AddMemberInitBean) extras.getSerializable("init_bean");
            if (initBean != null) {
                familyId = initBean.familyId;
                doctorGroupId = initBean.doctorGroupId;
                submitView.setOnClickListener(this);
                infoFragment = new SignUserInfoFragment();
                infoFragment.setCallback(infoCallback);
                // replace puts the fragment into the infoView container without a back-stack
                // entry.
                fragmentManager.beginTransaction()
                        .replace(infoContainer.getId(), infoFragment)
                        .commit();
                return;
            }
        }
        throw new IllegalArgumentException("initBean ==  null");
    }

    @Override
    protected boolean needCheckNetwork() {
        return true;
    }

    @Override
    protected boolean isDoubleBackToExit() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only ID-card capture results are passed on. Other request codes stop at the superclass.
        if (IdCardCapture.ifCaptureResult(requestCode, resultCode)) {
            infoFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is always routed through the fragment first, flagged so onBackPressed takes the
        // superclass path.
        Bundle state = new Bundle();
        state.putBoolean("back_pressed", true);
        infoFragment.onBackPressed(state);
    }

    @Override
    public void onClick(View v) {
        // Only the submit tab is handled. Clicks from any other view do nothing here.
        switch (v.getId()) {
            case R.id.submitTab:
                infoFragment.submit(null);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result is also passed to the fragment, whatever the request code.
        infoFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Launch argument read from the "init_bean" extra. The enclosing activity reads its private
     * fields directly in initData.
     */
    public static class AddMemberInitBean implements Serializable {

        private final String familyId;

        private final String doctorGroupId;

        public AddMemberInitBean(String familyId, String doctorGroupId) {
            this.familyId = familyId;
            this.doctorGroupId = doctorGroupId;
        }
    }
}
