/*
 * Shows an icon with a caption and a numeric hint badge, and when XML supplies a second icon,
 * swaps the two on each click with a fade-and-grow overlay animation. The click handler installed
 * in init toggles the order and then reports the current order through an OnOrderChangedListener;
 * plain View click listeners are refused. normalOrder tracks which icon is in front and changes
 * only together with the swap in setRawOrder.
 */
package com.garrolor.widget.topdrawableIcon;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.AppAttrs;
import com.garrolor.exception.ShouldNotInvokeException;

@Deprecated
public class TopDrawableIcon extends FrameLayout {

    private final int animDuration = 500;
    /**
     * True only when a second icon was given; it guards every swap, since icons stays null
     * otherwise.
     */
    private boolean canSwap = false;
    private View.OnClickListener clickHandler;
    private boolean normalOrder = true;
    private TextView hintDotText;
    private View iconView;
    private TextView iconText;
    private View animationView;
    /**
     * icons[0] is the icon currently shown; the pair is allocated only when canSwap is set.
     */
    private int[] icons;
    private TopDrawableIcon.OnOrderChangedListener orderListener;

    public TopDrawableIcon(Context context,
                           AttributeSet attrs) {
        super(context, attrs);
        // Runs toggleOrder before notifying, so the listener receives the new order; when swapping
        // is off it still reports, with normalOrder unchanged.
        clickHandler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canSwap) {
                    toggleOrder();
                }
                if (orderListener != null) {
                    orderListener.onOrderChanged(normalOrder);
                }
            }
        };
        init(context, attrs);
    }

    private void toggleOrder() {
        setRawOrder(!normalOrder);
        playAnimation();
    }

    public TopDrawableIcon(Context paramContext,
                           AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        clickHandler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canSwap) {
                    toggleOrder();
                }
                if (orderListener != null) {
                    orderListener.onOrderChanged(normalOrder);
                }
            }
        };
        init(paramContext, paramAttributeSet);
    }

    /**
     * The first icon is required: a missing resource id (0) throws IllegalArgumentException. The
     * overlay is faded to alpha 0 at start, and the click handler is installed through super
     * because this class's own View.OnClickListener setter throws.
     */
    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_top_drawable_icon, this);
        TypedArray a = context.obtainStyledAttributes(attrs, AppAttrs.StyleableAttrs.TopDrawableIcon);
        int dresid = a.getResourceId(0, 0);
        int dresid2 = a.getResourceId(2, 0);
        String textStr = a.getString(1);
        a.recycle();
        if (dresid == 0) {
            throw new IllegalArgumentException("TopDrawableIcon_iconImage == null");
        }
        iconView = findViewById(R.id.iconView);
        animationView = findViewById(R.id.animationView);
        iconText = (TextView) findViewById(R.id.iconTV);
        hintDotText = (TextView) findViewById(R.id.hintDotTV);
        iconView.setBackgroundResource(dresid);
        if (dresid2 != 0) {
            icons = new int[2];
            icons[0] = dresid;
            icons[1] = dresid2;
            canSwap = true;
        }
        ObjectAnimator.ofFloat(animationView,
                "alpha", new float[]{0.0F}).start();
        if (!TextUtils.isEmpty(textStr)) {
            iconText.setText(textStr);
        }
        super.setOnClickListener(clickHandler);
    }

    /**
     * Makes the overlay opaque at once, then after 500 ms fades it back to 0, while it scales from
     * 1 to 1.5 on both axes over 500 ms.
     */
    private void playAnimation() {
        ObjectAnimator.ofFloat(animationView,
                "alpha", new float[]{1.0F}).start();
        ObjectAnimator localAnimator = ObjectAnimator.ofFloat(animationView,
                "alpha", new float[]{1.0F, 0.0F});
        localAnimator.setStartDelay(500L);
        localAnimator.start();
        ObjectAnimator.ofFloat(animationView,
                "scaleX", new float[]{1.0F, 1.5F}).setDuration(500L).start();
        ObjectAnimator.ofFloat(animationView,
                "scaleY", new float[]{1.0F, 1.5F}).setDuration(500L).start();
    }

    /**
     * Swaps the pair and applies the new front icon to both the icon and the overlay, so the
     * animated overlay shows the icon just brought forward.
     */
    private void swapIcons() {
        int i = icons[0];
        icons[0] = icons[1];
        icons[1] = i;
        iconView.setBackgroundResource(icons[0]);
        animationView.setBackgroundResource(icons[0]);
    }

    /**
     * Numbers above 99 show "+" instead of digits, and zero or negatives hide the badge; for
     * example 5 shows "5" and 120 shows "+".
     */
    public void setHintNumber(int number) {
        if (number > 0) {
            String text = number > 99 ? "+" : String.valueOf(number);
            hintDotText.setVisibility(VISIBLE);
            hintDotText.setText(text);
        } else {
            hintDotText.setVisibility(GONE);
        }
    }

    /**
     * Throws ShouldNotInvokeException, so callers must use the OnOrderChangedListener overload.
     */
    @Override
    @Deprecated
    public void setOnClickListener(View.OnClickListener l) {
        throw new ShouldNotInvokeException("use TopDrawableIcon.OnClickListener instead");
    }

    public void setOnClickListener(TopDrawableIcon.OnOrderChangedListener onOrderChangedListener) {
        orderListener = onOrderChangedListener;
    }

    /**
     * Swaps only when swapping is possible and the requested order differs, so repeating the same
     * value does nothing; unlike a click, no animation plays here.
     */
    public void setRawOrder(boolean isNormal) {
        if (canSwap && isNormal != normalOrder) {
            swapIcons();
            normalOrder = !normalOrder;
        }
    }

    /**
     * Null is shown as an empty caption.
     */
    public void setString(String text) {
        if (text == null) {
            text = "";
        }
        iconText.setText(text);
    }

    public interface OnOrderChangedListener {
        void onOrderChanged(boolean normalOrder);
    }

}
