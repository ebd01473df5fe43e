/*
 * Holds three text fields for referral details (reason, receiving organization and department) and
 * forwards each edit to one listener. init inflates the layout and attaches one watcher per field,
 * and each watcher calls its own callback with the field's full current text. The setters fill the
 * fields from cached strings, and focusReason moves input focus to the reason field.
 */
package com.garrolor.widget.followup.followupreferralview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zhisong.suixishenghuo.R;
import com.garrolor.AppAttrs;
import com.garrolor.util2.ViewUtils;
import com.garrolor.util.input.TextInputWatcher;

public class FollowUpReferralView extends FrameLayout {
    private FollowUpReferralListener communicator;

    private EditText reasonEditText;
    private EditText organizationEditText;
    private EditText departmentEditText;

    public FollowUpReferralView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FollowUpReferralView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, AppAttrs.StyleableAttrs.FollowUpReferralView);
        // Attribute 0 defaults to true; setting it false hides the bottom line view in the
        // inflated layout.
        boolean bottomSpace = a.getBoolean(0, true);
        a.recycle();

        inflate(context, R.layout.view_follow_up_referral_rows, this);

        reasonEditText = (EditText) findViewById(R.id.referralReasonET);
        organizationEditText = (EditText) findViewById(R.id.receiveReferralOrganizationET);
        departmentEditText = (EditText) findViewById(R.id.receiveReferralDepartmentET);

        if (!bottomSpace) {
            findViewById(R.id.bottomLine).setVisibility(GONE);
        }

        // Each watcher checks the listener at the time of the edit, so a listener set after init
        // still receives later changes.
        new TextInputWatcher(reasonEditText, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable editable) {
                if (communicator != null)
                    communicator.onReasonChanged(editable.toString());
            }
        });

        new TextInputWatcher(organizationEditText, new TextInputWatcher.EmptyTextInputListener() {

            @Override
            public void onAfterTextChanged(Editable editable) {
                if (communicator != null)
                    communicator.onOrganizationChanged(editable.toString());
            }
        });

        new TextInputWatcher(departmentEditText, new TextInputWatcher.EmptyTextInputListener() {

            @Override
            public void onAfterTextChanged(Editable editable) {
                if (communicator != null)
                    communicator.onDepartmentChanged(editable.toString());
            }
        });
    }

    public void focusReason() {
        ViewUtils.requestFocus(reasonEditText);
    }

    public void setCommunicator(FollowUpReferralListener communicator) {
        this.communicator = communicator;
    }

    public void setDepartment(String cachedString) {
        departmentEditText.setText(cachedString);
    }

    /**
     * Enables or disables only the three text fields.
     */
    @Override
    public void setEnabled(boolean enabled) {
        reasonEditText.setEnabled(enabled);
        organizationEditText.setEnabled(enabled);
        departmentEditText.setEnabled(enabled);
    }

    public void setOrganization(String cachedString) {

        organizationEditText.setText(cachedString);
    }

    public void setReason(String cachedString) {
        reasonEditText.setText(cachedString);
    }

    public interface FollowUpReferralListener {
        void onReasonChanged(String reason);

        void onOrganizationChanged(String organization);

        void onDepartmentChanged(String department);
    }


}
