/*
 * Runs a four-step family doctor signing flow as fragments swapped into the root view: family
 * details, doctor group selection, the service agreement, then a success page. stepIndex tracks
 * the current step. showFragment raises it, goBackStep lowers it, and configureButtons sets the
 * title-bar buttons for that step. Each fragment talks back through its own inner callback class.
 * The callbacks pass data forward through shared fields: the family record into signBean, the
 * chosen group into signStepState, and the signed family id into selectedFamilyId. Completing or
 * failing the agreement clears the back stack. Success then shows the last page without a stack
 * entry, while failure returns to the first step.
 */
package com.garrolor.ui.activity.servicesign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.user.family.FamilyUserBean;
import com.garrolor.bean.user.family.UserBean;
import com.garrolor.util2.ViewUtils;
import com.garrolor.util.ocr.IdCardCapture;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.base.BaseFragment;
import com.garrolor.ui.familysign.FamilyInfoFragment;
import com.garrolor.ui.familysign.ServiceSignAgreementFragment;
import com.garrolor.ui.fragment.familysign.DoctorSelectFragment;
import com.garrolor.ui.familysign.SignSuccessFragment;

import java.io.Serializable;

/**
 * 新家庭签约流程
 */

public class FamilyServiceSignActivity extends TitleBarActivity {

    /**
     * Set from rootView in checkNetworkAvailable. Every step fragment is placed straight into the
     * root view.
     */
    private int containerId;
    private String familyId;

    /**
     * Family record saved by step 1. The agreement step adds the chosen group's name and doctors
     * to it before signing.
     */
    private FamilyUserBean signBean;
    /**
     * Doctor group chosen in step 2, stored on the activity so getGroupInfo and getSignBean2 can
     * read it after the fragment is replaced.
     */
    private DoctorSelectFragment.GroupInfo signStepState;

    /**
     * Raises stepIndex and sets the buttons before committing. Example: submitting family info at
     * step 1 calls this with the doctor fragment, and stepIndex becomes 2.
     */
    private void showFragment(BaseFragment f, String tag, boolean addToStack) {
        configureButtons(++stepIndex);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, f, tag);
        // Only steps 2 and 3 are added to the back stack. Step 1 is the base, and step 4 is shown
        // after the stack is cleared.
        if (addToStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    /**
     * Indexes 1 to 3 map to family info, doctor selection and the agreement. Any other value,
     * which in this flow is 4, gets the success-page layout with only a home button.
     */
    private void configureButtons(int index) {
        int leftButtonResId;
        View.OnClickListener leftListener;
        View.OnClickListener rightListener = null;
        boolean rightButtonVisible = true;
        switch (index) {
            case 1:
                leftButtonResId = R.string.homePage;
                leftListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        signFragment.onBackPressed(null);
                    }
                };
                rightListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        signFragment.submit(null);
                    }
                };
                break;
            case 2:
                leftButtonResId = R.string.back;
                leftListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looked up by tag at click time, because the doctor fragment is created
                        // inside the step-1 callback and not kept in a field.
                        BaseFragment f = (BaseFragment) fragmentManager.findFragmentByTag(DoctorSelectFragment.TAG);
                        f.onBackPressed(null);
                    }
                };
                rightListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseFragment f = (BaseFragment) fragmentManager.findFragmentByTag(DoctorSelectFragment.TAG);
                        f.submit(null);
                    }
                };
                break;
            case 3:
                // The agreement step has no next button.
                rightButtonVisible = false;
                leftButtonResId = R.string.back;
                leftListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseFragment f = (BaseFragment) fragmentManager.findFragmentByTag(ServiceSignAgreementFragment.TAG);
                        f.onBackPressed(null);
                    }
                };
                break;
            default:
                rightButtonVisible = false;
                leftButtonResId = R.string.homePage;
                leftListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseFragment f = (BaseFragment) fragmentManager.findFragmentByTag(SignSuccessFragment.TAG);
                        f.onBackPressed(null);
                    }
                };
                break;
        }
        titleBar.setLeftButtonText(leftButtonResId);
        titleBar.setOnLeftButtonClickListener(leftListener);
        titleBar.setRightButtonVisible(rightButtonVisible);
        // The right listener is replaced only when the button is shown, so a hidden button keeps
        // its previous listener.
        if (rightButtonVisible) {
            titleBar.setOnRightButtonClickListener(rightListener);
        }
    }

    private void initFields() {
        // Calls the superclass back handling directly. Calling this class's onBackPressed would
        // re-enter the fragment routing.
        super.onBackPressed();
    }

    private void registerCartReceiver() {
        // Requests one pop for each back-stack entry, returning the container to the step-1
        // fragment that was never stacked.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            fragmentManager.popBackStack();
        }
    }

    private void goBackStep() {
        // Lowers the step before popping, so the buttons match the step being returned to. For
        // example, from step 3 the index becomes 2 and the doctor fragment reappears.
        configureButtons(--stepIndex);
        fragmentManager.popBackStack();
    }

    @Override
    protected int getContentLayoutId() {
        // Returns 0. The fragments are placed in rootView through containerId.
        return 0;
    }

    @Override
    protected void initTitleBar() {
        titleBar.setTitle(R.string.familyDoctorServiceSign);
        titleBar.setLeftButtonText(R.string.back);
        titleBar.setRightButtonText(R.string.nextStep);
    }

    @Override
    protected void checkNetworkAvailable() {
        // initData relies on this id being set before its first showFragment.
        containerId = rootView.getId();
    }

    @Override
    protected void initData() {
        // Starts the flow at step 1. Without an "init_bean" extra, startup fails with the
        // exception.
        if (extras != null) {
            FamilyServiceSignInitBean initBean = (FamilyServiceSignInitBean) extras.getSerializable("init_bean");
            if (initBean != null) {
                familyId = initBean.familyId;
                signFragment = new FamilyInfoFragment();
                signFragment.setCallback(new InitFamilyStepCallbacks());
                // Step 1 is not put on the back stack, so popping every entry returns here.
                showFragment(signFragment, FamilyInfoFragment.TAG, false);
                return;
            }
        }
        throw new IllegalArgumentException("initBean==null");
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
        // Only ID-card capture results are forwarded, always to the step-1 fragment.
        if (IdCardCapture.ifCaptureResult(requestCode, resultCode)) {
            signFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        Bundle state = new Bundle();
        state.putBoolean("backPressed", true);
        // Steps 1 and 4 pass the "backPressed" flag, so their onBackPressed runs the superclass back
        // path. Steps 2 and 3 get null, and their onBackPressed steps back one fragment either way.
        switch (stepIndex) {
            case 1:
                signFragment.onBackPressed(state);
                break;
            case 2:
                // f is declared in this case and reused by the later cases, because the cases of a
                // switch share one scope.
                BaseFragment f = (BaseFragment) fragmentManager.findFragmentByTag(DoctorSelectFragment.TAG);
                f.onBackPressed(null);
                break;
            case 3:
                f = (BaseFragment) fragmentManager.findFragmentByTag(ServiceSignAgreementFragment.TAG);
                f.onBackPressed(null);
                break;
            case 4:
                f = (BaseFragment) fragmentManager.findFragmentByTag(SignSuccessFragment.TAG);
                f.onBackPressed(state);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        ViewUtils.log("FamilyServiceSignActivity: onDestroy");
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results always go to the step-1 fragment, found by tag, whatever step is
        // showing.
        fragmentManager.findFragmentByTag(FamilyInfoFragment.TAG).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Helpers shared by every step callback. hideSoftInput only hides the soft input for the
     * view.
     */
    private class FamilyServiceSignHost {

        public void showMessage(String msg) {
            activity.showMessage(msg);
        }

        public boolean hideSoftInput(View v) {
            return activity.hideSoftInput(v);
        }
    }

    /**
     * Step-1 callback. It keeps the family record and, on submit, moves to doctor selection.
     */
    private class InitFamilyStepCallbacks extends FamilyServiceSignHost implements FamilyInfoFragment.FamilyInfoCallback {

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onBackPressed(Bundle state) {
            // The flag comes from this activity's onBackPressed at step 1. Any other state,
            // including the home button's null, finishes the screen.
            if (state != null && state.getBoolean("backPressed", false)) {
                initFields();
            } else {
                finish();
            }
        }

        @Override
        public void submitFamilyRecord(FamilyUserBean signBean) {
            FamilyServiceSignActivity.this.signBean = signBean;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void submit(Bundle state) {
            DoctorSelectFragment selectFragment = new DoctorSelectFragment();
            selectFragment.setHost(new DoctorSignStepCallbacks());
            // Added to the back stack so goBackStep can pop back to family info.
            showFragment(selectFragment, DoctorSelectFragment.TAG, true);
        }
    }

    private class DoctorSignStepCallbacks extends FamilyServiceSignHost implements DoctorSelectFragment.DoctorSelectHost {

        @Override
        public DoctorSelectFragment.GroupInfo getGroupInfo() {
            // Returns the group chosen earlier, or null before any setGroupInfo call.
            return signStepState;
        }

        @Override
        public void onBackPressed(Bundle state) {
            // Back from doctor selection always moves one step back, whatever the state.
            goBackStep();
        }

        @Override
        public void setGroupInfo(DoctorSelectFragment.GroupInfo data) {
            signStepState = data;
        }

        @Override
        public String getGroupId() {
            // The family id from the launch extras is returned as the group id.
            return familyId;
        }

        @Override
        public void submit(Bundle state) {
            ServiceSignAgreementFragment f = new ServiceSignAgreementFragment();
            f.setCommunicator(new FamilySignStepCallbacks());
            showFragment(f, ServiceSignAgreementFragment.TAG, true);
        }

        @Override
        public Context getContext() {
            return activity;
        }
    }

    /**
     * Step-3 callback. It supplies the completed sign bean and handles the signing outcome.
     */
    private class FamilySignStepCallbacks extends FamilyServiceSignHost implements ServiceSignAgreementFragment.AgreementCommunicator {

        @Override
        public ServiceSignAgreementFragment.SignType getSignType() {
            return ServiceSignAgreementFragment.SignType.FamilySign;
        }

        @Override
        public void onBackPressed(Bundle state) {
            goBackStep();
        }

        /**
         * Needs both signBean from step 1 and signStepState from step 2. On every call it writes
         * the group name into the note and the group's doctors into the bean.
         */
        public FamilyUserBean getSignBean2() {
            signBean.setNote(signStepState.getName());
            signBean.setDoctors(signStepState.getDoctors());
            return signBean;
        }

        @Override
        public void submit(Bundle state) {
            // Clearing the stack first leaves no earlier step for the success page to pop back to.
            registerCartReceiver();
            // Needs a non-null state. A missing id key gives -1.
            selectedFamilyId = state.getInt("service_sign_family_id", -1);
            SignSuccessFragment f = new SignSuccessFragment();
            f.setCommunicator(new SearchStepCallbacks());
            showFragment(f, SignSuccessFragment.TAG, false);
        }

        @Override
        public void showError(String error) {
            // On failure the flow restarts at step 1: the stack is cleared back to family info,
            // the index is reset and the step-1 buttons are restored before the message shows.
            registerCartReceiver();
            stepIndex = 1;
            configureButtons(stepIndex);
            showMessage(error);
        }

        @Override
        public UserBean getSignBean() {
            // Returns the merged FamilyUserBean as a UserBean.
            return getSignBean2();
        }
    }

    /**
     * Family id taken from the agreement step's state and handed to the success page through
     * getFamilyId.
     */
    private int selectedFamilyId;

    private class SearchStepCallbacks extends FamilyServiceSignHost implements SignSuccessFragment.SignSuccessCommunicator {

        @Override
        public SignSuccessFragment.SignSuccessType getSignType() {
            return SignSuccessFragment.SignSuccessType.FamilyServiceSign;
        }

        @Override
        public String getString(int res) {
            return activity.getString(res);
        }

        @Override
        public void onBackPressed(Bundle state) {
            // Step 4 gets the flag from onBackPressed, which leads to the superclass back
            // handling. The home button passes null and finishes.
            if (state != null && state.getBoolean("backPressed", false)) {
                initFields();
            } else {
                finish();
            }
        }

        @Override
        public int getFamilyId() {
            return selectedFamilyId;
        }

        @Override
        public void submit(Bundle state) {
        }

        @Override
        public void openNext(Bundle state) {
            // Opens the search list with the fragment's state as extras, then closes this flow.
            openActivity(SearchListActivity.class, state);
            finish();
        }
    }

    /**
     * Starts at 0 so the first showFragment makes it 1. Values 1 to 4 match the cases in
     * onBackPressed.
     */
    private int stepIndex = 0;

    /**
     * Step-1 fragment, kept in a field because the title bar, back handling and capture results
     * all reach it directly.
     */
    private FamilyInfoFragment signFragment;

    /**
     * Launch argument carried in the "init_bean" extra. initData reads its private field directly.
     */
    public static class FamilyServiceSignInitBean implements Serializable {

        private final String familyId;

        public FamilyServiceSignInitBean(String familyId) {
            this.familyId = familyId;
        }
    }
}
