/*
 * Builds a title bar from an inflated layout with a title, left and right buttons, left and right
 * text views, a loading bar and a center slot. The constructors run init, which binds the child
 * views first, then applies XML text attributes through the public setters, then attaches fixed
 * click handlers. Those handlers forward to listener fields that the setOnXxxClickListener methods
 * may change at any time, so a new listener needs no re-binding. On each side the button and the
 * text view are kept from being shown together: making one visible through its setter hides the
 * other.
 */
package com.garrolor.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.AppAttrs;
import com.garrolor.util.layout.LayoutParamsFactory;

public class MyTitleBar extends FrameLayout {

    /**
     * Child views found by initViews; every public method assumes init has already filled them.
     */
    private TextView leftText;
    private TextView rightText;
    private Button leftButton;
    private Button rightButton;
    private TextView titleText;
    private FrameLayout centerContainer;
    private RelativeLayout rootView;
    private ProgressBar loadingBar;
    /**
     * Set by the public listener setters and read on each click; null means that click is ignored.
     */
    private View.OnClickListener leftButtonListener;
    private View.OnClickListener rightButtonListener;
    private View.OnClickListener leftTextListener;
    private View.OnClickListener rightTextListener;

    public MyTitleBar(Context context) {
        super(context);
        init(context, null);
    }

    public MyTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MyTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Each child gets one handler that reads the matching listener field at click time, so a
     * listener set after construction still works and setting null silences it.
     */
    private void bindClickListeners() {
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (leftButtonListener != null) {
                    leftButtonListener.onClick(view);
                }
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rightButtonListener != null) {
                    rightButtonListener.onClick(view);
                }
            }
        });
        leftText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (leftTextListener != null) {
                    leftTextListener.onClick(view);
                }
            }
        });
        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rightTextListener != null) {
                    rightTextListener.onClick(view);
                }
            }
        });
    }

    private void initViews(Context context) {
        View.inflate(context, R.layout.view_my_title_bar, this);
        rootView = (RelativeLayout) findViewById(R.id.myTitleBarRootView);
        centerContainer = (FrameLayout) findViewById(R.id.centerContainView);
        titleText = (TextView) findViewById(R.id.titleTV);
        leftButton = (Button) findViewById(R.id.leftBtn);
        rightButton = (Button) findViewById(R.id.rightBtn);
        leftText = (TextView) findViewById(R.id.leftTV);
        rightText = (TextView) findViewById(R.id.rightTV);
        loadingBar = (ProgressBar) findViewById(R.id.loadingPB);
    }

    /**
     * Order matters: readAttributes calls setters that touch the child views, and
     * bindClickListeners needs them too, so initViews must run first.
     */
    private void init(Context context, AttributeSet attrs) {
        initViews(context);
        readAttributes(context, attrs);
        bindClickListeners();
    }

    private boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Without XML attributes nothing is set and the layout's own state stays. With attributes, the
     * title is always set, so it becomes visible even when empty; the side texts are applied only
     * when present, because each setter also shows its view and hides the other view on that side.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Indices 0, 1, 3, 5 and 7 of the styleable array are read, and the array is recycled
            // before any setter runs, since only the copied strings are needed afterwards.
            TypedArray a = context
                    .obtainStyledAttributes(attrs, AppAttrs.StyleableAttrs.MyTitleBar);
            String textTitle = a.getString(0);
            String textLeftButton =
                    a.getString(1);
            String textRightButton =
                    a.getString(3);
            String textLeftText = a.getString(5);
            String textRightText = a.getString(7);
            a.recycle();
            setTitle(isEmpty(textTitle) ? "" : textTitle);
            if (textLeftButton != null) {
                setLeftButtonText(textLeftButton);
            }
            if (textRightButton != null) {
                setRightButtonText(textRightButton);
            }
            if (textLeftText != null) {
                setLeftTextViewText(textLeftText);
            }
            if (textRightText != null) {
                setRightTextViewText(textRightText);
            }
        }
    }

    /**
     * Null is ignored; the view goes into the center container, not the root layout.
     */
    public void addCenterView(View view) {
        if (view != null) {
            centerContainer.addView(view, LayoutParamsFactory.createLayoutParams(true, true));
        }
    }

    /**
     * Hiding the button leaves the left text view as it was; only showing the button forces the
     * text view to GONE.
     */
    public void setLeftButtonVisible(boolean visible) {
        leftButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            leftText.setVisibility(View.GONE);
        }
    }

    /**
     * -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height; the view is added to the root
     * layout pinned to its right edge, and null is ignored.
     */
    public void addRightView(View rightView) {
        if (rightView != null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2,
                    -1);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            rootView.addView(rightView, lp);
        }
    }

    public void setRightButtonVisible(boolean visible) {
        rightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            rightText.setVisibility(View.GONE);
        }
    }

    public void setLeftTextVisible(boolean visible) {
        leftText.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            leftButton.setVisibility(View.GONE);
        }
    }

    public void setRightTextVisible(boolean visible) {
        rightText.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            rightButton.setVisibility(View.GONE);
        }
    }

    /** Enables or disables both right-side views. */
    public void setRightEnabled(boolean enabled) {
        rightButton.setEnabled(enabled);
        rightText.setEnabled(enabled);
    }

    public void setLoadingVisible(boolean visible) {
        loadingBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleVisible(boolean visible) {
        titleText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Setting text always shows the button, which in turn hides the left text view.
     */
    public void setLeftButtonText(int stringResId) {
        leftButton.setText(stringResId);
        setLeftButtonVisible(true);
    }

    /**
     * Null or empty text becomes "", and the button is still shown.
     */
    public void setLeftButtonText(String text) {
        if (isEmpty(text)) {
            text = "";
        }
        leftButton.setText(text);
        setLeftButtonVisible(true);
    }

    public void setLeftTextViewText(int stringResId) {
        leftText.setText(stringResId);
        setLeftTextVisible(true);
    }

    /**
     * Shows the left text view even for null or empty input, which then hides the left button.
     */
    public void setLeftTextViewText(String text) {
        if (isEmpty(text)) {
            text = "";
        }
        leftText.setText(text);
        setLeftTextVisible(true);

    }

    /**
     * Overridden as a no-op, so a listener for the bar as a whole never receives clicks; the
     * per-child listener setters are the way to react.
     */
    @Deprecated
    @Override
    public void setOnClickListener(OnClickListener l) {
        // do nothing
    }

    /**
     * Only stores the listener; the handler from bindClickListeners reads it on the next click.
     */
    public void setOnLeftButtonClickListener(View.OnClickListener listener) {
        leftButtonListener = listener;
    }

    public void setOnLeftTextViewClickListener(View.OnClickListener listener) {
        leftTextListener = listener;
    }

    public void setOnRightButtonClickListener(View.OnClickListener listener) {
        rightButtonListener = listener;
    }

    public void setOnRightTextViewClickListener(View.OnClickListener listener) {
        rightTextListener = listener;
    }

    public void setRightButtonText(int stringResId) {
        rightButton.setText(stringResId);
        setRightButtonVisible(true);
    }

    public void setRightButtonText(String text) {
        if (isEmpty(text)) {
            text = "";
        }
        rightButton.setText(text);
        setRightButtonVisible(true);
    }

    public void setRightTextViewText(int stringResId) {
        rightText.setText(stringResId);
        setRightTextVisible(true);
    }

    public void setRightTextViewText(String text) {
        if (isEmpty(text)) {
            text = "";
        }
        rightText.setText(text);
        setRightTextVisible(true);
    }

    /**
     * Like the string overload, always makes the title visible; the argument is a string resource
     * id.
     */
    public void setTitle(int stringRes) {
        titleText.setText(stringRes);
        setTitleVisible(true);
    }

    /**
     * Null or empty becomes "" yet the title stays visible, so an empty title area is shown rather
     * than hidden.
     */
    public void setTitle(String text) {
        if (isEmpty(text)) {
            text = "";
        }
        titleText.setText(text);
        setTitleVisible(true);
    }

}
