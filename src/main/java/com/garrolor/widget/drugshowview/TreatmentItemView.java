/*
 * Renders one treatment item row whose check box, manufacturer text, usage line and edit area are
 * shown or hidden by a ShowType. setShowType must run before setData, because setData switches on
 * the stored type and a Java switch on a null enum throws. Outer listeners are kept in fields and
 * called from inner listeners that are bound once at inflation. They can therefore be set or
 * replaced at any time, and they are skipped while null.
 */
package com.garrolor.widget.drugshowview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.interfaces.dictionary.TreatmentItem;

public class TreatmentItemView extends FrameLayout {

    /**
     * Each value selects one fixed visibility set in setShowType and decides which item fields
     * setData writes.
     */
    public enum ShowType {
        NameOnly,

        SelectedDrug,

        FixingDrug,

        CandidateDrug,

        FixingNonDrug
    }

    private TextView nameText, manufacturerText, usageText;
    private CheckBox checkBox;
    private View editView;
    private ImageView cancelIcon, editIcon;
    /**
     * These outer listeners are called by the handlers bound in bindListeners, and null means the
     * event is ignored.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private View.OnClickListener cancelClickListener, usageClickListener;
    private ShowType showType;
    private View usageView;

    public TreatmentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TreatmentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_treatment_item, this);
        findViews();
        // Must follow findViews, since the listeners attach to the views it looks up.
        bindListeners();
    }

    private void findViews() {
        checkBox = (CheckBox) findViewById(R.id.checkBox);
        nameText = (TextView) findViewById(R.id.nameTV);
        manufacturerText = (TextView) findViewById(R.id.manufacturerTV);
        usageView = findViewById(R.id.usageView);
        usageText = (TextView) findViewById(R.id.usageTV);
        editView = findViewById(R.id.editView);
        cancelIcon = (ImageView) findViewById(R.id.cancelIV);
        editIcon = (ImageView) findViewById(R.id.editIV);
    }

    private void bindListeners() {
        // This also fires when setData calls setChecked and the state changes, so the outer
        // listener sees programmatic changes as well as taps.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
        cancelIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(v);
                }
            }
        });
        // The edit icon reports to the usage listener; it has no listener of its own.
        editIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (usageClickListener != null) {
                    usageClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * A non-clickable box still shows the checked state written by setData.
     */
    public void setCheckBoxClickable(boolean clickable) {
        checkBox.setClickable(clickable);
    }

    public void setData(TreatmentItem treatmentItem) {
        nameText.setText(treatmentItem.get_showName());

        // NameOnly writes only the name. The other views keep any earlier text, but setShowType
        // hides them.
        switch (showType) {
            case SelectedDrug:
                manufacturerText.setText(treatmentItem.get_manufacturerName());
                usageText.setText(treatmentItem.get_usageString());
                break;
            case FixingDrug:
                // Only the fixing types show the check box, so only they copy the item's checked
                // flag into it.
                checkBox.setChecked(treatmentItem.is_checked());
                manufacturerText.setText(treatmentItem.get_manufacturerName());
                break;
            case CandidateDrug:
                manufacturerText.setText(treatmentItem.get_manufacturerName());
                break;
            case FixingNonDrug:
                checkBox.setChecked(treatmentItem.is_checked());
                break;
        }
    }

    public void setOnCheckBoxCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public void setOnItemCancelClickListener(View.OnClickListener cancelListener) {
        this.cancelClickListener = cancelListener;
    }

    public void setOnItemUsageClickListener(View.OnClickListener usageListener) {
        this.usageClickListener = usageListener;
    }

    /**
     * Every case sets all four parts, so changing the type never leaves a part from the previous
     * type visible.
     */
    public void setShowType(ShowType showType) {
        this.showType = showType;
        switch (showType) {
            case NameOnly:
                checkBox.setVisibility(GONE);
                manufacturerText.setVisibility(GONE);
                usageView.setVisibility(GONE);
                editView.setVisibility(GONE);
                break;
            case SelectedDrug:
                checkBox.setVisibility(GONE);
                manufacturerText.setVisibility(VISIBLE);
                usageView.setVisibility(VISIBLE);
                editView.setVisibility(VISIBLE);
                break;
            case FixingDrug:
                checkBox.setVisibility(VISIBLE);
                manufacturerText.setVisibility(VISIBLE);
                usageView.setVisibility(GONE);
                editView.setVisibility(GONE);
                break;
            case CandidateDrug:
                checkBox.setVisibility(GONE);
                manufacturerText.setVisibility(VISIBLE);
                usageView.setVisibility(GONE);
                editView.setVisibility(GONE);
                break;
            case FixingNonDrug:
                checkBox.setVisibility(VISIBLE);
                manufacturerText.setVisibility(GONE);
                usageView.setVisibility(GONE);
                editView.setVisibility(GONE);
                break;
        }
    }

}
