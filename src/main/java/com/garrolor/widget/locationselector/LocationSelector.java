/*
 * A compound view that shows a title and a tappable address line; each tap builds a new
 * LocationDialog set up from the host's Communicator, and the picked result is written back into
 * the address line and passed on. The dialog's showMessage and hideSoftInput calls are forwarded
 * to the same Communicator. setCommunicator must be called before the first tap, because the click
 * handler and the dialog callbacks call the communicator without a null check. dismissPicker only
 * resets the most recently created dialog.
 */
package com.garrolor.widget.locationselector;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.AppAttrs;
import com.garrolor.bean.residential.ResidentialDataBean;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.ui.textcallback.ActivityView;
import com.garrolor.widget.locationdialog.LocationDialog;

public class LocationSelector extends FrameLayout {

    private TextView titleView;
    private TextView addressView;
    /**
     * Replaced by a new dialog on every tap; only the latest one is kept for dismissPicker.
     */
    private LocationDialog addressPicker;
    private Communicator communicator;

    public LocationSelector(final Context context) {
        super(context);
        initViews(context, null);
    }

    public LocationSelector(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public LocationSelector(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(final Context context, final AttributeSet attrs) {
        inflate(context, R.layout.view_location_selector, this);
        titleView = (TextView) findViewById(R.id.titleTV);
        addressView = (TextView) findViewById(R.id.addressTV);
        if (attrs != null) {
            // Index 0 of the styleable array is read as the title; if it is absent, the layout's
            // own title text stays.
            final TypedArray array = context.obtainStyledAttributes(attrs, AppAttrs.StyleableAttrs.LocationSelector);
            final String title = array.getString(0);
            if (title != null) {
                titleView.setText(title);
            }
            // The TypedArray must be recycled after reading; no value from it is used later.
            array.recycle();
        }

        addressView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog is made per tap, so it re-reads the communicator's title, ids and
                // parent values each time.
                addressPicker = new LocationDialog(getContext(), pickerListener);
                addressPicker.setTitle(communicator.getTitle());
                // A non-null ids array selects the sorted view keyed by parent code; null falls
                // back to the view driven by parent name and code.
                if (communicator.getIds() != null) {
                    addressPicker.showSortedLocation(communicator.getIds(), communicator.getParentCode());
                } else {
                    addressPicker.showLocation(communicator.getParentName(), communicator.getParentCode());
                }
            }
        });
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initViews wires the click handler.
     */
    private LocationDialog.Communicator pickerListener = new LocationDialog.Communicator() {
        @Override
        public void onResult(final ResidentialDataBean dataBean) {
            // The shown text joins the auto-fill location and the detail address with no
            // separator, e.g. "A" + "B" gives "AB"; a null bean clears the text but is still
            // forwarded.
            addressView.setText(dataBean != null ? dataBean.getAutoFillLocation() + dataBean.getDetailAddress() : "");
            communicator.onResult(dataBean);
        }

        @Override
        public void showMessage(String message) {
            communicator.showMessage(message);
        }

        @Override
        public boolean hideSoftInput(View v) {
            return communicator.hideSoftInput(v);
        }
    };


    /**
     * This does nothing before the first tap, since no dialog has been created yet.
     */
    public void dismissPicker() {
        if (addressPicker != null) {
            addressPicker.reset();
        }
    }

    public String getText() {
        return addressView.getText().toString();
    }

    public void setCommunicator(final Communicator communicator) {
        this.communicator = communicator;
    }

    public void setText(final String addressText) {
        addressView.setText(addressText);
    }

    /**
     * Supplies everything a tap needs: the dialog title, optional ids, parent name and code, and a
     * sink for the result; showMessage and hideSoftInput come from the extended interfaces.
     */
    public interface Communicator extends BaseCommunicator, ActivityView {
        String getTitle();

        int[] getIds();

        String getParentName();

        String getParentCode();

        void onResult(final ResidentialDataBean dataBean);
    }
}
