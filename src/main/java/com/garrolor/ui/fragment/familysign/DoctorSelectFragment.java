/*
 * Lets the user pick the doctors of a signing group. A drawer shows a main list of selected
 * doctors and a sliding list of candidate doctors. The selected list is filled from the host's
 * stored GroupInfo, or through the selected communicator, which loads the group's doctors for
 * host.getGroupId(). Candidate searches leave out every id already in the selected list, and
 * clicking a candidate appends it to the selected list already checked. On submit the checked
 * doctors are validated and handed to the host as a new GroupInfo. host, drawer and both list
 * fields must be assigned before the data and click paths run, since those paths use them without
 * null checks.
 */
package com.garrolor.ui.fragment.familysign;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.networkresult.databean.DoctorDataBean;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.ui.state.ActivityCallback;
import com.garrolor.ui.textcallback.ActivityView;
import com.garrolor.interfaces.view.ContextProvider;
import com.garrolor.ui.base.BaseFragment;
import com.garrolor.ui.doctor.DoctorListViewHolder;
import com.garrolor.util2.ViewUtils;
import com.garrolor.idcard.IdCardUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.api.config.image.ImageLoader;
import com.garrolor.widget.searchlistview.SearchListView;
import com.garrolor.widget.searchlistview.SearchListView.AdapterNetworkState;
import com.garrolor.widget.slidingmenuview.SearchListViewDrawer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DoctorSelectFragment extends BaseFragment {
    /**
     * Also used as the monitor object in the candidate click handler.
     */
    public static final String TAG = DoctorSelectFragment.class.getSimpleName();

    /**
     * Counts beans whose checked flag is set, and gives 0 for an empty list. validateSelection
     * passes a list that already holds only checked beans, so the result there equals the list
     * size.
     */
    private int countChecked(List<DoctorDataBean> data) {
        int checked = 0;
        for (DoctorDataBean bean : data) {
            if (bean.is_checked()) checked++;
        }
        return checked;
    }

    /**
     * Pairs a group name with its doctors, for passing to and from the host. The list is stored by
     * reference, and the private constructor limits creation to this fragment.
     */
    public class GroupInfo {
        private final String name;
        private final List<DoctorDataBean> doctors;

        private GroupInfo(String name, List<DoctorDataBean> doctors) {
            this.name = name;
            this.doctors = doctors;
        }

        public String getName() {
            return name;
        }

        public List<DoctorDataBean> getDoctors() {
            return doctors;
        }

        /**
         * Builds a new list on each call, keeping the order of doctors.
         */
        public List<DoctorDataBean> getCheckedDoctors() {
            List<DoctorDataBean> checked = new ArrayList<>();
            for (DoctorDataBean b : doctors) {
                if (b.is_checked()) checked.add(b);
            }
            return checked;
        }
    }

    /**
     * The host supplies any earlier GroupInfo and the group id for the request, and receives the
     * validated GroupInfo. It also serves messages, soft input, back and submit.
     */
    public interface DoctorSelectHost extends ContextProvider, BaseCommunicator, ActivityView, ActivityCallback {
        GroupInfo getGroupInfo();

        void setGroupInfo(GroupInfo groupInfo);

        String getGroupId();
    }

    /**
     * Kept so the button handler and onDestroy can dismiss the hint. It is null once dismissed.
     */
    private AlertDialog dialog;

    private void showHintDialog() {
        // The dialog is not cancelable, so only the positive button closes it. Its handler clears
        // the field, so onDestroy does not dismiss it a second time.
        dialog = new AlertDialog.Builder(getContext(), com.hyphenate.easeui.R.style.MyAlertDialog).setTitle(R.string.hintMessage)
                .setView(R.layout.view_select_doctor_hint_text_view)
                .setPositiveButton(R.string.confirm_space, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DoctorSelectFragment.this.dialog.dismiss();
                        DoctorSelectFragment.this.dialog = null;
                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
    }

    /**
     * Returns the id of every doctor in the selected list, checked or not, as a string, in list
     * order. Both the candidate exclusion and the duplicate check on candidate clicks compare
     * against these strings.
     */
    private List<String> collectDoctorIds() {
        List<String> doctorIds = new LinkedList<>();

        List<DoctorDataBean> selectedData = selectedList.getData();
        for (DoctorDataBean p : selectedData) {
            doctorIds.add("" + p.getId());
        }

        return doctorIds;
    }

    private void cancelPendingRequests() {
        selectedList.cancelPending();
        candidateList.cancelPending();
    }

    /**
     * Back first closes an open drawer. Only when the drawer is closed is back passed on to the
     * host.
     */
    @Override
    public void onBackPressed(Bundle savedState) {
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            host.onBackPressed(savedState);
        }
    }

    /**
     * Must be set through setHost before loadData, a list request or a row bind runs.
     */
    private DoctorSelectHost host;

    @Override
    protected void initViews(View resultView) {
        drawer = (SearchListViewDrawer) resultView.findViewById(R.id.slidingMenuListView);
    }

    @Override
    protected void loadData(View parentView, Bundle savedState) {
        GroupInfo info = host.getGroupInfo();
        // A null GroupInfo leaves the lists untouched here. Otherwise the stored doctors are
        // restored as a complete selected list, the stored name is kept, and the candidate list is
        // opened for loading.
        if (info != null) {
            selectedList.setNoMoreData(true);
            selectedList.addData(info.getDoctors());
            groupName = info.getName();
            candidateList.setAdapterNetworkStatus(SearchListView.AdapterNetworkState.HasMore);
        }
    }

    public void setHost(DoctorSelectHost host) {
        this.host = host;
    }

    public boolean isDrawerOpen() {
        return drawer.isDrawerOpen();
    }

    /**
     * Returns the checked doctors, or null after showing a message. Two checks run in order: at
     * least three checked doctors, then at least one with post 4 and one with post 5. Example:
     * three checked doctors with posts 1, 4 and 4 pass the first check but fail the second,
     * because no post 5 is present, so the second message shows and null is returned.
     */
    private List<DoctorDataBean> validateSelection() {
        List<DoctorDataBean> checked = getSelectedDoctors();
        if (countChecked(checked) < 3) {
            host.showMessage("\u7b7e\u7ea6\u5fc5\u987b\u9009\u62e9\u4e00\u4f4d\u536b\u751f\u7ad9\uff0c\u4e00\u4f4d\u536b\u751f\u9662\u53ca\u4e00\u4f4d\u4e2d\u533b\u9662\u533b\u751f");
            return null;
        } else {
            boolean hasNurse = false;
            boolean hasPublicHealth = false;
            for (DoctorDataBean c : checked) {
                int post = c.getPost();
                // Each doctor sets at most one flag. Posts other than 4 and 5 set neither.
                if (post == 4) hasNurse = true;
                else if (post == 5) hasPublicHealth = true;
            }
            if (!hasNurse || !hasPublicHealth) {
                host.showMessage("\u7b7e\u7ea6\u5fc5\u987b\u9009\u62e9\u4e00\u4f4d\u62a4\u58eb\u53ca\u4e00\u4f4d\u516c\u536b\u533b\u751f");
                return null;
            }
        }

        return checked;
    }

    /**
     * Unlike collectDoctorIds, this keeps only checked doctors.
     */
    private List<DoctorDataBean> getSelectedDoctors() {
        List<DoctorDataBean> checked = new LinkedList<>();
        for (DoctorDataBean b : selectedList.getData()) {
            if (b.is_checked()) checked.add(b);
        }
        return checked;
    }

    /**
     * Row creation and binding shared by both communicators. The checkBox argument decides whether
     * the row shows a checkbox.
     */
    private class DoctorBinder {

        DoctorListViewHolder createHolder(ViewGroup parent, boolean checkBox) {
            return new DoctorListViewHolder(parent, checkBox, true);
        }

        void loadAvatar(ImageView imageView, String url) {
            ImageLoader.getInstance().loadImage(host.getContext(), url, imageView,
                    R.mipmap.ic_doctor_default, R.mipmap.ic_doctor_default,
                    R.mipmap.ic_doctor_default, true);
        }

        void bind(DoctorDataBean dataBean, DoctorListViewHolder holder) {
            // Every field is set on each bind, because holders are recycled and would otherwise
            // show an earlier doctor's values.
            holder.checkBox.setChecked(dataBean.is_checked());

            String url = dataBean.getImageurl();
            if (!TextUtils.isEmpty(url)) {
                loadAvatar(holder.iconImage, url);
            } else {
                // A load still pending for the recycled row would otherwise replace the default.
                Glide.clear(holder.iconImage);
                holder.iconImage.setImageResource(R.mipmap.ic_doctor_default);
            }

            ViewUtils.setText(holder.nameText, dataBean.getDoctorname());
            // The sex value is turned into display text through IdCardUtils.
            holder.genderText.setText(IdCardUtils.getInstance().getGenderName(dataBean.getSex()));
            ViewUtils.setText(holder.departmentText, dataBean.getDepartmentname());
            ViewUtils.setText(holder.jobTitleText, dataBean.getJobtitlename());
            ViewUtils.setText(holder.hospitalNameText, dataBean.getHospitalname());
            ViewUtils.setText(holder.hospitalAddressText, dataBean.getAdressdetail());
        }

        public boolean hideSoftInput(View resultView) {
            return host.hideSoftInput(resultView);
        }

        public void onClearSearch() {
            // Do nothing.
        }
    }

    private class SelectedDoctorCommunicator extends DoctorBinder implements
            SearchListView.Communicator<DoctorDataBean> {

        /**
         * The query is ignored. Each call fetches the whole doctor list of host.getGroupId() and
         * stores it under the given page.
         */
        @Override
        public okhttp3.Call requestPage(final int page, String query) {
            return RequestFactory.getInstance().requestGroupDoctors(
                    host.getGroupId(), new ApiCallbacks.DoctorListCallback() {

                        @Override
                        public void onSuccess(List<DoctorDataBean> returnList) {
                            // If there are groupname property.
                            if (returnList.size() > 0) {
                                // The name comes from the first returned doctor. An empty result
                                // keeps the earlier groupName.
                                groupName = returnList.get(0).getGroupname();
                            }

                            for (DoctorDataBean b : returnList) {
                                // Static doctors are forced to checked. Because the click handler
                                // ignores them, they can never be unchecked and always reach the
                                // submitted list.
                                if (b.isStatic()) {
                                    b.set_checked(true);
                                }
                            }

                            // The response is treated as the complete list, matching
                            // setPaging(false). Only after that is the candidate list marked
                            // HasMore and refreshed.
                            selectedList.setNoMoreData(true);
                            selectedList.setDataForPage(returnList, page);
                            candidateList.setAdapterNetworkStatus(AdapterNetworkState.HasMore);

                            candidateList.notifyDataChanged();
                        }

                        @Override
                        public void onError(NetworkResponseException exception) {
                            // Both lists are marked Error, because the candidate search needs the
                            // selected ids.
                            selectedList.setAdapterNetworkStatus(AdapterNetworkState.Error);
                            candidateList.setAdapterNetworkStatus(AdapterNetworkState.Error);

                            host.showMessage("\u83b7\u53d6\u533b\u751f\u5217\u8868\u5931\u8d25");
                        }
                    });
        }

        @Override
        public void bindNormalViewHolder(RecyclerView.ViewHolder viewHolder) {
            final DoctorListViewHolder holder = (DoctorListViewHolder) viewHolder;
            DoctorDataBean pre = selectedList.getItem(
                    holder.getAdapterPosition());

            bind(pre, holder);

            // The click reads the adapter position again at click time, so it acts on the row's
            // current item rather than the one it was bound with.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DoctorDataBean dataBean = selectedList.getItem(holder.getAdapterPosition());
                    if (dataBean.isStatic()) {
                        return;
                    }

                    // Toggles the flag, then redraws the list so the checkbox matches.
                    if (dataBean.is_checked()) {
                        dataBean.set_checked(false);
                        selectedList.notifyDataChanged();
                    } else {
                        dataBean.set_checked(true);
                        selectedList.notifyDataChanged();
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent) {
            // Selected rows show a checkbox.
            return createHolder(parent, true);
        }

        @Override
        public void onDrawerOpened() {
            // Do nothing.
        }

        @Override
        public void onDrawerClosed() {
            // Do nothing.
        }

        @Override
        public void onRefresh2() {
            // Do nothing.
        }
    }

    private class CandidateDoctorCommunicator extends DoctorBinder implements SearchListView.Communicator<DoctorDataBean> {

        /**
         * Joined id string used by every page of the current query. It is null until the first
         * request.
         */
        private String pagedIds;

        @Override
        public okhttp3.Call requestPage(final int page, String query) {
            // Every doctor in the selected list is excluded, checked or not. An empty selected
            // list gives an empty id list. The ids are read when a query starts and kept for its
            // later pages, so picks made meanwhile don't shift the pages.
            if (page == 0 || pagedIds == null) {
                // Example: a page 0 request rebuilds the string from the current selected list,
                // while a page 2 request reuses the string built for page 0.
                pagedIds = RequestFactory.join(collectDoctorIds());
            }
            return RequestFactory.getInstance().searchDoctors(page, query,
                    pagedIds, new ApiCallbacks.DoctorListCallback() {
                        @Override
                        public void onSuccess(List<DoctorDataBean> returnList) {
                            // The returned doctors are stored under the requested page.
                            candidateList.setDataForPage(returnList, page);
                        }

                        @Override
                        public void onError(NetworkResponseException exception) {
                            candidateList.setAdapterNetworkStatus(AdapterNetworkState.Error);
                            host.showMessage("\u83b7\u53d6\u533b\u751f\u5217\u8868\u5931\u8d25");
                        }
                    });
        }

        @Override
        public void bindNormalViewHolder(RecyclerView.ViewHolder viewHolder) {
            final DoctorListViewHolder holder = (DoctorListViewHolder) viewHolder;
            DoctorDataBean pre = candidateList.getItem(
                    holder.getAdapterPosition());

            bind(pre, holder);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    synchronized (TAG) {
                        // The keyboard is hidden before the click is handled.
                        candidateList.hideSoftInput();
                        // getItem may return null, or the doctor may already be selected, so the
                        // click is dropped in those cases. The picked doctor enters the selected
                        // list already checked.
                        DoctorDataBean dataBean = candidateList.getItem(holder.getAdapterPosition());
                        if (dataBean != null && !collectDoctorIds().contains("" + dataBean.getId())) {
                            dataBean.set_checked(true);
                            // Once appended, the doctor's id is in collectDoctorIds, so a second
                            // click on the same candidate is dropped. It is also excluded from the
                            // next search started at page 0.
                            selectedList.addItem(dataBean);
                        }
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent) {
            // Candidate rows have no checkbox.
            return createHolder(parent, false);
        }

        @Override
        public void onDrawerOpened() {
            // Do nothing.
        }

        @Override
        public void onDrawerClosed() {
            // Do nothing.
        }

        @Override
        public void onRefresh2() {
            // Do nothing.
        }
    }

    /**
     * drawer is assigned in initViews. The two lists are assigned from it in setListeners.
     */
    private SearchListViewDrawer drawer;
    private SearchListView<DoctorDataBean> selectedList;
    private SearchListView<DoctorDataBean> candidateList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_family_service_sign2_doctor_grou_info;
    }

    /**
     * Set from the stored GroupInfo in loadData or from the first loaded doctor. It stays null if
     * neither has happened, and it is copied into the GroupInfo on submit.
     */
    private String groupName;

    @Override
    public void submit(Bundle savedState) {
        // Like back, submit first closes an open drawer. Validation runs only when the drawer is
        // closed.
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            List<DoctorDataBean> checked = validateSelection();
            if (checked != null) {
                // setGroupInfo runs before host.submit, so the host can read the new group during
                // submit.
                host.setGroupInfo(new GroupInfo(groupName, checked));
                host.submit(savedState);
            }
        }
    }

    @Override
    protected void setListeners(View parentView) {
        drawer.setMainViewTitle(R.string.selectedDoctor);
        drawer.setSlidingViewTitle(R.string.candidateDoctor);

        // The main view holds the selected doctors and the sliding view the candidates.
        selectedList = drawer.getMainListView();
        candidateList = drawer.getSlidingListView();

        selectedList.setCommunicator(new SelectedDoctorCommunicator());
        // Paging is turned off for the selected list, which matches its single full-list request.
        selectedList.setPaging(false);

        candidateList.setCommunicator(new CandidateDoctorCommunicator());
        // The candidate list starts at NoMore. loadData or a successful group load switches it to
        // HasMore.
        candidateList.setAdapterNetworkStatus(AdapterNetworkState.NoMore);
        candidateList.setSearchEditBoxHintText("\u59d3\u540d / \u79d1\u5ba4 / \u533b\u9662");

        // The hint is shown each time listeners are set up.
        showHintDialog();
    }

    public void closeDrawer() {
        drawer.closeDrawer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops in-flight requests of both lists as the fragment is destroyed, and then dismisses
        // any hint still open.
        cancelPendingRequests();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
