/*
 * Runs an individual sign-up as four fragments shown in turn in one container: user details,
 * doctor choice, agreement and result. The `step` field counts the fragments shown; `showFragment`
 * raises it and `popStep` lowers it, and each change redraws the title bar's buttons for the
 * current fragment. Each fragment gets its own inner callback. The callbacks pass data between
 * steps through the shared fields `userInfo`, `doctors` and `residentId`, and open the next
 * fragment. Only the first fragment is left off the back stack, so clearing the stack always
 * returns to the user-details form.
 */
package com.garrolor.ui.activity.servicesign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.networkresult.databean.DoctorDataBean;
import com.garrolor.bean.user.family.UserBean;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.ui.textcallback.ActivityView;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.ui.activity.webview.WebViewActivity;
import com.garrolor.ui.base.BaseFragment;
import com.garrolor.ui.familysign.DoctorGroupFragment;
import com.garrolor.ui.familysign.ServiceSignAgreementFragment;
import com.garrolor.ui.familysign.SignSuccessFragment;
import com.garrolor.ui.familysign.SignUserInfoFragment;
import com.garrolor.util.ocr.IdCardCapture;
import com.garrolor.api.config.RequestFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IndividualServiceSignActivity extends TitleBarActivity {

    /**
     * Serializable holder for one token string, fixed at construction.
     */
    public static class SignToken implements Serializable {
        private final String token;

        public SignToken(String token1) {
            super();
            token = token1;
        }
    }

    /**
     * Callback for the agreement fragment, the third step. It builds the sign request from the
     * shared fields and reacts to the outcome.
     */
    private class SignStepCallback extends BaseCallback implements
            ServiceSignAgreementFragment.AgreementCommunicator {

        @Override
        public ServiceSignAgreementFragment.SignType getSignType() {
            return ServiceSignAgreementFragment.SignType.IndividualSign;
        }

        @Override
        public void onBackPressed(Bundle data) {
            IndividualServiceSignActivity.this.popStep();
        }

        @Override
        public void submit(Bundle data) {
            // The back stack is cleared so that back cannot return to earlier steps. Then the
            // result fragment is shown without a back-stack entry, taking `step` from 3 to 4.
            registerCartReceiver();
            residentId = data.getInt("residentId");
            SignSuccessFragment fragment = new SignSuccessFragment();
            fragment.setCommunicator(new ResultFragmentCallback());
            IndividualServiceSignActivity.this.showFragment(fragment,
                    SignSuccessFragment.TAG, false);
        }

        @Override
        public void showError(String message) {
            // After the stack is cleared, the user-details form, which was never on the stack, is
            // visible again. So `step` is reset to 1 directly instead of being counted down.
            registerCartReceiver();
            step = 1;
            updateTopBar(step);
            showMessage(message);
        }

        @Override
        public UserBean getSignBean() {
            // Needs `userInfo` from the first step and `doctors` from the second. It returns a
            // fresh bean rather than the stored one.
            UserBean user = new UserBean();
            user.setName(userInfo.getName());
            user.setIdNumber(userInfo.getIdNumber());
            user.setPhone(userInfo.getPhone());
            user.setRaRegion(userInfo.getRaRegion());
            user.setGender(userInfo.getGender());
            user.setAddressCode(userInfo.getAddressCode());
            user.setRaLongCode(userInfo.getRaLongCode());
            user.setRaAddress(userInfo.getRaAddress());
            user.setAddressLongCode(userInfo.getAddressLongCode());
            user.setAddress(userInfo.getAddress());
            // The archive found by the ID check and the race go with the sign request too.
            user.setResidentId(userInfo.getResidentId());
            user.setTypeCode(userInfo.getTypeCode());
            // The chosen doctors' ids are joined into one value and sent as the address region.
            user.setAddressRegion(RequestFactory.join(collectDoctorIds(doctors)));
            return user;
        }

        private List<String> collectDoctorIds(
                DoctorGroupFragment.DoctorSelection doctors) {
            // Ids are listed as station, then hospital, then the last list, with duplicates kept.
            // For example, station [5], hospital [9, 12] and none in the last list give ["5", "9",
            // "12"].
            List<String> response = new ArrayList<String>();
            for (DoctorDataBean d : doctors.getStationDoctors()) {
                response.add("" + d.getUserid());
            }
            for (DoctorDataBean d : doctors.getHospitalDoctors()) {
                response.add("" + d.getUserid());
            }
            for (DoctorDataBean d : doctors.getDaAboveDoctors()) {
                response.add("" + d.getUserid());
            }
            return response;
        }
    }

    /**
     * Shared base for all the callbacks; it forwards messages and keyboard hiding to the hosting
     * activity.
     */
    private class BaseCallback implements BaseCommunicator, ActivityView {

        @Override public void showMessage(String message) {
            activity.showMessage(message);
        }

        @Override public boolean hideSoftInput(View view) {
            return activity.hideSoftInput(view);
        }
    }

    private class BaseInfoCallback extends BaseCallback implements
            SignUserInfoFragment.SignUserInfoCallback {

        @Override
        public void launchActivityForResult(Intent intent, int requestCode) {
            // Starting the activity from here sends its result to this activity's
            // `onActivityResult`, which forwards ID-card capture results back to the form.
            activity.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onBackPressed(Bundle data) {
            // Only the system back key sends a bundle with "backPressed" set to true; it goes to
            // the base-class back handling. The title bar's left button passes null, which
            // finishes the activity.
            if (data != null && data.getBoolean("backPressed", false)) {
                initFields();
            } else {
                finish();
            }
        }

        @Override
        public void saveUserInfo(UserBean userInfo) {
            IndividualServiceSignActivity.this.userInfo = userInfo;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void submit(Bundle data) {
            // Opens the doctor step on the back stack, taking `step` from 1 to 2.
            DoctorGroupFragment fragment = new DoctorGroupFragment();
            fragment.setCommunicator(new DoctorPickCallback());
            showFragment(fragment, DoctorGroupFragment.TAG, true);
        }
    }

    /**
     * Callback for the result fragment, the last step. `getFamilyId` gives it the resident id
     * stored when the agreement was submitted.
     */
    private class ResultFragmentCallback extends BaseCallback implements
                               SignSuccessFragment.SignSuccessCommunicator {

        @Override
        public SignSuccessFragment.SignSuccessType getSignType() {
            return SignSuccessFragment.SignSuccessType.IndividualServiceSign;
        }

        @Override
        public String getString(int resourceId) {
            return activity.getString(resourceId);
        }

        @Override
        public void onBackPressed(Bundle data) {
            // Same split as the user-details step: a system back goes to the base handling, while
            // the title-bar button (null data) finishes.
            if (data != null && data.getBoolean(
                            "backPressed", false)) {
                initFields();
            } else {
                finish();
            }
        }

        @Override
        public void submit(Bundle params) {
        }

        @Override
        public void openNext(Bundle params) {
            // The activity finishes once the web page is opened, so back from the page does not
            // return to this flow.
            openActivity(WebViewActivity.class, params);
            finish();
        }

        @Override
        public int getFamilyId() {
            return residentId;
        }
    }

    /**
     * Set from the "residentId" value in the agreement submit bundle; it stays 0 until then.
     */
    private int residentId;

    private int containerId;
    private SignUserInfoFragment baseInfoFragment;
    private UserBean userInfo;
    /**
     * Starts at 0, so the first `showFragment` makes it 1. The values 1 to 4 select the title-bar
     * layout and the back handling.
     */
    private int step = 0;
    /**
     * Null until the doctor fragment calls `setSelection`; `getSignBean` reads it.
     */
    private DoctorGroupFragment.DoctorSelection doctors;

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected void initTitleBar() {
        titleBar.setTitle(R.string.individualSign);
        titleBar.setRightButtonText(R.string.nextStep);
    }

    @Override
    protected void checkNetworkAvailable() {
        // The root view's id is the container that every fragment transaction replaces into. It
        // must be known before the first `showFragment`.
        containerId = rootView.getId();
    }

    @Override
    protected void initData() {
        baseInfoFragment = new SignUserInfoFragment();
        // An optional prefilled user bean in the launch extras is passed to the form as a fragment
        // argument under the same key.
        if (extras != null) {
            Serializable value = extras.getSerializable("base_user_info_bean");
            if (value != null) {
                Bundle args = new Bundle();
                args.putSerializable("base_user_info_bean", value);
                baseInfoFragment.setArguments(args);
            }
        }
        baseInfoFragment.setCallback(new BaseInfoCallback());
        // Not added to the back stack, so popping every entry always comes back to this form.
        showFragment(baseInfoFragment, SignUserInfoFragment.TAG, false);
    }

    @Override
    protected boolean needCheckNetwork() {
        return true;
    }

    @Override
    protected boolean isDoubleBackToExit() {
        return true;
    }

    private void showFragment(Fragment f, String tag, boolean isInt) {
        // `step` counts fragments shown, not back-stack entries. The result fragment raises it to
        // 4 although the stack was just emptied.
        step++;
        updateTopBar(step);
        FragmentTransaction t = fragmentManager.beginTransaction();
        t.replace(containerId, f, tag);
        if (isInt) {
            t.addToBackStack(tag);
        }
        t.commit();
    }

    private void updateTopBar(int step) {
        View.OnClickListener leftListener = null;
        View.OnClickListener rightListener = null;
        int leftId = 0;
        boolean hasRight = true;

        // Step 3 and every other value other than 1 and 2 hide the right button. The default case
        // serves step 4, whose left button leads to the home page. Steps 2 to 4 look their
        // fragment up by tag, so the tags must match those passed to `showFragment`.
        switch (step) {
            case 1:
                leftId = R.string.homePage;
                leftListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        baseInfoFragment.onBackPressed(null);
                    }
                };
                rightListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseInfoFragment.submit(null);
                    }
                };
                break;
            case 2:
                leftId = com.hyphenate.easeui.R.string.back;
                leftListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseFragment) fragmentManager
                                .findFragmentByTag(DoctorGroupFragment.TAG)).onBackPressed(null);
                    }
                };
                rightListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseFragment) fragmentManager
                                .findFragmentByTag(DoctorGroupFragment.TAG)).submit(null);
                    }
                };
                break;
            case 3:
                leftId = com.hyphenate.easeui.R.string.back;
                leftListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((BaseFragment) fragmentManager.findFragmentByTag(ServiceSignAgreementFragment.TAG))
                                .onBackPressed(null);
                    }
                };
                hasRight = false;
                break;
            default:
                leftId = R.string.homePage;
                leftListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseFragment) fragmentManager
                                .findFragmentByTag(SignSuccessFragment.TAG)).onBackPressed(null);
                    }
                };
                hasRight = false;
                break;
        }

        titleBar.setLeftButtonText(leftId);
        titleBar.setOnLeftButtonClickListener(leftListener);
        titleBar.setRightButtonVisible(hasRight);
        if (hasRight) {
            titleBar.setOnRightButtonClickListener(rightListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only ID-card capture results reach the user-details form; other results stop at the base
        // class.
        if (IdCardCapture.ifCaptureResult(requestCode, resultCode)) {
            baseInfoFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        Bundle data = new Bundle();
        data.putBoolean("backPressed", true);
        // At steps 1 and 4 the bundle with "backPressed" is passed, so the callbacks take the
        // base-class back path. Steps 2 and 3 pass null, and their callbacks step back one
        // fragment. At step 0 the key does nothing.
        switch (step) {
            case 1:
                baseInfoFragment.onBackPressed(data);
                break;
            case 2:
                ((BaseFragment) fragmentManager.findFragmentByTag(DoctorGroupFragment.TAG)).onBackPressed(null);
                break;
            case 3:
                ((BaseFragment) fragmentManager
                        .findFragmentByTag(ServiceSignAgreementFragment.TAG)).onBackPressed(null);
                break;
            case 4:
                ((BaseFragment) fragmentManager.findFragmentByTag(SignSuccessFragment.TAG)).onBackPressed(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result is forwarded to the user-details form, whatever the request
        // code.
        baseInfoFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initFields() {
        // Calls the superclass directly, because calling this class's `onBackPressed` would
        // re-enter the step switch and dispatch to the fragment again.
        super.onBackPressed();
    }

    // Pops every entry currently on the fragment back stack
    private void registerCartReceiver() {
        // `popBackStack` is asynchronous, so the count stays fixed while the loop runs. One pop is
        // queued for each entry.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            fragmentManager.popBackStack();
        }
    }

    private void popStep() {
        // Reverses one `showFragment`. For example, from step 3 it shows step 2's buttons and pops
        // back to the doctor fragment.
        step--;
        updateTopBar(step);
        fragmentManager.popBackStack();
    }

    /**
     * Callback for the doctor step. It keeps the selection in `doctors` so the choice survives
     * when the user goes back to this fragment and then forward again.
     */
    private class DoctorPickCallback extends BaseCallback implements
            DoctorGroupFragment.DoctorGroupCommunicator {

        @Override
        public DoctorGroupFragment.DoctorSelection getSelection() {
            return doctors;
        }

        @Override
        public void onBackPressed(Bundle data) {
            IndividualServiceSignActivity.this.popStep();
        }

        @Override
        public void setSelection(DoctorGroupFragment.DoctorSelection s) {
            doctors = s;
        }

        @Override
        public String getTitle() {
            // Uses the address long code saved in the first step as the fragment's title, so
            // `userInfo` must already be set.
            return userInfo.getAddressLongCode();
        }

        @Override
        public void submit(Bundle params) {
            ServiceSignAgreementFragment fragment = new ServiceSignAgreementFragment();
            fragment.setCommunicator(new SignStepCallback());
            // Added to the back stack so that back from the agreement can return to the doctor
            // choice, taking `step` from 2 to 3.
            showFragment(fragment, ServiceSignAgreementFragment.TAG, true);
        }
    }

}
