/*
 * Collects a pair of tooth numbers in two text fields and reports them to a listener as one
 * combined string. Pressing Enter in the first field moves focus to the second; pressing Enter in
 * the second asks the listener to hide the soft keyboard. When both fields parse and the second is
 * larger than the first, the second is replaced with the first value rather than being reported.
 * The base class's joinPair and splitPair convert between the two fields and the single stored
 * string, so getTeethText and setData use matching formats.
 */
package com.garrolor.widget.followup.followuptoothview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.AppAttrs;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.util2.ViewUtils;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.util.ValueParser;
import com.garrolor.widget.followup.base.FollowUpBaseView;

public class FollowUpToothView extends FollowUpBaseView {

    private FollowUpToothListener communicator;

    private EditText tooth1EditText;
    private EditText tooth2EditText;

    public FollowUpToothView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FollowUpToothView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Always combines both fields, so an edit in either one reports the full pair.
     */
    private String getTeethText() {
        return joinPair(tooth1EditText.getText().toString(), tooth2EditText.getText().toString());
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, AppAttrs.StyleableAttrs.FollowUpToothView);
        // Attribute 0 supplies the heading text; it may be null when the XML omits it.
        String title = a.getString(0);
        a.recycle();

        inflate(context, R.layout.view_follow_up_tooth, this);

        tooth1EditText = (EditText) findViewById(R.id.tooth1ET);
        tooth2EditText = (EditText) findViewById(R.id.tooth2ET);
        ((TextView) findViewById(R.id.titleTV)).setText(title);


        new TextInputWatcher(tooth1EditText, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable editable) {
                if (communicator != null)
                    communicator.onToothChanged(getTeethText());
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(tooth2EditText);
                return true;
            }

        });

        new TextInputWatcher(tooth2EditText, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable editable) {
                // Both fields are parsed on each edit of the second. The cap applies only when
                // neither value is -1; for example, with the first at 3 and the second typed as 7,
                // the second is rewritten to "3".
                int value1 = ValueParser.getInstance().parseInt(tooth1EditText.getText().toString());
                int value2 = ValueParser.getInstance().parseInt(tooth2EditText.getText().toString());
                // In the capping branch, this call does not notify the listener itself.
                if (value1 != -1 && value2 != -1 && value2 > value1) {
                    tooth2EditText.setText(String.valueOf(value1));
                    ViewUtils.requestFocus(tooth2EditText);
                } else if (communicator != null) {
                    communicator.onToothChanged(getTeethText());
                }
            }

            @Override
            public boolean onEnterKey() {
                if (communicator != null) {
                    communicator.hideSoftInput(tooth2EditText);
                }
                return true;
            }

        });
    }

    public void setCommunicator(FollowUpToothListener communicator) {
        this.communicator = communicator;
    }

    /**
     * splitPair must return at least two elements, since both are read without a length check.
     */
    public void setData(String teethLocation) {
        String[] teeth = splitPair(teethLocation);

        tooth1EditText.setText(teeth[0]);
        tooth2EditText.setText(teeth[1]);
    }

    @Override
    public void setEnabled(boolean enabled) {
        tooth1EditText.setEnabled(enabled);
        tooth2EditText.setEnabled(enabled);
    }

    /**
     * Extends BaseCommunicator, which provides the hideSoftInput call used on Enter in the second
     * field.
     */
    public interface FollowUpToothListener extends BaseCommunicator {
        void onToothChanged(String teethLocationText);
    }

}
