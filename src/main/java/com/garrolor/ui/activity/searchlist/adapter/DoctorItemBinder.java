/*
 * Supplies the doctor tab's list with its page requests, row views and row binding. requestPage
 * picks one of two endpoints by the tab's isShowMore flag. Each bound row gets a
 * DoctorSelectClickListener, which reads the row's doctor back from the tab's host.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garrolor.bean.networkresult.databean.DoctorDataBean;
import com.garrolor.ui.activity.searchlist.adapter.base.BaseProvider;
import com.garrolor.ui.doctor.DoctorListViewHolder;
import com.garrolor.util2.ViewUtils;
import com.garrolor.idcard.IdCardUtils;
import com.garrolor.api.config.RequestFactory;

class DoctorItemBinder extends BaseProvider<DoctorDataBean>.ListListener {

    final DoctorSearchTab tab;

    DoctorItemBinder(DoctorSearchTab tab) {
        // ListListener is an inner class of BaseProvider, so the tab must be passed as its
        // enclosing instance through a qualified super call.
        tab.super();
        this.tab = tab;
    }

    @Override
    public okhttp3.Call requestPage(int targetPage, String url) {
        // With isShowMore, the referral endpoint gets the column count and an id list led by
        // referralIds. Otherwise a paged search sends the page, the query url and an id list led
        // by the search extra. In both cases buildDoctorIds appends the ids of doctors already
        // listed.
        return tab.isShowMore ?
                RequestFactory.loadMessages().getReferralDoctors(tab.searchArgs.getColumnCount(), tab.buildDoctorIds(tab.referralIds), tab.new ReferralDoctorsCallback(targetPage)) :
                RequestFactory.loadMessages().searchDoctors(targetPage, url, tab.buildDoctorIds(tab.searchArgs.getExtra()), tab.new MoreDoctorsCallback(targetPage));
    }

    @Override
    public RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent) {
        return new DoctorListViewHolder(parent, false, false);
    }

    @Override
    public void bindNormalViewHolder(RecyclerView.ViewHolder holder0) {
        DoctorListViewHolder holder = (DoctorListViewHolder) holder0;

        DoctorDataBean bean = tab.host.getItem(holder.getAdapterPosition());

        ViewUtils.setText(holder.nameText, bean.getDoctorname());
        holder.genderText.setText(IdCardUtils.getInstance().getGenderName(bean.getSex()));
        ViewUtils.setText(holder.departmentText, bean.getDepartmentname());
        ViewUtils.setText(holder.jobTitleText, bean.getJobtitlename());
        ViewUtils.setText(holder.phoneText, bean.getPhonenumber());
        // The working years get a 年 suffix, so 5 shows as 5年.
        ViewUtils.setText(holder.workAgeText, bean.getWorkingyears() + "年");
        ViewUtils.setText(holder.hospitalNameText, bean.getHospitalname());
        ViewUtils.setText(holder.hospitalAddressText, bean.getAdressdetail());
        // Checked doctors get a grey background; 0 is a fully transparent colour, which also
        // clears the grey from a recycled row.
        holder.itemView.setBackgroundColor(bean.is_checked() ? 0xffcccccc : 0);

        // A new listener on each bind ties it to this holder, and it looks up the doctor by
        // position only when clicked.
        holder.itemView.setOnClickListener(new DoctorSelectClickListener(this, holder));
    }
}
