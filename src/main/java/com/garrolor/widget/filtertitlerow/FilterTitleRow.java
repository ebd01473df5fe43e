/*
 * A row of three FilterTab instances, classification, manufacturer and order, that act as an
 * accordion: when a tab is clicked, its listener collapses the other two before that tab toggles
 * itself. Classification reports both main and sub choices and closes every tab after a sub
 * choice. Manufacturer and order close every tab after a main choice and throw
 * ShouldNotInvokeException if a sub choice is reported. collapseAll is public, so outside code can
 * close the whole row.
 */
package com.garrolor.widget.filtertitlerow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zhisong.suixishenghuo.R;
import com.garrolor.exception.ShouldNotInvokeException;
import com.garrolor.util2.ViewUtils;

public class FilterTitleRow extends FrameLayout {

    public interface Callback {
    }

    private FilterTab classificationTab;
    private FilterTab manufacturerTab;
    private FilterTab orderTab;

    public FilterTitleRow(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_filter_title_row, this);

        // Field initialisers run before this constructor body, so the listener fields assigned
        // below are already set when init runs.
        classificationTab = (FilterTab) findViewById(R.id.classificationFilterTab);
        manufacturerTab = (FilterTab) findViewById(R.id.manufacturerFilterTab);
        orderTab = (FilterTab) findViewById(R.id.orderFilterTab);

        classificationTab.setListener(classificationListener);
        manufacturerTab.setListener(manufacturerListener);
        orderTab.setListener(orderListener);
    }

    private FilterTab.Listener classificationListener = new FilterTab.Listener() {
        @Override
        public void onTabClicked() {
            // Only the other two tabs are collapsed here; the clicked tab toggles itself after
            // this callback returns.
            manufacturerTab.collapse();
            orderTab.collapse();
        }

        @Override
        public void onMainItemSelected(int position) {
            // A main pick here only logs and leaves the dropdown open, so a sub item can be chosen
            // next.
            ViewUtils.log("Classification main list clicked: " + position);
        }

        @Override
        public void onSubItemSelected(int mainPosition, int subPosition) {
            ViewUtils.log("Classification sub list clicked: " + mainPosition + ", " + subPosition);

            // A sub pick completes the classification choice, so every tab closes.
            collapseAll();
        }
    };

    private FilterTab.Listener manufacturerListener = new FilterTab.Listener() {
        @Override
        public void onTabClicked() {
            classificationTab.collapse();
            orderTab.collapse();
        }

        @Override
        public void onMainItemSelected(int position) {
            ViewUtils.log("Manufacturer list clicked: " + position);

            collapseAll();
        }

        @Override
        public void onSubItemSelected(int mainPosition, int subPosition) {
            // This listener treats any sub selection as an error and throws.
            throw new ShouldNotInvokeException();
        }
    };

    private FilterTab.Listener orderListener = new FilterTab.Listener() {
        @Override
        public void onTabClicked() {
            classificationTab.collapse();
            manufacturerTab.collapse();
        }

        @Override
        public void onMainItemSelected(int position) {
            ViewUtils.log("Order list clicked: " + position);

            collapseAll();
        }

        @Override
        public void onSubItemSelected(int mainPosition, int subPosition) {
            throw new ShouldNotInvokeException();
        }
    };

    /**
     * Calling this when the tabs are already closed changes nothing, because collapse checks each
     * tab's expanded flag.
     */
    public void collapseAll() {
        classificationTab.collapse();
        manufacturerTab.collapse();
        orderTab.collapse();
    }
}
