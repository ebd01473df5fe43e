/*
 * Base for a static-list page that shows a resident's basic details in a header and labels the
 * page as that resident's follow-up records. The activity's list framework calls createHeaderView
 * to inflate the header and keep its five text views, then load, which either fills them from the
 * init parameters through bindValues or hands off to the onEmpty hook. Subclasses supply the title
 * list, and can extend the nested TitleAdapter, which shows those strings as clickable rows and
 * sends each click back with its holder.
 */
package com.garrolor.ui.activity.staticlist.rows;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.adapter.recycler.base.BaseRecyclerAdapter2;
import com.garrolor.util2.ViewUtils;
import com.garrolor.ui.activity.staticlist.StaticListActivity;

import java.util.List;

public abstract class ResidentVisitRow extends StaticListPageBase {

    /**
     * createTitles is called while this field is set up, which happens before any subclass field
     * initializer or constructor body runs, so an override must not depend on the subclass's own
     * fields.
     */
    protected final List<String> titles = createTitles();
    protected TextView nameView, genderView, birthdayView, phoneView, addressView;
    public String name, gender, birthday, phone, address;

    public ResidentVisitRow(StaticListActivity.Host host, StaticListActivity.InitBean params) {
        super(host, params);
    }

    @Override
    public View createHeaderView(Context context) {
        // The five text views are cached here, so bindValues only reaches the screen once this
        // header has been created.
        View view = LayoutInflater.from(context).inflate(R.layout.search_list_title_row_resident_base_info, null);
        nameView = (TextView) view.findViewById(R.id.nameTV);
        genderView = (TextView) view.findViewById(R.id.genderTV);
        birthdayView = (TextView) view.findViewById(R.id.birthdayTV);
        phoneView = (TextView) view.findViewById(R.id.phoneTV);
        addressView = (TextView) view.findViewById(R.id.addressTV);
        return view;
    }

    @Override
    public String getTitle() {
        // With a title of "X" this gives "X的随访记录"; with an empty or null title only "随访记录"
        // remains.
        return (TextUtils.isEmpty(params.getTitle()) ? "" : params.getTitle() + "的") + "随访记录";
    }

    protected abstract List<String> createTitles();

    /**
     * Keeps the values in the public fields and also writes them into the header views, so both
     * stay in step.
     */
    protected void bindValues(String name, String gender, String birthday, String phone, String address) {
        this.name = name;
        this.gender = gender;
        this.birthday = birthday;
        this.phone = phone;
        this.address = address;
        ViewUtils.setText(nameView, name);
        ViewUtils.setText(genderView, gender);
        ViewUtils.setText(birthdayView, birthday);
        ViewUtils.setText(phoneView, phone);
        ViewUtils.setText(addressView, address);
    }

    /**
     * Hook for subclasses; by default nothing is shown when load takes this branch.
     */
    protected void onEmpty() { }

    @Override
    public void load() {
        // When the divider flag is off, the init bean's title, footer, header, subtitle and
        // summary fill name, gender, birthday, phone and address in that order.
        if (!params.isShowDivider()) {
            bindValues(params.getTitle(), params.getFooter(), params.getHeader(), params.getSubtitle(), params.getSummary());
        } else {
            onEmpty();
        }
    }

    public class TitleHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public TitleHolder(ViewGroup parent) {
            // The row layout is inflated without a parent, so the RecyclerView sets its layout
            // params when it attaches the row.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_age_stage, null));
            titleView = (TextView) itemView.findViewById(R.id.titleTV);
        }
    }

    public abstract class TitleAdapter extends BaseRecyclerAdapter2<String> {

        protected TitleAdapter(List<String> data) {
            super(data);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TitleHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int pos) {
            final TitleHolder holder = (TitleHolder) h;
            ViewUtils.setText(holder.titleView, getItem(pos));
            // A new listener is set on every bind, so a recycled holder always reports the holder
            // it is bound to now.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(holder);
                }
            });
        }

        protected abstract void onItemClick(TitleHolder holder);
    }
}
