/*
 * Shows the success screen after signing and, on the button press, opens the next screen for the
 * sign type: the signed-resident list for a family sign, or the resident archive web page for an
 * individual sign. loadData reads the type and one id from the host. The click listener builds an
 * init_bean Bundle from them and hands it to the host's openNext.
 */
package com.garrolor.ui.familysign;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zhisong.suixishenghuo.R;
import com.garrolor.ui.state.ActivityCallback;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.activity.webview.WebViewActivity;
import com.garrolor.ui.base.BaseFragment;
import com.garrolor.api.config.RequestFactory;

public class SignSuccessFragment extends BaseFragment {
    public static final String TAG = SignSuccessFragment.class.getSimpleName();

    private Button goCompleteButton;
    private int familyId;
    private int residentId;

    private SignSuccessType signType;
    private SignSuccessCommunicator communicator;

    @Override
    public void onBackPressed(Bundle bundle) {
        communicator.onBackPressed(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_sign_success;
    }

    @Override
    protected void initViews(View contentView) {
        goCompleteButton = (Button) contentView.findViewById(R.id.goCompleteFileBtn);
    }

    @Override
    protected void loadData(View contentView, Bundle savedInstanceState) {
        // The host supplies one id through getFamilyId for both types. It is kept as the family id
        // for a family sign and as the resident id otherwise, so only one of the two fields is
        // set.
        signType = communicator.getSignType();
        switch (signType) {
            case FamilyServiceSign:
                familyId = communicator.getFamilyId();
                break;
            case IndividualServiceSign:
            default:
                residentId = communicator.getFamilyId();
                break;
        }
    }

    public void setCommunicator(SignSuccessCommunicator communicator) {
        this.communicator = communicator;
    }

    @Override
    public void submit(Bundle bundle) {
        communicator.submit(bundle);
    }

    @Override
    protected void setListeners(View contentView) {
        goCompleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                switch (signType) {
                    case FamilyServiceSign:
                        // The family id read in loadData goes into the list's init bean through
                        // setPageSize.
                        bundle.putSerializable("init_bean", new SearchListActivity.ListInitBean(
                                SearchListActivity.ListScenarioType.SignedResidentList)
                                .setTitle(communicator.getString(R.string.signedResidentList))
                                .setPageSize(familyId));
                        break;
                    case IndividualServiceSign:
                    default:
                        // The archive page gets the resident id twice: as an InitData argument
                        // and, as text, as the residentid request parameter.
                        WebViewActivity.InitData initBean = new WebViewActivity.InitData(RequestFactory.archiveUrl,
                                communicator.getString(R.string.residentFile), communicator.getString(R.string.exit),
                                residentId, -1);
                        initBean.putParam("residentid", residentId + "");
                        bundle.putSerializable("init_bean", initBean);
                        break;
                }
                communicator.openNext(bundle);
            }
        });
    }

    /**
     * getString lets the click listener read string resources through the host.
     */
    public interface SignSuccessCommunicator extends ActivityCallback {
        SignSuccessType getSignType();

        int getFamilyId();

        void openNext(Bundle bundle);

        String getString(int resId);
    }

    public enum SignSuccessType {
        FamilyServiceSign, IndividualServiceSign
    }
}
