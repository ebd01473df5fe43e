/*
 * Holds two LocationSelector children from one layout, one for the registered address (the "ra"
 * selector) and one for the current address. Each child gets its own adapter that fixes the dialog
 * title and routes every question and result to a single MultiCommunicator. The adapters read the
 * communicator field only when called, so it can be set after construction but must be set before
 * either selector is tapped or initAddress runs, as none of these calls check it for null. Text is
 * read and written through the child selectors.
 */
package com.garrolor.widget.locationselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zhisong.suixishenghuo.R;
import com.garrolor.preference.AppPreferences;
import com.garrolor.bean.residential.ResidentialDataBean;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.ui.textcallback.ActivityView;

public class MultiLocationSelector extends FrameLayout {

    private LocationSelector raSelector;
    private LocationSelector addressSelector;
    private MultiCommunicator communicator;

    public MultiLocationSelector(final Context context) {
        super(context);
        initViews(context);
    }

    public MultiLocationSelector(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MultiLocationSelector(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(final Context context) {
        inflate(context, R.layout.view_multi_location_selector, this);
        raSelector = (LocationSelector) findViewById(R.id.raAddressSelector);
        // Adapter for the ra selector; all its answers come from the ra-side methods of the
        // MultiCommunicator.
        raSelector.setCommunicator(new LocationSelector.Communicator() {
            @Override
            public String getTitle() {
                // A fixed literal title for the ra dialog.
                return "请选择户籍地址";
            }

            @Override
            public int[] getIds() {
                // Photo ids are the ids for this selector; a null array makes the child open its
                // unsorted name/code view.
                return communicator.getPhotoIds();
            }

            @Override
            public String getParentName() {
                // The ra long code is passed as the parent name, and the ra detail just below as
                // the parent code.
                return communicator.getRaLongCode();
            }

            @Override
            public String getParentCode() {
                return communicator.getRaDetail();
            }

            @Override
            public void onResult(ResidentialDataBean dataBean) {
                // The child has already updated its own text before this forwards the bean as an
                // ra selection.
                communicator.onRaSelected(dataBean);
            }

            @Override
            public void showMessage(String message) {
                communicator.showMessage(message);
            }

            @Override
            public boolean hideSoftInput(View v) {
                return communicator.hideSoftInput(v);
            }
        });

        addressSelector = (LocationSelector) findViewById(R.id.addressSelector);
        // Mirror adapter for the current-address selector: signature ids, the address long code as
        // parent name, the address detail as parent code, and onAddressSelected for results.
        addressSelector.setCommunicator(new LocationSelector.Communicator() {
            @Override
            public String getTitle() {
                return "请选择现居地址";
            }

            @Override
            public int[] getIds() {
                return communicator.getSignatureIds();
            }

            @Override
            public String getParentName() {
                return communicator.getAddressLongCode();
            }

            @Override
            public String getParentCode() {
                return communicator.getAddressDetail();
            }

            @Override
            public void onResult(ResidentialDataBean dataBean) {
                communicator.onAddressSelected(dataBean);
            }

            @Override
            public void showMessage(String message) {
                communicator.showMessage(message);
            }

            @Override
            public boolean hideSoftInput(View v) {
                return communicator.hideSoftInput(v);
            }
        });
    }

    /**
     * Seeds only the current-address selector from stored preferences: the text is shown, and a
     * bean built from the stored code and text, with its other two arguments null, is reported as
     * if the user had picked it. No dialog is opened.
     */
    public void initAddress() {
        final AppPreferences preferences = AppPreferences.getInstance();
        final String code = preferences.getMyAddressLongCode();
        final String text = preferences.getMyAddress();
        addressSelector.setText(text);
        communicator.onAddressSelected(new ResidentialDataBean(code, null, text, null));
    }

    /**
     * Resets whichever of the two dialogs have been created; a child that was never tapped is
     * skipped.
     */
    public void dismissAll() {
        raSelector.dismissPicker();
        addressSelector.dismissPicker();
    }

    public String getAddressText() {
        return addressSelector.getText();
    }

    public String getRaAddressText() {
        return raSelector.getText();
    }

    public void setAddressText(final String addressText) {
        addressSelector.setText(addressText);
    }

    public void setCommunicator(final MultiCommunicator communicator) {
        this.communicator = communicator;
    }

    public void setRaAddressText(final String addressText) {
        raSelector.setText(addressText);
    }

    /**
     * The ra methods feed the registration selector and the address methods feed the
     * current-address selector. showMessage and hideSoftInput serve both.
     */
    public interface MultiCommunicator extends BaseCommunicator, ActivityView {
        /**
         * Any of the ids arrays may be null, which sends that selector to its unsorted dialog
         * view.
         */
        int[] getSignatureIds();

        int[] getPhotoIds();

        String getAddressLongCode();

        String getAddressDetail();

        String getRaLongCode();

        String getRaDetail();

        void onAddressSelected(final ResidentialDataBean dataBean);

        void onRaSelected(final ResidentialDataBean dataBean);
    }
}
