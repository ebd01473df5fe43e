/*
 * Lets the user pick the doctors for three groups (station, hospital and daAbove) before the
 * sign-up goes on. loadData fills the three group adapters either from a selection the host
 * already holds or from one network request, where every returned doctor starts checked. A group's
 * more click records the group in doctorType, retitles and clears the search list in the
 * right-hand drawer, and opens it. Search pages are requested with the user ids of that group's
 * current doctors, and tapping a result moves it into the group. submit checks the group sizes and
 * hands the three lists back to the host as a DoctorSelection.
 */
package com.garrolor.ui.familysign;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.zhisong.suixishenghuo.R;
import com.garrolor.adapter.recycler.base.BaseRecyclerAdapter2;
import com.garrolor.bean.networkresult.databean.DoctorDataBean;
import com.garrolor.bean.networkresult.databean.IndividualDoctorListDataBean;
import com.garrolor.ui.state.ActivityCallback;
import com.garrolor.ui.textcallback.ActivityView;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.hospital.HospitalLevel;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.base.BaseFragment;
import com.garrolor.ui.signdoctor.adapter.SignDoctorViewHolder;
import com.garrolor.ui.doctor.DoctorListViewHolder;
import com.garrolor.util2.ViewUtils;
import com.garrolor.idcard.IdCardUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.widget.individualsigndoctorselector.IndividualSignDoctorSelector;
import com.garrolor.widget.searchlistview.SearchListView;
import com.garrolor.widget.slidingmenuview.SearchListViewContainer;

import java.util.ArrayList;
import java.util.List;

public class DoctorGroupFragment extends BaseFragment {
    public static final String TAG = DoctorGroupFragment.class.getSimpleName();

    /**
     * The fragment's root view. initViews casts the content view to it, so the layout's top
     * element must be a DrawerLayout.
     */
    private DrawerLayout drawerLayout;

    /**
     * Each selector shows one group through the matching adapter below and raises the more click
     * that opens the drawer for that group.
     */
    private IndividualSignDoctorSelector stationSelector;
    private IndividualSignDoctorSelector hospitalSelector;
    private IndividualSignDoctorSelector daAboveSelector;

    private SearchListViewContainer searchContainer;
    /**
     * The search list inside the drawer. It holds candidate doctors for the group named by
     * doctorType and calls back into requestPage and bindNormalViewHolder.
     */
    private SearchListView<DoctorDataBean> searchListView;

    /**
     * Group contents, created in setListeners. Their item lists are what validateDoctors checks,
     * what requestPage sends as ids and what submit packs into a DoctorSelection.
     */
    private DoctorListAdapter stationAdapter;
    private DoctorListAdapter hospitalAdapter;
    private DoctorListAdapter daAboveAdapter;

    /**
     * Null until the first more click sets it. The switches in requestPage and in the row click
     * both depend on it.
     */
    private HospitalLevel doctorType;
    /**
     * Host link. It must be set through setCommunicator before loadData, which reads the title and
     * any saved selection from it.
     */
    private DoctorGroupCommunicator communicator;

    /**
     * Builds one page request from the host's title, the joined user ids of the given doctors, the
     * typed keyword and the level code of doctorType. A successful page goes to the search list
     * together with its page index, and a failure only shows a message. The call is returned to
     * the search list that asked for it.
     */
    private okhttp3.Call loadDoctors(List<DoctorDataBean> doctors, final int page, String keyword) {
        return RequestFactory.getInstance().requestDoctorListPaged(
                communicator.getTitle(), joinDoctorIds(doctors), keyword, doctorType.getLevelCode(), page, -1,
                new ApiCallbacks.DoctorListCallback() {
                    @Override
                    public void onSuccess(List<DoctorDataBean> data) {
                        searchListView.setDataForPage(data, page);
                    }

                    @Override
                    public void onError(NetworkResponseException e) {
                        communicator.showMessage("获取更多医生信息失败");
                    }
                });
    }

    /**
     * Converts each doctor's user id to text, keeping the group's order, and lets
     * RequestFactory.join build the single id parameter sent with the request.
     */
    private String joinDoctorIds(List<DoctorDataBean> doctors) {
        List<String> ids = new ArrayList<>();
        for (DoctorDataBean doctor: doctors) {
            ids.add("" + doctor.getUserid());
        }
        return RequestFactory.join(ids);
    }

    /**
     * Empties both the search box text and the results, so a drawer opened for another group
     * starts without doctors left over from the previous one.
     */
    private void clearSearch() {
        searchListView.setSearchText("");
        searchListView.clearSearch();
    }

    private void setDrawerLockMode(int mode) {
        drawerLayout.setDrawerLockMode(mode);
    }

    /**
     * Only hides the search box's soft keyboard. It runs before the drawer closes and when a drag
     * starts, so the keyboard does not stay up over the content.
     */
    private void initDialog() {
        searchListView.hideSoftInput();
    }

    private boolean isRightDrawerOpen() {
        return drawerLayout.isDrawerOpen(Gravity.RIGHT);
    }

    private void openDrawer() {
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    /**
     * Hides the keyboard first and then closes the drawer. onDrawerClosed then locks it again.
     */
    private void closeDrawerAndReload() {
        initDialog();
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    private void unlockDrawer() {
        setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * LOCKED_CLOSED stops the user from swiping the drawer open, so it opens only through
     * openDrawer from a more click, after doctorType has been set.
     */
    private void lockDrawer() {
        setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onBackPressed(Bundle bundle) {
        // An open drawer takes the back press and closes. Only with the drawer shut does the host
        // handle it.
        if (isRightDrawerOpen()) {
            closeDrawerAndReload();
        } else {
            communicator.onBackPressed(bundle);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_individual_service_sign2_doctor_group;
    }

    @Override
    protected void initViews(View contentView) {
        drawerLayout = (DrawerLayout) contentView;
        stationSelector = (IndividualSignDoctorSelector) contentView.findViewById(R.id.healthStationSelector);
        hospitalSelector = (IndividualSignDoctorSelector) contentView.findViewById(R.id.hospitalSelector);
        daAboveSelector = (IndividualSignDoctorSelector) contentView.findViewById(R.id.daAboveSelector);

        searchContainer = (SearchListViewContainer) contentView.findViewById(R.id.slidingListViewContainer);
        searchListView = searchContainer.getSearchListView();
    }

    @Override
    protected void loadData(View contentView, Bundle savedInstanceState) {
        // A selection the host kept from an earlier submit is restored without a request. The
        // adapters are created in setListeners, so they exist here only if that has already run.
        DoctorSelection doctorSelection = communicator.getSelection();
        if (doctorSelection != null) {
            stationAdapter.setItems(doctorSelection.getStationDoctors());
            hospitalAdapter.setItems(doctorSelection.getHospitalDoctors());
            daAboveAdapter.setItems(doctorSelection.getDaAboveDoctors());
        } else {
            loadingDialog.show();
            request = RequestFactory.getInstance().requestDoctorGroups(communicator.getTitle(),
                    new ApiCallbacks.IndividualDoctorListCallback() {
                        @Override
                        public void onSuccess(List<IndividualDoctorListDataBean> data) {
                            loadingDialog.dismiss();
                            // Each returned bean carries one group. Its doctors are marked
                            // checked, and then its type name picks the adapter. A type name
                            // matching none of the three cases is skipped, and a group missing
                            // from the reply leaves that adapter as it was.
                            for (IndividualDoctorListDataBean doctorsBean : data) {
                                List<DoctorDataBean> doctors = doctorsBean.getTypelist();
                                for (DoctorDataBean doctor: doctors) {
                                    doctor.set_checked(true);
                                }
                                switch (doctorsBean.getTypename()) {
                                    case "currentStationDoctorInfo":
                                        stationAdapter.setItems(doctors);
                                        break;
                                    case "healthCenterDoctorInfo":
                                        hospitalAdapter.setItems(doctors);
                                        break;
                                    case "hospitalCenterDoctorInfo":
                                        daAboveAdapter.setItems(doctors);
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onError(NetworkResponseException e) {
                            // The dialog is dismissed on failure as well, so a failed load does
                            // not leave it on screen.
                            loadingDialog.dismiss();
                            communicator.showMessage("获取医生信息失败");
                        }
                    });
        }
    }

    @Override
    protected void setListeners(View contentView) {
        // The drawer starts locked closed. The listener below unlocks it while it is open, so it
        // can be swiped shut, and locks it again once it has closed.
        lockDrawer();
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            // Unlocks the drawer.
            @Override
            public void onDrawerOpened(View drawerView) {
                unlockDrawer();
            }

            // Locks the drawer again.
            @Override
            public void onDrawerClosed(View drawerView) {
                lockDrawer();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // Hides the keyboard as soon as the user starts dragging the drawer.
                if (newState == DrawerLayout.STATE_DRAGGING) {
                    initDialog();
                }
            }
        });

        stationAdapter = new DoctorListAdapter();
        stationSelector.setAdapter(stationAdapter);
        stationSelector.setCommunicator(new IndividualSignDoctorSelector.OnMoreClickListener() {
            @Override
            public void onMoreClick() {
                // doctorType records which group the drawer is editing. requestPage and the row
                // click both read it.
                doctorType = HospitalLevel.Station;
                searchContainer.setTitle(getString(R.string.pleaseSelect) +
                        getString(R.string.stationDoctor));
                clearSearch();
                openDrawer();
            }
        });

        hospitalAdapter = new DoctorListAdapter();
        hospitalSelector.setAdapter(hospitalAdapter);
        hospitalSelector.setCommunicator(new IndividualSignDoctorSelector.OnMoreClickListener() {
            @Override
            public void onMoreClick() {
                doctorType = HospitalLevel.Hospital;
                searchContainer.setTitle(getString(R.string.pleaseSelect) +
                        getString(R.string.hospitalDoctor));
                clearSearch();
                openDrawer();
            }
        });

        daAboveAdapter = new DoctorListAdapter();
        daAboveSelector.setAdapter(daAboveAdapter);
        daAboveSelector.setCommunicator(new IndividualSignDoctorSelector.OnMoreClickListener() {
            @Override
            public void onMoreClick() {
                doctorType = HospitalLevel.DoubleAHospital;
                searchContainer.setTitle(getString(R.string.pleaseSelect) +
                        getString(R.string.daAboveHospitalDoctor));
                clearSearch();
                openDrawer();
            }
        });

        searchContainer.setSearchEditBoxHintText("姓名 / 科室 / 医院");
        searchContainer.setCommunicator(new SearchListViewContainer.SearchListViewListener() {
            @Override
            public void onLeftClick() {
                closeDrawerAndReload();
            }

            @Override
            public void onRightClick() {

            }
        });

        searchListView.setAdapterNetworkStatus(SearchListView.AdapterNetworkState.NoMore);
        searchListView.setCommunicator(new SearchListView.Communicator<DoctorDataBean>() {

            @Override
            public void onRefresh2() {

            }

            // State kept by this communicator: the copy of the group's doctors whose ids are sent,
            // and the index of the last page requested.
            private List<DoctorDataBean> pagedDoctors;
            private int lastPageIndex;

            @Override
            public okhttp3.Call requestPage(int pageIndex, String keyword) {
                List<DoctorDataBean> doctors;
                // The current group's doctors are read when a query starts and kept for its later
                // pages, so the excluded set stays the same while paging.
                switch (doctorType) {
                    case Station:
                        doctors = stationAdapter.getItems();
                        break;
                    case Hospital:
                        doctors = hospitalAdapter.getItems();
                        break;
                    default:
                        doctors = daAboveAdapter.getItems();
                        break;
                }
                // A page index no greater than the last one means a new query or a refresh, so a
                // fresh copy is taken. Example: after pages 1, 2 and 3, a request for page 1
                // copies the group again. Pages 2 and 3 of one query reuse the page-1 copy, so a
                // doctor picked from page 1 is not among the ids sent for page 2.
                if (pagedDoctors == null || pageIndex <= lastPageIndex) {
                    pagedDoctors = new ArrayList<>(doctors);
                }
                lastPageIndex = pageIndex;
                return loadDoctors(pagedDoctors, pageIndex, keyword);
            }

            @Override
            public RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent) {
                return new DoctorListViewHolder(parent, false, true);
            }

            @Override
            public void bindNormalViewHolder(RecyclerView.ViewHolder holder) {
                final DoctorListViewHolder viewHolder = (DoctorListViewHolder) holder;
                // Reads the row's doctor from the search list's data at the holder's current
                // position.
                DoctorDataBean doctor = searchListView.getItem(viewHolder.getAdapterPosition());

                ViewUtils.setTextOrHide(viewHolder.nameText, doctor.getDoctorname());
                viewHolder.genderText.setText(IdCardUtils.getInstance()
                        .getGenderName(doctor.getSex()));
                ViewUtils.setTextOrHide(viewHolder.departmentText, doctor.getDepartmentname());
                ViewUtils.setTextOrHide(viewHolder.jobTitleText, doctor.getJobtitlename());
                ViewUtils.setTextOrHide(viewHolder.hospitalNameText, doctor.getHospitalname());
                ViewUtils.setTextOrHide(viewHolder.hospitalAddressText, doctor.getAdressdetail());

                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves the clicked doctor from the search list into the matching group.
                        DoctorDataBean doctor = searchListView.removeItemAt(viewHolder.getAdapterPosition());
                        // Marked checked, like the doctors that came with the group load.
                        doctor.set_checked(true);
                        DoctorListAdapter adapter;
                        switch (doctorType) {
                            case Station:
                                adapter = stationAdapter;
                                break;
                            case Hospital:
                                adapter = hospitalAdapter;
                                break;
                            // This matches the default in requestPage, so a pick always lands in
                            // the group whose doctors were sent with the request.
                            default:
                                adapter = daAboveAdapter;
                                break;
                        }
                        adapter.addItem(doctor);
                        // Once the last result has been picked, the drawer closes by itself.
                        if (searchListView.getData().size() == 0) {
                            closeDrawerAndReload();
                        }
                    }
                });
            }

            @Override
            public boolean hideSoftInput(View v) {
                return communicator.hideSoftInput(v);
            }

            @Override
            public void onDrawerOpened() {

            }

            @Override
            public void onDrawerClosed() {

            }

            @Override
            public void onClearSearch() {

            }
        });
    }

    /**
     * Checks the groups in order and shows only the first failing rule. The station and hospital
     * groups need exactly one doctor each, and the daAbove group needs at least one. Example: with
     * one station doctor and two hospital doctors it shows hospitalDoctorOnlyOne and returns false
     * without looking at the daAbove group.
     */
    private boolean validateDoctors() {
        boolean valid = false;
        Context context = getContext();
        int count = stationAdapter.getItems().size();
        if (count == 0)
            communicator.showMessage(context.getString(R.string.stationDoctorCanNotBeNull));
        else if (count > 1) {
            communicator.showMessage(context.getString(R.string.stationDoctorOnlyOne));
        } else {
            count = hospitalAdapter.getItems().size();
            if (count == 0)
                communicator.showMessage(context.getString(R.string.hospitalDoctorCanNotBeNull));
            else if (count > 1) {
                communicator.showMessage(context.getString(R.string.hospitalDoctorOnlyOne));
            } else {
                count = daAboveAdapter.getItems().size();
                if (count == 0)
                    communicator.showMessage(context.getString(R.string.daDoctorCanNotBeNull));
                else valid = true;
            }
        }
        return valid;
    }

    public void setCommunicator(DoctorGroupCommunicator communicator) {
        this.communicator = communicator;
    }

    @Override
    public void submit(Bundle bundle) {
        // With the drawer open, submit only closes it. The first press returns to the groups, and
        // a second press validates them.
        if (isRightDrawerOpen()) {
            closeDrawerAndReload();
        } else {
            if (validateDoctors()) {
                // The selection is stored with the host before its submit. That is what lets
                // loadData restore these groups without a request when it runs again.
                communicator.setSelection(new DoctorSelection(stationAdapter.getItems(),
                        hospitalAdapter.getItems(), daAboveAdapter.getItems()));
                communicator.submit(bundle);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops search requests the list still has pending once the fragment is destroyed.
        searchListView.cancelPending();
    }

    /**
     * Holds the three group lists as they were passed in. Being an inner class, each instance also
     * keeps a reference to the fragment that made it.
     */
    public class DoctorSelection {
        private final List<DoctorDataBean> stationDoctors;
        private final List<DoctorDataBean> hospitalDoctors;
        private final List<DoctorDataBean> daAboveDoctors;

        DoctorSelection(List<DoctorDataBean> stationDoctors,
                        List<DoctorDataBean> hospitalDoctors, List<DoctorDataBean> daAboveDoctors) {
            this.stationDoctors = stationDoctors;
            this.hospitalDoctors = hospitalDoctors;
            this.daAboveDoctors = daAboveDoctors;
        }

        public List<DoctorDataBean> getStationDoctors() {
            return stationDoctors;
        }

        public List<DoctorDataBean> getHospitalDoctors() {
            return hospitalDoctors;
        }

        public List<DoctorDataBean> getDaAboveDoctors() {
            return daAboveDoctors;
        }
    }

    /**
     * Group list shown in a selector. A row's cancel view removes that doctor from the group,
     * which also drops its id from the next search query.
     */
    private class DoctorListAdapter extends BaseRecyclerAdapter2<DoctorDataBean> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SignDoctorViewHolder viewHolder = new SignDoctorViewHolder(parent);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final SignDoctorViewHolder viewHolder = (SignDoctorViewHolder) holder;
            bindDoctor(getItem(position), viewHolder);

            viewHolder.cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time, since earlier removals shift the rows
                    // after binding.
                    int position = viewHolder.getAdapterPosition();
                    removeItem(position);
                }
            });
        }

        void bindDoctor(DoctorDataBean doctor, SignDoctorViewHolder viewHolder) {
            ViewUtils.setTextOrHide(viewHolder.nameView, doctor.getDoctorname());
            viewHolder.genderView.setText(IdCardUtils.getInstance()
                    .getGenderName(doctor.getSex()));
            ViewUtils.setTextOrHide(viewHolder.jobTitleView, doctor.getJobtitlename());
            ViewUtils.setTextOrHide(viewHolder.hospitalNameView, doctor.getHospitalname());
        }
    }

    /**
     * Host contract. Besides the messages and navigation from the extended interfaces, it keeps
     * the selection across visits and supplies the title sent with both doctor requests.
     */
    public interface DoctorGroupCommunicator extends BaseCommunicator,
            ActivityView, ActivityCallback {
        DoctorGroupFragment.DoctorSelection getSelection();

        void setSelection(DoctorGroupFragment.DoctorSelection selection);

        String getTitle();
    }
}
