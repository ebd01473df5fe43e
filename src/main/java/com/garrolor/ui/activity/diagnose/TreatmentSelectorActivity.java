/*
 * Lets the user pick drug or non-drug treatment items from a list passed in under "bean_list", and
 * returns the checked ones to the caller. initData builds a TreatmentSelector over that list and
 * the sliding drawer view. While the drawer is open, the confirm button and the back key both
 * clear its selection. Otherwise confirm returns the checked items together with the mode flag.
 * Starting without a list throws.
 */
package com.garrolor.ui.activity.diagnose;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.interfaces.dictionary.TreatmentItem;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.ui.activity.diagnose.selection.TreatmentSelector;
import com.garrolor.widget.slidingmenuview.SearchListViewDrawer;

import java.util.ArrayList;
import java.util.List;

public class TreatmentSelectorActivity extends TitleBarActivity {

    private TreatmentSelector selectorAdapter;

    /**
     * Forwards the selector's message and keyboard requests to this activity.
     */
    private final TreatmentSelector.SelectorCallback selectorCallback = new TreatmentSelector.SelectorCallback() {

        @Override
        public void showMessage(String message) {
            activity.showMessage(message);
        }

        @Override
        public boolean hideSoftInput(View v) {
            return activity.hideSoftInput(v);
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_treatment_selector;
    }

    @Override
    protected void initTitleBar() {
        titleBar.setLeftButtonText(com.hyphenate.easeui.R.string.cancel);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.setRightButtonText(R.string.confirm);
        titleBar.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the drawer is open, confirm clears its selection instead of finishing.
                if (selectorAdapter.isDrawerOpen()) {
                    selectorAdapter.clearSelection();
                } else {
                    ArrayList<TreatmentItem> rt = new ArrayList<>();
                    List<TreatmentItem> beans = selectorAdapter.getCheckedItems();
                    // Filters on is_checked again, so only items still marked checked are
                    // returned.
                    for (TreatmentItem item : beans) {
                        if (item.is_checked()) {
                            rt.add(item);
                        }
                    }
                    Bundle bundle = new Bundle();
                    // Returned under the same keys the list came in with, plus the mode flag so
                    // the caller can tell drug results from non-drug results.
                    bundle.putSerializable("bean_list", rt);
                    bundle.putBoolean("is_drug_item", selectorAdapter.isDrugMode());
                    finishWithResult(Activity.RESULT_OK, bundle);
                    finish();
                }
            }
        });


    }

    @Override
    protected void checkNetworkAvailable() {
    }

    @Override
    protected void initData() {
        // The extras must hold a list under "bean_list"; missing extras or a missing list fall
        // through to the exception below.
        if (extras != null) {
            List<TreatmentItem> beans = (List<TreatmentItem>) extras.getSerializable("bean_list");
            if (beans != null) {
                // Defaults to drug mode when the flag is absent.
                boolean isDrug = extras.getBoolean("is_drug_item", true);
                titleBar.setTitle(isDrug ? R.string.selectDrugs : R.string.selectNonDrugs);

                selectorAdapter = new TreatmentSelector(TreatmentSelectorActivity.this, selectorCallback, isDrug, (SearchListViewDrawer) findView(R.id.slidingMenuListView), beans);

                // Cancelling the loading dialog makes the selector refresh its lists.
                loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        selectorAdapter.refreshLists();
                    }
                });
                return;
            }
        }

        throw new IllegalArgumentException("initBean==null");
    }

    @Override
    protected boolean isDoubleBackToExit() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // The back key acts like confirm while the drawer is open, clearing the selection instead
        // of leaving.
        if (selectorAdapter.isDrawerOpen()) {
            selectorAdapter.clearSelection();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null if initData threw before the selector was built.
        if (selectorAdapter != null) {
            selectorAdapter.refresh();
        }
    }
}
