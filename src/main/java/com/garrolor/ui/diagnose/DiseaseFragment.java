/*
 * Shows a disease-picking screen with a western and a Chinese medicine tab. The disease list is
 * fetched from the server into a MultiSelector, each check change goes into one of two selection
 * lists, and both description fields pass every edit to a DiseaseCallback. Views are looked up in
 * initViews and then used by setListeners and loadData, and the selection lists are created in
 * loadData. setCallback must be called before any network reply or text edit arrives, because
 * those paths use callback without a null check.
 */
package com.garrolor.ui.diagnose;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.networkresult.databean.DiseaseListDataBean;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.textcallback.ActivityView;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.ui.activity.diagnose.MobileClinicsActivity;
import com.garrolor.ui.treatment.base.TreatmentSelectionBase;
import com.garrolor.widget.progressdialog.ProgressBarDialog;
import com.garrolor.widget.multiselector.MultiSelector;

import java.util.LinkedList;
import java.util.List;

/**
 * Tab switching only toggles visibility, so selections and text in the hidden tab are kept while
 * the other tab is shown.
 */
public class DiseaseFragment extends TreatmentSelectionBase implements View.OnClickListener {

    private View westTab;
    private View chineseTab;
    /**
     * Id of the tab last applied by onClick; it starts at 0, so the first click on either tab goes
     * through the switch.
     */
    private int currentTabId;
    private MultiSelector diseaseSelector;
    private TextView westDescriptionView;
    private TextView chineseDescriptionView;
    /**
     * Holds selections reported with a subFieldId other than -1; the host reads it through
     * getWestItems.
     */
    protected List<MobileClinicsActivity.CheckBean> westItems;
    /**
     * Holds selections reported with subFieldId -1; handed out through initDialog.
     */
    private List<MobileClinicsActivity.CheckBean> chineseItems;
    private DiseaseCallback callback;

    public List<MobileClinicsActivity.CheckBean> getWestItems() {
        return westItems;
    }


    @Override
    protected void initViews(View view) {
        westTab = view.findViewById(R.id.westMedicineTab);
        chineseTab = view.findViewById(R.id.chineseMedicineTab);
        diseaseSelector = (MultiSelector) view.findViewById(R.id.multiSelector);
        westDescriptionView = (TextView) view.findViewById(R.id.diseaseDescriptionET);
        chineseDescriptionView = (TextView) view.findViewById(R.id.cmDiseaseDescriptionET);
        loadingDialog = new ProgressBarDialog(getContext(), false, false);
    }

    @Override
    protected void loadData(View view, Bundle savedInstanceState) {
        // The dialog is dismissed in both callbacks, so it stays up until the list request
        // finishes either way; the call is kept in the inherited request field.
        loadingDialog.show();
        request = RequestFactory.loadMessages().loadDiseaseList(new ApiCallbacks.DiseaseListCallback() {
            @Override
            public void onError(NetworkResponseException e) {
                loadingDialog.dismiss();
                callback.showMessage("获取疾病列表失败");
            }

            @Override
            public void onSuccess(List<DiseaseListDataBean> beans) {
                loadingDialog.dismiss();
                diseaseSelector.setTabs(beans);
            }
        });
        // Both lists are created after the request starts and are replaced with empty ones each
        // time loadData runs, which drops earlier selections; the selector listener writes into
        // them, so they must exist before the first box is checked.
        westItems = new LinkedList<>();
        chineseItems = new LinkedList<>();
    }

    public void setCallback(DiseaseCallback callback) {
        this.callback = callback;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mobile_clinics2_diagnose;
    }

    @Override
    protected void setListeners(View view) {
        diseaseSelector.setOnMultiCheckBoxCheckedListener(new MultiSelector.OnMultiCheckBoxCheckedListener() {
            @Override
            public void onCheckedChanged(String valueId, int fieldId, int subFieldId, boolean isChecked) {
                // Routing depends only on subFieldId, not on the visible tab: a change with
                // subFieldId 3 goes to westItems, and one with -1 goes to chineseItems.
                List<MobileClinicsActivity.CheckBean> selection = subFieldId != -1 ? westItems : chineseItems;
                updateSelection(selection, valueId, fieldId, isChecked);
            }
        });
        new TextInputWatcher(westDescriptionView, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                callback.onWesternDescriptionChanged(s.toString());
            }
        });
        new TextInputWatcher(chineseDescriptionView, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                callback.onChineseDescriptionChanged(s.toString());
            }
        });
        westTab.setOnClickListener(this);
        chineseTab.setOnClickListener(this);
        // The simulated click runs onClick for the western tab, so the screen opens with the
        // selector and western description shown.
        westTab.performClick();
    }

    public List<MobileClinicsActivity.CheckBean> initDialog() {
        return chineseItems;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clicking the tab that is already current does nothing, so the visibility changes are not
        // redone.
        if (currentTabId != id) {
            currentTabId = id;
            switch (id) {
                case R.id.westMedicineTab:
                    westTab.setSelected(true);
                    chineseTab.setSelected(false);
                    diseaseSelector.setVisibility(View.VISIBLE);
                    westDescriptionView.setVisibility(View.VISIBLE);
                    chineseDescriptionView.setVisibility(View.GONE);
                    break;
                // Any id other than the western tab, which here means chineseTab, selects the
                // Chinese layout; that layout hides the selector, so checks can only be made while
                // the western tab is shown.
                default:
                    westTab.setSelected(false);
                    chineseTab.setSelected(true);
                    diseaseSelector.setVisibility(View.GONE);
                    westDescriptionView.setVisibility(View.GONE);
                    chineseDescriptionView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Implemented by the host; each method receives the full current text of its description field
     * after every edit, including an empty string when the field is cleared.
     */
    public interface DiseaseCallback extends ActivityView {
        void onWesternDescriptionChanged(String s);

        void onChineseDescriptionChanged(String s);
    }
}
