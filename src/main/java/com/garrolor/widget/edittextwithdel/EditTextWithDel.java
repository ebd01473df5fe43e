/*
 * An EditText that shows a clear icon at its right end while it is enabled and holds text, and
 * empties itself when that icon is tapped. One internal TextWatcher is registered at construction.
 * It refreshes the icon after every edit and then forwards all three callbacks to a single outside
 * watcher, so addTextChangedListener replaces any earlier watcher instead of adding one. The
 * showingClear flag, kept by updateClearIcon, is what onTouchEvent checks before clearing.
 */
package com.garrolor.widget.edittextwithdel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zhisong.suixishenghuo.R;

public class EditTextWithDel extends EditText {

    private Drawable clearDrawable;
    private TextWatcher watcher;
    private Context context;
    /**
     * Tracks whether the right compound drawable is currently the clear icon; a touch clears the
     * text only while this is true.
     */
    private boolean showingClear;

    public EditTextWithDel(Context context) {
        super(context, null);
        init(context);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Puts the clear icon in the right compound slot only when the view is enabled and has at
     * least one character, and otherwise empties all four slots; e.g. enabled with "a" shows the
     * icon, while disabled with "abc" shows none.
     */
    private void updateClearIcon() {
        if (isEnabled()) {
            if (length() < 1) {
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                showingClear = false;
            } else {
                setCompoundDrawablesWithIntrinsicBounds(null, null, clearDrawable, null);
                showingClear = true;
            }
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            showingClear = false;
        }
    }

    private void init(Context context) {
        this.context = context;
        clearDrawable = this.context.getResources().getDrawable(R.mipmap.delete_username);
        // Registered through super because the overridden addTextChangedListener below only stores
        // the outside watcher and never adds it to the view.
        super.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                if (watcher != null) watcher.beforeTextChanged(s, i, i1, i2);
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                if (watcher != null) watcher.onTextChanged(s, i, i1, i2);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The icon is refreshed before the outside watcher runs, so that watcher already
                // sees the updated drawable.
                updateClearIcon();

                if (watcher != null) watcher.afterTextChanged(editable);
            }
        });

        // Sets the starting icon state to match any text already present at construction.
        updateClearIcon();
    }

    /**
     * 由于EditTextWithDel使用的TextWatcher设置已被内部占用，外部使用这里需要进行相应处理
     */
    @Override
    public void addTextChangedListener(TextWatcher textWatcher) {
        // Only one outside watcher is kept: a second call replaces the first, and passing null
        // stops forwarding.
        watcher = textWatcher;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {

            // The hit zone is the band between the text area's right edge and the right padding,
            // i.e. the drawable plus its padding; e.g. width 300, total right padding 60 and right
            // padding 10 give x in (240, 290).
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight()) &&
                    event.getX() < (getWidth() - getPaddingRight());

            if (showingClear && touchable) {
                // Clearing the text triggers afterTextChanged, which hides the icon again.
                setText("");
            }
        }
        // Every event still reaches EditText, so focus and cursor handling keep working.
        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The icon is re-evaluated because enablement is one of its conditions.
        updateClearIcon();
    }
}
