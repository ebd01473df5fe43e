/*
 * Wraps an AlertDialog around a LocationManager view for picking an address and returns the choice
 * through a Communicator, which also serves as the manager's own Communicator. showLocation and
 * showSortedLocation first set up the manager from a code or a sort array and then show the
 * dialog; both do nothing while the dialog is showing. The finish button builds a
 * ResidentialDataBean from the manager and passes it to onResult. It passes null instead when
 * requireValid is on and the last level is not selected. Cancelling the dialog cancels the
 * manager's pending request.
 */
package com.garrolor.widget.locationdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.residential.ResidentialDataBean;
import com.garrolor.util2.ViewUtils;
import com.garrolor.widget.locationmanager.LocationManager;

public class LocationDialog {

    private final TextView titleView;
    private final LocationManager locationManager;
    private final AlertDialog dialog;
    private final Communicator communicator;
    /**
     * Defaults to true, so by default an incomplete selection produces a null result.
     */
    private boolean requireValid = true;
    /**
     * Set by the show listener and cleared by the dismiss listener; the show methods check it so
     * they do not set up the manager again while the dialog is visible.
     */
    private boolean dialogShowing;

    public LocationDialog(Context context, Communicator communicator) {
        this.communicator = communicator;

        // Inflated with a null parent because the AlertDialog supplies its own container.
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_location_manager, null);
        titleView = (TextView) root.findViewById(R.id.titleTV);
        locationManager = (LocationManager) root.findViewById(R.id.locationManager);
        locationManager.setCommunicator(this.communicator);

        dialog = new AlertDialog.Builder(context, com.hyphenate.easeui.R.style.MyAlertDialog)
                .setView(root)
                .setPositiveButton(R.string.finish, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // With no communicator nobody receives a result, so the click only
                        // dismisses the dialog.
                        if (LocationDialog.this.communicator == null ) return;

                        ResidentialDataBean data = null;

                        // Data is built when validation is off or the deepest level is chosen;
                        // e.g. requireValid true with only an upper level picked leaves data null.
                        if (!requireValid || locationManager.isLastLevelSelected()) {
                            data = new ResidentialDataBean(
                                    locationManager.getLongCode(),
                                    locationManager.getSortArray(),
                                    locationManager.getAutoFillAddressString(),
                                    locationManager.getDetailAddressString());
                        }

                        ViewUtils.log("返回地址信息：" + (data == null ? "null" : data.toString()));
                        // With a communicator present, onResult runs on every finish click, and
                        // null means no valid address.
                        LocationDialog.this.communicator.onResult(data);
                    }
                })
                .create();

        // Outside touches no longer cancel, but a back press can still cancel, which reaches the
        // cancel listener below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // The finish button dismisses without cancelling, so this step runs only when the
                // dialog is cancelled.
                locationManager.cancelPendingRequest();
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialogShowing = true;
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialogShowing = false;
            }
        });
    }

    /**
     * Only the manager's pending request is cancelled; the selection and the dialog's visibility
     * stay as they are.
     */
    public void reset() {
        locationManager.cancelPendingRequest();
    }

    public void setTitle(int id) {
        titleView.setText(id);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Ignored while visible so that the current selection is not replaced; otherwise the manager
     * is set up from sortCode and label before the dialog is shown.
     */
    public void showLocation(String sortCode, String label) {
        if (!dialogShowing) {
            locationManager.initWithLongCode(sortCode, label);
            dialog.show();
        }
    }

    /**
     * 点击完成时是否检查选择的是否是最后一级地址。默认检查，检查未通过时回调null；设为false可取消检查。
     *
     * @param requireValid：点击完成时是否检查选择的是否是最后一级地址
     */
    public void setRequireValid(boolean requireValid) {
        this.requireValid = requireValid;
    }

    /**
     * Same guard as showLocation, but the manager is set up from a sort array and a cached code.
     */
    public void showSortedLocation(int[] sortArray, String cachedCode) {
        if (!dialogShowing) {
            locationManager.initWithSortArray(sortArray, cachedCode);
            dialog.show();
        }
    }

    /**
     * Extends the manager's communicator so that one object handles both the manager's callbacks
     * and the final result.
     */
    public interface Communicator extends LocationManager.Communicator {
        void onResult(ResidentialDataBean result);
    }
}
