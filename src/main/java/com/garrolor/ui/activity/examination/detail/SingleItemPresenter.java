/*
 * Presents one examination item that is already in hand, without any network request: load shows
 * it as a one-row list, with its own hospital and contact fields in the header.
 */
package com.garrolor.ui.activity.examination.detail;

import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.networkresult.databean.ExaminationSingleItemDataBean;
import com.garrolor.ui.activity.examination.ExaminationDetailActivity;
import com.garrolor.ui.activity.examination.detail.presenter.BaseExaminationDetailPresenter;

import java.util.Collections;

public class SingleItemPresenter extends BaseExaminationDetailPresenter {
    private final ExaminationSingleItemDataBean singleItem;

    public SingleItemPresenter(ExaminationDetailActivity.DetailView view, ExaminationSingleItemDataBean singleItem) {
        super(view);
        this.singleItem = singleItem;
    }

    @Override
    public String getTitle() {
        return view.formatIndex(R.string.examinationItemsDetail);
    }

    @Override
    public String getRightText() {
        // A single item has no title-bar action.
        return null;
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return null;
    }

    @Override
    public void load() {
        // Runs synchronously, so no loading indicator is shown. Wrapping the item in a singleton
        // list makes the header total equal this item's price.
        view.showDetail(singleItem.get_companyName(),
                        singleItem.get_contactName(),
                        singleItem.get_contactPhone(),
                        singleItem.get_address(),
                        Collections.singletonList(singleItem));
    }
}
