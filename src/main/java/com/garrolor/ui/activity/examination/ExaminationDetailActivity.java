/*
 * Shows the detail of a health-examination booking, package or single item. The caller passes an
 * InitBean under the "init_bean" extra, initData picks one of three DetailPresenter
 * implementations by its ContentType, and that presenter fills the title bar and then calls load.
 * Presenters reach the screen only through DetailView, implemented here by DetailViewImpl, whose
 * showDetail fills the header text views and the ItemAdapter list and sums the prices. The
 * presenter is held for the screen's lifetime and released in onDestroy.
 */
package com.garrolor.ui.activity.examination;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.adapter.recycler.base.BaseRecyclerAdapter2;
import com.garrolor.util2.ViewUtils;
import com.garrolor.bean.networkresult.databean.BookedExaminationDataBean;
import com.garrolor.bean.networkresult.databean.ExaminationPackageDataBean;
import com.garrolor.bean.networkresult.databean.ExaminationSingleItemDataBean;
import com.garrolor.format.CommonFormats;
import com.garrolor.ui.textcallback.ActivityView;
import com.garrolor.data.address.IndexFormatter;
import com.garrolor.interfaces.view.ActivityResultHandler;
import com.garrolor.interfaces.view.ContextProvider;
import com.garrolor.interfaces.view.Refreshable;
import com.garrolor.ui.callback.DialogHost;
import com.garrolor.form.FullRecordForm;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.ui.activity.examination.detail.BookedPresenter;
import com.garrolor.ui.activity.examination.detail.PackagePresenter;
import com.garrolor.ui.activity.examination.detail.SingleItemPresenter;
import com.garrolor.widget.multipriceshowview.MultiPriceShowView;

import java.io.Serializable;
import java.util.List;

public class ExaminationDetailActivity extends TitleBarActivity {

    /**
     * Shows the total of all item prices, which showDetail computes and writes.
     */
    private TextView priceView;
    private TextView hospitalNameView;
    private TextView contactNameView;
    private TextView contactPhoneView;
    private TextView addressView;
    private RecyclerView itemsView;
    private ItemAdapter adapter;
    /**
     * Created in initData; it stays null if initData threw, which is why onDestroy checks it
     * before calling release.
     */
    private DetailPresenter presenter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_examination_detail;
    }

    @Override
    protected void initTitleBar() {
        // The left button only closes the screen, without setting a result.
        titleBar.setLeftButtonText(com.hyphenate.easeui.R.string.back);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExaminationDetailActivity.this.finish();
            }
        });
    }

    @Override
    protected void checkNetworkAvailable() {
        // Binds every view field. initData and showDetail dereference itemsView and the text
        // views, so these lookups have to have run before either of them.
        itemsView = (RecyclerView) findView(R.id.recyclerView);
        priceView = (TextView) findView(R.id.priceTV);
        hospitalNameView = (TextView) findView(R.id.hospitalNameTV);
        contactNameView = (TextView) findView(R.id.contactNameTV);
        contactPhoneView = (TextView) findView(R.id.contactPhoneTV);
        addressView = (TextView) findView(R.id.addressTV);
    }

    @Override
    protected void initData() {
        // The extra must be an InitBean built by one of its public constructors. A missing bundle
        // or bean is rejected with IllegalArgumentException, so the screen cannot open without
        // content.
        if (extras != null) {
            final InitBean initBean = (InitBean) extras.getSerializable("init_bean");
            if (initBean != null) {
                // The adapter is installed before presenter.load, so showDetail, which may arrive
                // from a network callback, has a list to fill.
                itemsView.setLayoutManager(new LinearLayoutManager(activity));
                adapter = new ItemAdapter();
                itemsView.setAdapter(adapter);
                switch (initBean.type) {
                    case ShowPackage:
                        presenter = new PackagePresenter(new DetailViewImpl(), initBean.projectIds);
                        break;
                    case SingleItem:
                        presenter = new SingleItemPresenter(new DetailViewImpl(), initBean.singleItem);
                        break;
                    // Booked is also the fallback for any other value, so a new ContentType
                    // without its own case would be treated as a booking.
                    case Booked:
                    default:
                        presenter = new BookedPresenter(new DetailViewImpl(), initBean.bookedBean);
                        break;
                }
                // The title and right-button text come from the presenter. A null text or listener
                // leaves the title bar's right side untouched, which is how package and
                // single-item screens end up with no cancel button.
                titleBar.setTitle(presenter.getTitle());
                String text = presenter.getRightText();
                if (text != null) {
                    titleBar.setRightTextViewText(text);
                }
                View.OnClickListener listener = presenter.getRightClickListener();
                if (listener != null) {
                    titleBar.setOnRightTextViewClickListener(listener);
                }
                // load is called last, after the title bar is set up; results come back through
                // DetailViewImpl.
                presenter.load();
            } else {
                throw new IllegalArgumentException("initBean==null");
            }
        } else {
            throw new IllegalArgumentException("initBean==null");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Skipped when initData never created a presenter.
            presenter.release();
        }
    }

    /**
     * Serializable carrier for the screen's input. type records which constructor built it, only
     * the matching field is set, and the others stay null.
     */
    public static class InitBean implements Serializable {
        private final ContentType type;
        private BookedExaminationDataBean bookedBean;
        private String projectIds;
        private ExaminationSingleItemDataBean singleItem;

        public InitBean(BookedExaminationDataBean bookedBean) {
            this(ContentType.Booked);
            this.bookedBean = bookedBean;
        }

        /**
         * Only the package's project ids are kept, not the package bean itself; PackagePresenter
         * fetches the items with them.
         */
        public InitBean(ExaminationPackageDataBean packageItem) {
            this(ContentType.ShowPackage);
            projectIds = packageItem.getProjectids();
        }

        public InitBean(ExaminationSingleItemDataBean singleItem) {
            this(ContentType.SingleItem);
            this.singleItem = singleItem;
        }

        /**
         * Shared by the public constructors to fix the type, which is final.
         */
        private InitBean(ContentType type) {
            this.type = type;
        }
    }

    /**
     * Binds one FullRecordForm per row: name, current and original price, and the detail text.
     */
    private class ItemAdapter extends BaseRecyclerAdapter2<FullRecordForm> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ItemViewHolder viewHolder = (ItemViewHolder) holder;
            final FullRecordForm data = getItem(position);
            ViewUtils.setText(viewHolder.nameView, data.get_name());
            viewHolder.setPrice(data.get_price());
            viewHolder.setOrgPrice(data.get_originalPrice());
            ViewUtils.setText(viewHolder.detailView, data.get_stringDetail());
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            final TextView nameView;
            final TextView detailView;
            final MultiPriceShowView priceShowView;

            ItemViewHolder(ViewGroup parent) {
                // Inflated with attachToRoot false because RecyclerView attaches the row itself.
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_examination_detail_item, parent, false));
                nameView = (TextView) itemView.findViewById(R.id.nameTV);
                detailView = (TextView) itemView.findViewById(R.id.detailTV);
                priceShowView = (MultiPriceShowView) itemView.findViewById(R.id.priceShowView);
            }

            void setPrice(float price) {
                priceShowView.setPrice(price);
            }

            void setOrgPrice(float orgPrice) {
                priceShowView.setOrgPrice(orgPrice);
            }
        }
    }

    /**
     * Bridges presenter calls to this screen; each method delegates to the activity or to this
     * screen's views.
     */
    private class DetailViewImpl implements DetailView {
        @Override
        public Context getContext() {
            return activity;
        }

        @Override
        public String formatIndex(int index) {
            // index is a string resource id, resolved with getString.
            return activity.getString(index);
        }

        @Override
        public void refresh() {
            // refresh closes this screen. BookedPresenter calls it right after handleResult once a
            // cancellation succeeds.
            activity.finish();
        }

        @Override
        public void showMessage(String msg) {
            activity.showMessage(msg);
        }

        @Override
        public void handleResult(int code, Bundle bundle) {
            // Sets the activity result that the caller receives when the screen finishes.
            activity.finishWithResult(code, bundle);
        }

        @Override
        public void showDetail(String hospitalName, String contactName, String contactPhone, String address, List<? extends FullRecordForm> dataList) {
            // The header total is recomputed here from the list, not taken from a server field.
            // For example, items priced 120.0 and 80.5 give 200.5, formatted by the shared price
            // format, and an empty list gives 0. dataList must not be null, because the loop
            // dereferences it.
            adapter.setData(dataList);
            float sum = 0f;
            for (FullRecordForm form : dataList) {
                sum += form.get_price();
            }
            priceView.setText(CommonFormats.getPriceFormat().format(sum));
            ViewUtils.setText(hospitalNameView, hospitalName);
            ViewUtils.setText(contactNameView, contactName);
            ViewUtils.setText(contactPhoneView, contactPhone);
            ViewUtils.setText(addressView, address);
        }

        @Override
        public void showLoading(boolean isLoading) {
            activity.showLoading(isLoading);
        }
    }

    /**
     * Everything a presenter may call on the screen: the shared view interfaces combined with
     * showDetail.
     */
    public interface DetailView extends Refreshable, ContextProvider, ActivityResultHandler, IndexFormatter, DialogHost, ActivityView {
        void showDetail(String hospitalName,
                        String contactName,
                        String contactPhone,
                        String address,
                        List<? extends FullRecordForm> dataList);

        @Override
        Context getContext();
    }

    public enum ContentType {
        ShowPackage,
        SingleItem,
        Booked
    }

    /**
     * Contract that initData relies on. getTitle, getRightText and getRightClickListener are read
     * once before load, and release is called from onDestroy.
     */
    public interface DetailPresenter {
        String getTitle();

        String getRightText();

        View.OnClickListener getRightClickListener();

        void load();

        void release();
    }
}
