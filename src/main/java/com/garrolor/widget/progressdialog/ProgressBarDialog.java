/*
 * A modal dialog that shows a progress-bar layout; by default the back key cancels it, but touches
 * outside it do not.
 */
package com.garrolor.widget.progressdialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.hyphenate.easeui.R;

public class ProgressBarDialog extends Dialog {

    private ProgressBar cycleBar;
    private ProgressBar horizontalBar;

    public ProgressBarDialog(Context context) {
        this(context, true, false);
    }

    public ProgressBarDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context, R.style.MaskDialogStyle);
        // The content view must be set before the findViewById calls below, because they look up
        // both bars inside this layout.
        setContentView(com.zhisong.suixishenghuo.R.layout.dialog_progress_bar);

        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);

        cycleBar = (ProgressBar) findViewById(com.zhisong.suixishenghuo.R.id.cycleBar);
        horizontalBar = (ProgressBar) findViewById(com.zhisong.suixishenghuo.R.id.horizontalBar);
    }
}
