/*
 * Builds a treatment screen with three tabs: drug items, non-drug items and a free-text doctor's
 * order. Both item lists share one RecyclerView, and choosing a tab either swaps in drugAdapter or
 * nonDrugAdapter or shows the text zone instead. Deleting from either list goes through one shared
 * confirmation dialog, whose positive button runs whatever pendingDeleteAction was stored last.
 * The add button opens TreatmentSelectorActivity with a copy of the current list, and
 * onActivityResult appends the returned items to the adapter chosen by the "is_drug_item" flag.
 * setListeners must run before loadData, which selects the drug tab by simulating a click.
 */
package com.garrolor.ui.diagnose;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.zhisong.suixishenghuo.R;
import com.garrolor.adapter.recycler.base.BaseRecyclerAdapter2.ItemClickListener;
import com.garrolor.adapter.recycler.base.BaseRecyclerAdapter2.ItemLongClickListener;
import com.garrolor.treatment.adapter.TreatmentAdapter;
import com.garrolor.app.MyApp;
import com.garrolor.bean.networkresult.databean.DrugDataBean;
import com.garrolor.data.address.Action;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.interfaces.view.NavigatorForResult;
import com.garrolor.interfaces.dictionary.TreatmentItem;
import com.garrolor.ui.textcallback.ActivityView;
import com.garrolor.ui.activity.diagnose.TreatmentSelectorActivity;
import com.garrolor.ui.treatment.base.BaseTreatmentFragment;
import com.garrolor.util2.ViewUtils;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.widget.drugshowview.TreatmentItemView;
import com.garrolor.widget.usage.DrugUsageDialog;

import java.util.ArrayList;
import java.util.List;

public class TreatmentFragment extends BaseTreatmentFragment implements View.OnClickListener {

    public static final String TAG = TreatmentFragment.class.getSimpleName();


    /**
     * Both strings are built once when the class loads, so the app context must already exist
     * then; the confirm message is head + item name + end.
     */
    private static final String deleteDrugHintHead = MyApp.getAppContext().getString(R.string.deleteDrugConfirmHintHead);
    private static final String deleteDrugHintEnd = MyApp.getAppContext().getString(R.string.deleteDrugConfirmHintEnd);


    private View drugTreatmentTab;
    private View nonDrugTreatmentTab;
    private View doctorOrderTab;

    private View listViewZone;
    private View doctorOrderZone;
    private RecyclerView recyclerView;
    private View addTab;
    private EditText doctorOrderEditText;

    private TreatmentAdapter drugAdapter;
    private TreatmentAdapter nonDrugAdapter;

    private AlertDialog deleteConfirmDialog;
    /**
     * Holds only the most recent delete request. Each cancel tap or long click replaces it, and
     * the dialog runs it on confirm.
     */
    private Action pendingDeleteAction;

    public void selectDrugTab() {
        // Goes through performClick so that the switching happens in onClick, with its same-tab
        // guard.
        drugTreatmentTab.performClick();
    }


    private enum TabType {
        DrugTreatment, NonDrugTreatment, DoctorOrder
    }

    private TreatmentView treatmentView;

    /**
     * Starts null, so the first tab selection always passes the guard in onClick.
     */
    private TabType currentTab;
    /**
     * Writes the usage dialog's values into the bean in place, then refreshes the adapter to
     * redraw. Amount and frequency are stored as text, so an amount of 3 becomes "3".
     */
    private DrugUsageDialog.DrugUsageCallback itemListener = new DrugUsageDialog.DrugUsageCallback() {
        @Override
        public void submit(DrugDataBean itemBean, String exhort, String usemethod, int amount,
                           String usageUnit, String usageDayOrWeek, int frequency, int sumDay, int total) {
            itemBean.setExhort(exhort);
            itemBean.setUsemethod(usemethod);
            itemBean.setAmount("" + amount);
            itemBean.set_usageUnit(usageUnit);
            itemBean.set_usageDayOrWeek(usageDayOrWeek);
            itemBean.setFrequency("" + frequency);
            itemBean.setSumday(sumDay);
            itemBean.setTotal(total);
            drugAdapter.refresh();
        }

        @Override
        public void showError(String msg) {
            treatmentView.showMessage(msg);
        }

        @Override
        public boolean hideSoftInput(View view) {
            return treatmentView.hideSoftInput(view);
        }
    };

    /**
     * Drug rows are deleted through a cancel control and open the usage dialog on tap. Non-drug
     * rows show names only and are deleted by long click.
     */
    private void initAdapters() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        drugAdapter = new TreatmentAdapter(getContext());
        drugAdapter.setDisplayType(TreatmentItemView.ShowType.SelectedDrug);
        drugAdapter.setCancelListener(new ItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                final String name = ((TreatmentItem) drugAdapter.getItem(position)).get_showName();
                // The position is captured now, so the Action removes whatever row sits at that
                // index when the user confirms.
                pendingDeleteAction = new Action() {
                    @Override
                    public void run() {
                        drugAdapter.removeItem(position);
                    }
                };
                deleteConfirmDialog.setMessage(deleteDrugHintHead + name + deleteDrugHintEnd);
                deleteConfirmDialog.show();
            }
        });
        drugAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                DrugDataBean bean = (DrugDataBean) drugAdapter.getItem(position);
                // A new dialog is created per tap and edits this bean through itemListener.
                new DrugUsageDialog(getContext(), bean, itemListener).show();
            }
        });

        nonDrugAdapter = new TreatmentAdapter(getContext());
        nonDrugAdapter.setDisplayType(TreatmentItemView.ShowType.NameOnly);
        nonDrugAdapter.setLongClickListener(new ItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final int position) {
                final String name = ((TreatmentItem) nonDrugAdapter.getItem(position)).get_showName();
                pendingDeleteAction = new Action() {
                    @Override
                    public void run() {
                        nonDrugAdapter.removeItem(position);
                    }
                };
                deleteConfirmDialog.setMessage(deleteDrugHintHead + name + deleteDrugHintEnd);
                deleteConfirmDialog.show();

                // Returning true marks the long click as consumed.
                return true;
            }
        });
    }


    @Override
    protected void initViews(View view) {

        drugTreatmentTab = view.findViewById(R.id.drugTreatmentTab);
        nonDrugTreatmentTab = view.findViewById(R.id.nonDrugTreatmentTab);
        doctorOrderTab = view.findViewById(R.id.doctorOrderTab);

        listViewZone = view.findViewById(R.id.listViewZone);
        doctorOrderZone = view.findViewById(R.id.doctorOrderZone);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        addTab = view.findViewById(R.id.addTab);

        // The edit text is looked up inside the order zone rather than the whole view.
        doctorOrderEditText = (EditText) doctorOrderZone.findViewById(R.id.doctorOrderET);

    }

    @Override
    protected void loadData(View view, Bundle args) {
        // Needs the click listeners and adapters from setListeners, because performClick
        // dispatches to onClick.
        selectDrugTab();
    }

    public void setTreatmentView(TreatmentView treatmentView) {
        this.treatmentView = treatmentView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mobile_clinics3_treatment;
    }



    @Override
    protected void setListeners(View view) {

        drugTreatmentTab.setOnClickListener(this);
        nonDrugTreatmentTab.setOnClickListener(this);
        doctorOrderTab.setOnClickListener(this);

        // The adapters must exist before any tab click fires, since onClick hands them to
        // setAdapter.
        initAdapters();

        addTab.setOnClickListener(this);

        // Every text change is forwarded to the host as a full string, so treatmentView must be
        // set before the user types.
        new TextInputWatcher(doctorOrderEditText, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable editable) {
                treatmentView.onDoctorOrderChanged(editable.toString());
            }
        });

        // Created once and reused; its message is reset before each show.
        deleteConfirmDialog = new AlertDialog.Builder(getContext(), com.hyphenate.easeui.R.style.MyAlertDialog)
                .setTitle(R.string.delete_space)
                .setPositiveButton(R.string.confirm_space, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The null check covers a confirm that comes before any delete was
                        // requested.
                        if (pendingDeleteAction != null) {
                            pendingDeleteAction.run();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel_space, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .create();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.drugTreatmentTab:
                // Clicking the tab that is already active does nothing.
                if (currentTab != TabType.DrugTreatment) {
                    currentTab = TabType.DrugTreatment;
                    drugTreatmentTab.setSelected(true);
                    nonDrugTreatmentTab.setSelected(false);
                    doctorOrderTab.setSelected(false);

                    listViewZone.setVisibility(View.VISIBLE);
                    doctorOrderZone.setVisibility(View.GONE);

                    recyclerView.setAdapter(drugAdapter);
                    // The cast picks the View-taking overload of hideSoftInput for the null
                    // argument.
                    treatmentView.hideSoftInput((View) null);
                }
                break;
            case R.id.nonDrugTreatmentTab:
                if (currentTab != TabType.NonDrugTreatment) {
                    currentTab = TabType.NonDrugTreatment;
                    drugTreatmentTab.setSelected(false);
                    nonDrugTreatmentTab.setSelected(true);
                    doctorOrderTab.setSelected(false);

                    listViewZone.setVisibility(View.VISIBLE);
                    doctorOrderZone.setVisibility(View.GONE);

                    recyclerView.setAdapter(nonDrugAdapter);
                    treatmentView.hideSoftInput((View) null);
                }
                break;
            case R.id.doctorOrderTab:
                if (currentTab != TabType.DoctorOrder) {
                    currentTab = TabType.DoctorOrder;
                    drugTreatmentTab.setSelected(false);
                    nonDrugTreatmentTab.setSelected(false);
                    doctorOrderTab.setSelected(true);

                    listViewZone.setVisibility(View.GONE);
                    doctorOrderZone.setVisibility(View.VISIBLE);

                    // The order tab keeps whatever adapter the RecyclerView had and only hides the
                    // list zone.
                    ViewUtils.requestFocus(doctorOrderEditText);
                }
                break;
            case R.id.addTab:
                Bundle bundle = new Bundle();
                // Any tab other than the drug tab sends the non-drug list and a false flag.
                if (currentTab == TabType.DrugTreatment) {
                    // The items are copied into a separate ArrayList so the bundle holds a
                    // Serializable list.
                    bundle.putSerializable("bean_list", new ArrayList<>(drugAdapter.getItems()));
                    bundle.putBoolean("is_drug_item", true);
                }
                else {
                    bundle.putSerializable("bean_list", new ArrayList<>(nonDrugAdapter.getItems()));
                    bundle.putBoolean("is_drug_item", false);
                }
                // Uses request code 0, which onActivityResult does not check.
                treatmentView.navigateForResult(TreatmentSelectorActivity.class, bundle, 0);
                break;
        }
    }


    /**
     * The host supplies the navigateForResult, showMessage and hideSoftInput calls used here, and
     * receives the doctor's order text.
     */
    public static interface TreatmentView extends NavigatorForResult,  BaseCommunicator, ActivityView {
        void onDoctorOrderChanged(String text);
    }

    public void selectNonDrugTab() {
        // Uses the same performClick path as selectDrugTab.
        nonDrugTreatmentTab.performClick();
    }

    public List<? extends TreatmentItem> getDrugItems() {
        return drugAdapter.getItems();
    }

    public List<? extends TreatmentItem> getNonDrugItems() {
        return nonDrugAdapter.getItems();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK, or that carry no extras, are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // A missing flag defaults to true, so the items go to the drug list.
                boolean isDrug = bundle.getBoolean("is_drug_item", true);
                TreatmentAdapter adapter;
                if (isDrug)
                    adapter = drugAdapter;
                else
                    adapter = nonDrugAdapter;
                // The raw List cast accepts whatever list the selector stored under "bean_list"
                // and appends it.
                adapter.addItems((List) bundle.getSerializable("bean_list"));
            }
        }
    }
}
