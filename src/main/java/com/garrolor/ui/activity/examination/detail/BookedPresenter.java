/*
 * Presents a booking the user has already made. It fetches the booked items by project ids and,
 * when the booking's status is 1, also offers a cancel button in the title bar. That button opens
 * a confirmation dialog built in the constructor. The dialog's positive button calls
 * cancelBooking, which sends the cancel request and, on success, sets RESULT_OK and closes the
 * screen through the view.
 */
package com.garrolor.ui.activity.examination.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.app.MyApp;
import com.garrolor.bean.networkresult.databean.BookedExaminationDataBean;
import com.garrolor.bean.networkresult.databean.ExaminationSingleItemDataBean;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.examination.ExaminationDetailActivity;
import com.garrolor.ui.activity.examination.detail.presenter.BaseExaminationDetailPresenter;

import java.util.List;

public class BookedPresenter extends BaseExaminationDetailPresenter {
    private final boolean cancellable;
    private final BookedExaminationDataBean bookedBean;
    /**
     * Built only for cancellable bookings and null otherwise; nothing shows it in that case,
     * because getRightClickListener then returns null.
     */
    private AlertDialog cancelDialog;

    public BookedPresenter(ExaminationDetailActivity.DetailView view, BookedExaminationDataBean bookedBean) {
        super(view);
        this.bookedBean = bookedBean;
        // only bookings with status 1 can still be cancelled
        cancellable = bookedBean.getStatus() == 1;
        if (cancellable) {
            // Uses the context from the view, which is the activity, so the dialog belongs to this
            // screen.
            cancelDialog = new AlertDialog.Builder(view.getContext())
                    .setTitle("取消确认")
                    .setMessage("您确定要取消本次体检预约吗")
                    .setPositiveButton(R.string.confirm_space, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelBooking();
                        }
                    })
                    .setNegativeButton(R.string.cancel_space, new DialogInterface.OnClickListener() {
                        // Empty handler: the dialog dismisses itself and the booking is left
                        // unchanged.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create();
        }
    }

    private void cancelBooking() {
        view.showLoading(true);
        hideLoading();
        // Cancels by the booking's record id. On success the caller gets RESULT_OK with no data
        // and the screen closes; on failure the screen stays open and shows an error message.
        loadingDialog = RequestFactory.loadMessages().cancelExaminationBooking(bookedBean.getExaminationRecordsid(), new ApiCallbacks.EmptyResultCallback() {
            @Override
            public void onSuccess() {
                view.showLoading(false);
                MyApp.showToast("取消体检订单成功");
                view.handleResult(Activity.RESULT_OK, null);
                view.refresh();
            }

            @Override
            public void onError(NetworkResponseException errorType) {
                view.showLoading(false);
                view.showMessage("取消体检订单失败");
            }
        });
    }

    @Override
    public String getTitle() {
        // Package type 1 gets the package title; any other value gets the items title.
        return view.formatIndex(bookedBean.getPackagetype() == 1 ? R.string.examinationPackageDetail : R.string.examinationItemsDetail);
    }

    @Override
    public String getRightText() {
        // Returning null for a non-cancellable booking makes the activity skip setting the right
        // text.
        return cancellable ? view.formatIndex(com.hyphenate.easeui.R.string.cancel) : null;
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return cancellable ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.show();
            }
        } : null;
    }

    @Override
    public void load() {
        view.showLoading(true);
        // Same fetch as PackagePresenter, but using the booking's project ids.
        loadingDialog = RequestFactory.loadMessages().requestExaminationItems(bookedBean.getProjectids(), new ApiCallbacks.ExaminationSingleListCallback() {
            @Override
            public void onError(NetworkResponseException errorType) {
                view.showLoading(false);
                view.showMessage("加载数据错误");
            }

            @Override
            public void onSuccess(List<ExaminationSingleItemDataBean> dataList) {
                view.showLoading(false);
                // A null or empty list counts as a load error, so showDetail never receives an
                // empty list from here.
                if (dataList == null || dataList.size() == 0) {
                    view.showMessage("加载数据错误");
                } else {
                    // Hospital and contact fields for the header come from the first item only;
                    // the whole list still becomes rows and feeds the total.
                    ExaminationSingleItemDataBean singleData = dataList.get(0);
                    view.showDetail(singleData.get_companyName(),
                                    singleData.get_contactName(),
                                    singleData.get_contactPhone(),
                                    singleData.get_address(),
                                    dataList);
                }
            }
        });
    }
}
