/*
 * Inflates one referral row, either for the receiving side or the sending side. The constructor
 * hides the action tabs that do not apply to that side, and bind fills the five text fields from a
 * ReferralItem.
 */
package com.garrolor.ui.referral;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.model.schedule.ReferralItem;
import com.garrolor.util2.ViewUtils;

public class ReferralViewHolder extends RecyclerView.ViewHolder {
    private final boolean isReceiverView;
    public final TextView nameText;
    public final TextView startTimeText;
    public final TextView expectReceiveTimeText;
    public final TextView actualReceiveTimeText;
    public final TextView initiateUnitText;
    public final TextView turnBackTab;
    public final TextView receiveTab;
    public final TextView lookOverTab;
    public final TextView confirmTab;

    /**
     * The look-over tab is left visible for both sides.
     */
    public ReferralViewHolder(ViewGroup parent, boolean isReceiverView) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_io_referral, parent, false));
        this.isReceiverView = isReceiverView;


        nameText = (TextView) itemView.findViewById(R.id.nameTV);
        startTimeText = (TextView) itemView.findViewById(R.id.startTimeTV);
        expectReceiveTimeText = (TextView) itemView.findViewById(R.id.expectReceiveTimeTV);
        actualReceiveTimeText = (TextView) itemView.findViewById(R.id.actualReceivedTimeTV);
        initiateUnitText = (TextView) itemView.findViewById(R.id.initiateUnitTV);
        turnBackTab = (TextView) itemView.findViewById(R.id.turnBackTab);
        receiveTab = (TextView) itemView.findViewById(R.id.receiveTab);
        lookOverTab = (TextView) itemView.findViewById(R.id.lookOverTab);
        confirmTab = (TextView) itemView.findViewById(R.id.confirmTab);

        // Receivers can turn back or receive; senders can only confirm
        if (isReceiverView) {
            // The tabs are hidden once and never shown again, so a holder keeps its side for life.
            confirmTab.setVisibility(View.GONE);
        } else {
            turnBackTab.setVisibility(View.GONE);
            receiveTab.setVisibility(View.GONE);
        }
    }

    /**
     * Only text changes per item. Tab visibility is fixed by the constructor, so a row for the
     * other side needs a new holder rather than a rebind.
     */
    public void bind(ReferralItem item) {
        ViewUtils.setText(nameText, item.get_name());
        ViewUtils.setText(startTimeText, item.get_startTime());
        ViewUtils.setText(expectReceiveTimeText, item.get_expectedReceiveTime());
        ViewUtils.setText(actualReceiveTimeText, item.get_receiveTime());
        ViewUtils.setText(initiateUnitText, item.get_initiateUnit());
    }
}
