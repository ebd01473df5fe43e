/*
 * Searchable, paging examination list that does not load on its own. Each row is an
 * ExaminationViewHolder in Candidate mode showing name, hospital, current and original price and a
 * select tab; tapping the row opens ExaminationDetailActivity with arguments from
 * fillArgsWithIndex, and tapping the tab calls onItemSelected. The right button opens the booked
 * examination list, openAppointForm starts the appointment form with request code 1, and an OK
 * result for that code refreshes the list. Drawer open and close are passed to onShow and onHide.
 */
package com.garrolor.ui.activity.searchlist.adapter.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import okhttp3.Call;
import com.zhisong.suixishenghuo.R;
import com.garrolor.form.BaseRecordForm;
import com.garrolor.util2.ViewUtils;
import com.garrolor.ui.activity.examination.ExaminationAppointInfoFillActivity;
import com.garrolor.ui.activity.examination.ExaminationDetailActivity;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.widget.multipriceshowview.MultiPriceShowView;
import com.garrolor.widget.searchlistview.SearchListView;

public abstract class ExaminationProvider<T extends BaseRecordForm> extends BaseProvider<T>{

    protected ExaminationProvider(SearchListActivity.ListCommunicator<T> host, SearchListActivity.ListInitBean searchArgs) {
        super(host, searchArgs);
    }

    protected abstract Call createRequest(int pageNumber, String searchText);

    @Override
    public void onActivityResultHandled(int requestCode, int resultCode, Intent data) {
        // Only request code 1, the one openAppointForm uses, triggers a refresh; other codes and
        // non-OK results are ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) host.refresh();
    }

    protected abstract void fillArgsWithIndex(Bundle bundle, int i);

    protected abstract void fillArgs(Bundle bundle);

    protected void onItemBound(T item) {
    }

    /**
     * Receives holder.getAdapterPosition() as read when the select tab is tapped.
     */
    protected abstract void onItemSelected(int i);

    @Override
    public String getRightButtonText() {
        return "已预约";
    }

    protected void showDetail(int index) {
        // The item at index is read for the log line, so index must be a valid row.
        ViewUtils.log("显示详情 with: " + host.getItem(index).get_name());
        Bundle bundle = new Bundle();
        // The subclass fills the bundle for this row before the detail screen opens.
        fillArgsWithIndex(bundle, index);
        host.navigate(ExaminationDetailActivity.class, bundle);
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtils.log("跳转至已预约列表页面");
                Bundle bundle = new Bundle();
                // The new screen is opened with a fresh init bean for the BookedExaminationList
                // scenario.
                bundle.putSerializable("init_bean", new SearchListActivity.ListInitBean(SearchListActivity.ListScenarioType.BookedExaminationList));
                host.navigate(SearchListActivity.class, bundle);
                // This list is refreshed right after the navigation call.
                host.refresh();
            }
        };
    }

    @Override
    public boolean isSearchBarVisible() {
        return true;
    }

    @Override
    public String getSearchHint() {
        return host.getString(R.string.examinationItem_examinationUnit);
    }

    @Override
    public boolean isPaging() {
        return true;
    }

    /**
     * One listener per provider, returned by getCommunicator.
     */
    private SearchListView.Communicator listener = new ListListener() {
        @Override
        public Call requestPage(int pageNumber, String searchText) {
            return createRequest(pageNumber, searchText);
        }

        @Override
        public void bindNormalViewHolder(RecyclerView.ViewHolder holder) {
            final ExaminationViewHolder holder1 = (ExaminationViewHolder) holder;
            // The item is read once per bind; both click handlers read holder1.getAdapterPosition() again at click
            // time.
            final T item = host.getItem(holder1.getAdapterPosition());

            holder1.setName(item.get_name());
            holder1.setHospitalName(item.get_companyName());
            holder1.setPrice(item.get_price());
            holder1.setOriginalPrice(item.get_originalPrice());
            // onItemBound runs after the text and prices are set and before item.is_checked() is
            // read, so a checked state changed there shows on the tab.
            onItemBound(item);
            holder1.setSelected(item.is_checked());
            // Both listeners are replaced on each bind, so a recycled holder does not keep
            // handlers for its old row.
            holder1.setItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDetail(holder1.getAdapterPosition());
                }
            });
            holder1.setSelectClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemSelected(holder1.getAdapterPosition());
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent) {
            // Always Candidate mode here: hospital, prices and candidate controls show, and the
            // cancel icon is hidden.
            return new ExaminationViewHolder(parent, ExaminationViewHolder.ExaminationViewMode.Candidate);
        }

        @Override
        public void onDrawerOpened() {
            onShow();
        }

        @Override
        public void onDrawerClosed() {
            onHide();
        }
    };

    @Override
    public SearchListView.Communicator getCommunicator() {
        return listener;
    }

    @Override
    public boolean shouldAutoLoad() {
        return false;
    }

    protected void onShow() {
    }

    protected void onHide() {
    }

    /**
     * fillArgs supplies the form's arguments; request code 1 is what onActivityResultHandled
     * checks.
     */
    protected void openAppointForm() {
        Bundle args = new Bundle();
        fillArgs(args);
        host.navigateForResult(ExaminationAppointInfoFillActivity.class, args, 1);
    }

    /**
     * Inflates item_examination without attaching it to the parent; the view mode fixed in the
     * constructor decides which parts are visible.
     */
    public static class ExaminationViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView hospitalView;
        private final MultiPriceShowView priceView;
        private final TextView selectView;
        private final View cancelView;

        public ExaminationViewHolder(ViewGroup parent, ExaminationViewMode viewMode) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_examination, parent, false));
            nameView = (TextView) itemView.findViewById(R.id.nameTV);
            hospitalView = (TextView) itemView.findViewById(R.id.hospitalNameTV);
            priceView = (MultiPriceShowView) itemView.findViewById(R.id.priceShowView);
            selectView = (TextView) itemView.findViewById(R.id.selectTab);
            cancelView = itemView.findViewById(R.id.cancelIV);
            View candidateControlView = itemView.findViewById(R.id.candidateControlView);

            // Candidate shows hospital, price and candidate controls and hides the cancel icon;
            // Show, or any other mode, does the opposite.
            if (viewMode == ExaminationViewMode.Candidate) {
                hospitalView.setVisibility(View.VISIBLE);
                priceView.setVisibility(View.VISIBLE);
                candidateControlView.setVisibility(View.VISIBLE);
                cancelView.setVisibility(View.GONE);
            } else {
                hospitalView.setVisibility(View.GONE);
                priceView.setVisibility(View.GONE);
                candidateControlView.setVisibility(View.GONE);
                cancelView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * A null string is shown as an empty text rather than passed to setText.
         */
        private void setTextOrEmpty(TextView tv, final String s) {
            tv.setText(s == null ? "" : s);
        }

        /**
         * setPrice and setOriginalPrice both go to the one MultiPriceShowView, as current and
         * original price.
         */
        public void setPrice(float price) {
            priceView.setPrice(price);
        }

        public void setItemClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }

        public void setName(String name) {
            setTextOrEmpty(nameView, name);
        }

        public void setOriginalPrice(float originalPrice) {
            priceView.setOrgPrice(originalPrice);
        }

        public void setSelectClickListener(View.OnClickListener listener) {
            selectView.setOnClickListener(listener);
        }

        public void setHospitalName(String companyName) {
            setTextOrEmpty(hospitalView, companyName);
        }

        public enum ExaminationViewMode {
            Candidate, Show,
        }

        public void setSelected(boolean isChecked) {
            // Label and selected state change together: "已选" when checked, "选择" otherwise.
            selectView.setText(isChecked ? "已选" : "选择");
            selectView.setSelected(isChecked);
        }

        public void setCancelClickListener(View.OnClickListener listener) {
            cancelView.setOnClickListener(listener);
        }
    }
}
