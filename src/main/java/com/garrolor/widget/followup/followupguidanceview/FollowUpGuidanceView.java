/*
 * Shows five checkboxes plus an optional free-text field for follow-up guidance, and reports the
 * user's changes to one registered listener. The layout is inflated once in init, which also
 * applies the labels and other-field visibility from XML attributes. Each click on a checkbox
 * rebuilds the whole selection as a string of 1-based positions, and setData reads that same
 * string back in. Text typed into the other field is forwarded separately, so the checkbox state
 * and the free text reach the listener through two callbacks.
 */
package com.garrolor.widget.followup.followupguidanceview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zhisong.suixishenghuo.R;
import com.garrolor.AppAttrs;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.util.ValueParser;
import com.garrolor.api.config.RequestFactory;

import java.util.ArrayList;
import java.util.List;

public class FollowUpGuidanceView extends FrameLayout {
    private FollowUpGuidanceListener communicator;
    /**
     * Fixed at five slots, matching the five checkbox ids in the inflated layout; every loop below
     * and the range check in setData depend on this count.
     */
    private final CheckBox[] checkBoxes = new CheckBox[5];
    private EditText otherEditText;

    public FollowUpGuidanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FollowUpGuidanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Collects the 1-based positions of the checked boxes in slot order; for example, with boxes
     * one and three checked the parts passed to join are "1" and "3".
     */
    private String getCheckedIndices() {
        List<String> indices = new ArrayList<String>();
        for (int i = 0; i < checkBoxes.length; i++) {
            if (checkBoxes[i].isChecked()) {
                indices.add(String.valueOf(i + 1));
            }
        }
        return RequestFactory.join(indices, ",");
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, AppAttrs.StyleableAttrs.FollowUpGuidanceView);
        // Attribute 0 holds the comma-separated labels and may be null when the XML omits it;
        // attribute 1 defaults to showing the other field.
        String options = a.getString(0);
        boolean showOtherField = a.getBoolean(1, true);
        a.recycle();

        inflate(context, R.layout.view_follow_up_guidance, this);

        checkBoxes[0] = (CheckBox) findViewById(R.id.checkBox1);
        checkBoxes[1] = (CheckBox) findViewById(R.id.checkBox2);
        checkBoxes[2] = (CheckBox) findViewById(R.id.checkBox3);
        checkBoxes[3] = (CheckBox) findViewById(R.id.checkBox4);
        checkBoxes[4] = (CheckBox) findViewById(R.id.checkBox5);
        otherEditText = (EditText) findViewById(R.id.guidanceOtherET);

        // Labels are applied only after the checkboxes are looked up, because setOptions writes
        // into the array filled above.
        if (options != null) {
            setOptions(options.split(","));
        }
        otherEditText.setVisibility(showOtherField ? VISIBLE : GONE);

        for (int i = 0; i < 5; i++) {
            // Reporting happens on click rather than on checked-state change, so a programmatic
            // setChecked from setData does not call the listener.
            checkBoxes[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (communicator != null)
                        communicator.onOptionsChanged(getCheckedIndices());
                }
            });
        }

        new TextInputWatcher(otherEditText, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable editable) {
                if (communicator != null)
                    communicator.onOtherTextChanged(editable.toString());
            }
        });

    }

    /**
     * Copies at most five labels in order and ignores any extra. If fewer are given, the remaining
     * boxes keep their layout text, and a null or empty array changes nothing.
     */
    public void setOptions(String[] options) {
        if (options != null && options.length != 0) {
            for (int i = 0; i < options.length; i++) {
                if (i < 5) {
                    checkBoxes[i].setText(options[i]);
                } else {
                    break;
                }
            }
        }
    }

    public void setCommunicator(FollowUpGuidanceListener communicator) {
        this.communicator = communicator;
    }

    /**
     * Applies the format that getCheckedIndices produces: for "2,5" the second and fifth boxes
     * become checked. Entries that parse outside 1 to 5 are skipped. This method only checks boxes
     * and never clears them, so earlier state remains.
     */
    public void setData(String selectedIndices) {
        if (!TextUtils.isEmpty(selectedIndices)) {
            String[] indexArray = selectedIndices.split(",");
            for (String indexStr : indexArray) {
                int index = ValueParser.getInstance().parseInt(indexStr);
                if (index != -1 && index > 0 && index <= 5) {
                    checkBoxes[index - 1].setChecked(true);
                }
            }
        }
    }

    /**
     * Enables or disables all five checkboxes and the other field together.
     */
    @Override
    public void setEnabled(boolean enabled) {
        for (CheckBox checkBox : checkBoxes) {
            checkBox.setEnabled(enabled);
        }
        otherEditText.setEnabled(enabled);
    }

    public void setOtherString(String cachedString) {
        otherEditText.setText(cachedString);
    }

    public interface FollowUpGuidanceListener {
        void onOptionsChanged(String selectedIndices);

        void onOtherTextChanged(String otherGuidances);
    }

}
