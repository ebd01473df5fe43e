/*
 * Inflates one coupon row for a RecyclerView and fills it in one of two ways: bindCoupon shows a
 * coupon that can be claimed, and bindCouponWithStatus shows an owned coupon with a status
 * postmark. The Builder chooses the layout from the list mode and hands the layout and the click
 * listener to the private constructor, which looks up the row's views once. Each bind method sets
 * the visibility of the info view, the info icon and the postmark, so a recycled row carries none
 * of these over from an earlier bind. Clicks reach the listener with the adapter position read
 * when the click happens.
 */
package com.garrolor.ui.coupon2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.status.CouponStatus;
import com.garrolor.interfaces.coupon.Coupon;
import com.garrolor.interfaces.coupon.CouponInfo2;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.image.ImageLoader;

public class CouponViewHolder extends RecyclerView.ViewHolder {
    private final Context context;
    public final CouponListMode mode;
    public ImageView headImage;
    public TextView titleText;
    public TextView validateText;
    public View endView;
    public View infoView;
    public TextView infoText;
    public ImageView infoIcon;
    public ImageView postmarkIcon;
    /**
     * May be null; bindCoupon checks for null before each call.
     */
    private final OnCouponActionListener listener;

    /**
     * Only the Builder calls this. The row is inflated with attachToRoot false because
     * RecyclerView attaches item views itself.
     */
    private CouponViewHolder(ViewGroup parent, int layoutResId, CouponListMode mode, OnCouponActionListener listener) {
        super(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(layoutResId, parent, false));
        context = parent.getContext();
        this.mode = mode;
        this.listener = listener;

        headImage = (ImageView) itemView.findViewById(R.id.headIV);
        titleText = (TextView) itemView.findViewById(R.id.titleTV);
        validateText = (TextView) itemView.findViewById(R.id.validateTV);
        endView = itemView.findViewById(R.id.endView);
        infoView = itemView.findViewById(R.id.infoTextView);
        infoText = (TextView) itemView.findViewById(R.id.infoTV);
        infoIcon = (ImageView) itemView.findViewById(R.id.infoIV);
        postmarkIcon = (ImageView) itemView.findViewById(R.id.postmarkIV);
    }

    /**
     * A remaining count of zero or less takes priority over the take flag. For example, remain 0
     * with take flag 1 shows the no-more-coupons icon and disables clicks.
     */
    public void bindCoupon(final CouponInfo2 info) {
        ImageLoader.getInstance().loadImageDefault(context, info.get_imageUrl(), headImage);
        ViewUtils.setText(titleText, info.get_name());
        // Only the date part of the validity time is shown
        ViewUtils.setText(validateText, TextUtils.isEmpty(info.get_validateTime()) ? "" : info.get_validateTime().split(" ")[0]);

        if (info.get_remainCoupon() <= 0) {
            infoView.setVisibility(View.GONE);
            infoIcon.setVisibility(View.VISIBLE);
            infoIcon.setImageResource(R.mipmap.ic_no_more_coupon);
            disableClick();
        } else {
            // Only the value 0 shows the all-taken icon. Any other value, negatives included,
            // makes the row claimable.
            switch (info.get_canTakeCoupon()) {
                case 0:
                    infoView.setVisibility(View.GONE);
                    infoIcon.setVisibility(View.VISIBLE);
                    infoIcon.setImageResource(R.mipmap.ic_all_coupon_taken);
                    disableClick();
                    break;
                default:
                    infoView.setVisibility(View.VISIBLE);
                    infoIcon.setVisibility(View.GONE);
                    // An integral price of exactly 0 gets the free-claim label. Any other price
                    // gets the points-exchange label.
                    infoText.setText(info.get_integralPrice() == 0 ? "免费领取" : "积分兑换");
                    // Setting a click listener makes the view clickable again, which undoes an
                    // earlier disableClick on a recycled row.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onCouponItemClick(getAdapterPosition(), info);
                            }
                        }
                    });
                    endView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onCouponEndClick(getAdapterPosition(), info);
                            }
                        }
                    });
                    break;
            }
        }

        // Applied in every branch, even when the icon is hidden.
        infoIcon.setBackgroundColor(context.getResources().getColor(R.color.gray));
        // The postmark belongs to the status binding, which uses the same layout, so it is hidden
        // here.
        postmarkIcon.setVisibility(View.GONE);
    }

    /**
     * No claim label or claim icon is shown. Only the postmark reports the state.
     */
    public void bindCouponWithStatus(final Coupon coupon, final CouponStatus status) {
        ImageLoader.getInstance().loadImageDefault(context, coupon.get_imageUrl(), headImage);
        ViewUtils.setText(titleText, coupon.get_name());
        ViewUtils.setText(validateText, TextUtils.isEmpty(coupon.get_validateTime()) ? "" : coupon.get_validateTime().split(" ")[0]);

        infoView.setVisibility(View.GONE);
        infoIcon.setVisibility(View.GONE);

        int postmarkResId;
        // Unused and Used have their own icons. Every other status falls back to the expired icon.
        switch (status) {
            case Unused:
                postmarkResId = R.mipmap.ic_coupon_unused;
                break;
            case Used:
                postmarkResId = R.mipmap.ic_coupon_used;
                break;
            default:
                postmarkResId = R.mipmap.ic_coupon_expired;
                break;
        }
        postmarkIcon.setVisibility(View.VISIBLE);
        postmarkIcon.setImageResource(postmarkResId);
        // This must run before the Unused listener is set, because setOnClickListener makes the
        // item clickable again. The result is that only Unused rows end up clickable, and the end
        // view is never clickable here.
        disableClick();
        // Only unused coupons stay clickable
        if (status == CouponStatus.Unused) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCouponItemClick(getAdapterPosition(), coupon);
                }
            });
        }
    }

    /**
     * Only clears the clickable flags. Listeners set by an earlier bind stay attached.
     */
    private void disableClick() {
        itemView.setClickable(false);
        endView.setClickable(false);
    }

    /**
     * The holder keeps the raw type, so T is CouponInfo2 for bindCoupon clicks and Coupon for
     * status clicks.
     */
    public interface OnCouponActionListener<T> {
        void onCouponItemClick(int position, T coupon);

        void onCouponEndClick(int position, T coupon);
    }

    public static class Builder {
        private ViewGroup parent;
        private CouponListMode mode;
        private OnCouponActionListener listener;
        private int layoutRes;

        /**
         * Calling setMode here gives layoutRes a value even if the caller never sets a mode.
         */
        public Builder(ViewGroup parent) {
            this.parent = parent;
            setMode(CouponListMode.ExchangeList);
        }

        public Builder setListener(OnCouponActionListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Both modes use the same layout. The default branch would leave any previous layoutRes
         * unchanged.
         */
        public Builder setMode(CouponListMode mode) {
            this.mode = mode;
            switch (mode) {
                case ExchangeList:
                case MultiState:
                    layoutRes = R.layout.item_coupon;
                    break;
                default:
                    break;
            }
            return this;
        }

        public CouponViewHolder build() {
            return new CouponViewHolder(parent, layoutRes, mode, listener);
        }
    }

    public enum CouponListMode {
        ExchangeList, MultiState
    }
}
