/*
 * Shows a coupon's image, rules, remaining stock and the user's points, and lets the user pick how
 * many copies to redeem with a ClickNumber stepper. setCommunicator must come before setCoupon or
 * setRuleInfo, because both call the communicator. setShowType decides whether the submit button
 * asks the communicator to redeem the chosen count or to use the coupon. setCoupon loads the
 * price, the points and the per-user limit, and setNumber checks each chosen count against them.
 */
package com.garrolor.widget.couponexchangeshowview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.interfaces.coupon.Coupon;
import com.garrolor.interfaces.coupon.CouponInfo2;
import com.garrolor.interfaces.view.ContextProvider;
import com.garrolor.interfaces.view.Refreshable;
import com.garrolor.ui.activity.coupon.CouponDetailActivity;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.image.ImageLoader;
import com.garrolor.widget.clicknumber.ClickNumber;

public class CouponExchangeShowView extends FrameLayout {
    /**
     * Chooses the submit action: Exchange calls submitExchange, and any other mode, including null
     * before setShowType is called, calls useCoupon.
     */
    private CouponDetailActivity.Mode showType;

    public CouponExchangeShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CouponExchangeShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public CouponExchangeShowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private ImageView couponImageView;
    private TextView remainingTV;
    private TextView rulesTV;
    private ClickNumber clickNumber;
    private TextView submitTab;
    private TextView myIntegralTV;
    private View myIntegralView;
    private View rulesView;
    private View cornerView;

    private CouponInfo2 couponInfo;
    private int myIntegral;
    /**
     * Copies the user may still take. It is the upper bound the stepper callback enforces, and 0
     * means none are left.
     */
    private int canTakeCoupon;
    private int integralPrice;
    /**
     * The last count that passed the points check; this is the value sent with submitExchange.
     */
    private int number;

    private Communicator communicator;

    public interface Communicator extends Refreshable, ContextProvider {
        void submitExchange(int number, CouponInfo2 couponInfo);

        void useCoupon();
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_coupon_exchange, this);

        myIntegralView = findViewById(R.id.myIntegralView);
        myIntegralTV = (TextView) findViewById(R.id.myIntegralTV);
        cornerView = findViewById(R.id.cornerView);
        remainingTV = (TextView) findViewById(R.id.remainingTV);
        couponImageView = (ImageView) findViewById(R.id.imageView);
        clickNumber = (ClickNumber) findViewById(R.id.clickNumber);
        submitTab = (TextView) findViewById(R.id.submitTab);
        rulesView = findViewById(R.id.rulesView);
        rulesTV = (TextView) findViewById(R.id.rulesTV);

        // The points area and the stepper start hidden until setCoupon or setShowType shows them.
        myIntegralView.setVisibility(GONE);
        myIntegralTV.setText("0");
        clickNumber.setCommunicator(numberChangeListener);
        clickNumber.setVisibility(GONE);

        submitTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showType == CouponDetailActivity.Mode.Exchange) {
                    communicator.submitExchange(number, couponInfo);
                } else {
                    communicator.useCoupon();
                }
            }
        });
        submitTab.setVisibility(GONE);
    }

    private ClickNumber.NumberCallback numberChangeListener = new ClickNumber.NumberCallback() {
        @Override
        public void onNumberChanged(int number) {
            // Counts below 1 or above canTakeCoupon are dropped, so an accepted count stays within
            // 1..canTakeCoupon. For example, with canTakeCoupon 3 a request for 4 is ignored and
            // number keeps its last value.
            if (number <= 0 || number > canTakeCoupon) {
                return;
            }

            setNumber(number);
        }

        @Override
        public void onNumberClicked(int number) {

        }
    };

    private void setNumber(int number) {
        // The cost is price times count. For example, price 50 and count 3 give 150; if myIntegral
        // is 120 this is rejected with a toast and number is left unchanged.
        int total = integralPrice * number;
        if (total > myIntegral) {
            ViewUtils.log("积分不足，" + number + "张卡券需" + total + "积分，剩余" + myIntegral + "积分");
            MyApp.showToast("积分不足");
            // If even a single copy is unaffordable, the stepper and submit button are hidden so
            // nothing can be submitted.
            if (number == 1) {
                clickNumber.setVisibility(GONE);
                submitTab.setVisibility(GONE);
            }
        } else {
            this.number = number;
            clickNumber.setNumber(number);
            // A price of 0 shows the free-claim label instead of a points total.
            String buttonText = integralPrice == 0 ? "免费领取" : "支付 " + total + " 积分兑换";
            submitTab.setText(buttonText);
        }
    }

    public void setCoupon(CouponInfo2 couponInfo, int myIntegral) {
        this.couponInfo = couponInfo;
        // Runs before the remaining fields are set, and it needs communicator already set to
        // supply the image context.
        setRuleInfo(couponInfo);
        this.myIntegral = myIntegral;
        ViewUtils.log(couponInfo.toString() + " 积分：" + myIntegral);
        integralPrice = couponInfo.get_integralPrice();
        canTakeCoupon = couponInfo.get_canTakeCoupon();

        myIntegralView.setVisibility(VISIBLE);
        myIntegralTV.setText(myIntegral + "");

        // When nothing is left to take, a toast is shown and the communicator is asked to refresh.
        // The stepper and button keep whatever visibility they had.
        if(canTakeCoupon==0){
            MyApp.showToast("卡券已领取");
            communicator.refresh();
        } else {
            // A single takeable copy needs no stepper. This overrides the visible stepper set by
            // an earlier setShowType(Exchange).
            if (canTakeCoupon == 1) {
                clickNumber.setVisibility(GONE);
            } else {
                clickNumber.setVisibility(VISIBLE);
            }
            submitTab.setVisibility(VISIBLE);
            ViewUtils.setIntText(remainingTV, couponInfo.get_remainCoupon());
            // Starting at one copy both runs the affordability check and sets the button text.
            setNumber(1);
        }
    }

    public void setRuleInfo(Coupon coupon) {
        ImageLoader.getInstance().loadImageDefault(communicator.getContext(), coupon.get_imageUrl(), couponImageView);

        String remark = coupon.get_remark();
        if (TextUtils.isEmpty(remark)) {
            rulesView.setVisibility(GONE);
        } else {
            rulesView.setVisibility(VISIBLE);
            rulesTV.setText(remark);
        }
    }

    public void setCommunicator(Communicator communicator) {
        this.communicator = communicator;
    }

    public void setShowType(CouponDetailActivity.Mode showType) {
        this.showType = showType;
        // Exchange shows the points, the corner mark and the stepper. Other modes hide them and
        // relabel the button. In every mode the button ends up visible.
        if (showType == CouponDetailActivity.Mode.Exchange) {
            myIntegralView.setVisibility(VISIBLE);
            cornerView.setVisibility(VISIBLE);
            clickNumber.setVisibility(VISIBLE);
        } else {
            myIntegralView.setVisibility(GONE);
            cornerView.setVisibility(GONE);
            clickNumber.setVisibility(GONE);
            submitTab.setText("使　用");
        }
        submitTab.setVisibility(VISIBLE);
    }
}
