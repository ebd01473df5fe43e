/*
 * RecyclerView adapter for TreatmentItem rows. onCreateViewHolder creates a TreatmentViewHolder
 * and applies the current show type and checkbox clickability. onBindViewHolder binds the item and
 * attaches click, long-click, checkbox, cancel and usage handlers. Each handler reads its listener
 * field only when the event fires and passes the holder's current adapter position. Listeners can
 * therefore be set or replaced at any time without rebinding, and a missing listener simply
 * ignores the event.
 */
package com.garrolor.treatment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.garrolor.adapter.recycler.base.BaseRecyclerAdapter2;
import com.garrolor.interfaces.dictionary.TreatmentItem;
import com.garrolor.widget.drugshowview.TreatmentItemView;

public class TreatmentAdapter extends BaseRecyclerAdapter2<TreatmentItem> {

    private final Context context;
    private ItemCheckedListener checkedListener;
    private boolean checkBoxClickable;
    private ItemClickListener usageListener;
    private ItemClickListener cancelListener;
    /**
     * Applied only when a holder is created, so changing it through setDisplayType affects new
     * holders, not ones already on screen.
     */
    private TreatmentItemView.ShowType showType;

    public TreatmentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TreatmentViewHolder viewHolder = new TreatmentViewHolder(context, parent);
        viewHolder.setShowType(this.showType);
        // Like showType, checkBoxClickable takes effect only for holders created after it is set.
        viewHolder.treatmentItemView.setCheckBoxClickable(checkBoxClickable);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        final TreatmentViewHolder holder = (TreatmentViewHolder) viewHolder;
        // Binds the data before new handlers are attached, replacing those set by the holder's
        // earlier binding.
        holder.bindItem(getItem(position));
        holder.treatmentItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition is read at click time so it reflects moves since binding.
                    // It can be RecyclerView.NO_POSITION (-1) while the adapter's data is being
                    // updated.
                    clickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.treatmentItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no long-click listener this returns false, leaving the event unconsumed.
                return longClickListener != null && longClickListener.onItemLongClick(holder.getAdapterPosition());
            }
        });
        holder.treatmentItemView.setOnCheckBoxCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkedListener != null) {
                    checkedListener.onItemChecked(holder.getAdapterPosition(), isChecked);
                }
            }
        });
        holder.treatmentItemView.setOnItemCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.treatmentItemView.setOnItemUsageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (usageListener != null) {
                    usageListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Called with holder.getAdapterPosition() and the checkbox's new state on every change.
     */
    public interface ItemCheckedListener {

        void onItemChecked(int position, boolean checked);

    }

    public void setUsageListener(ItemClickListener usageListener) {
        this.usageListener = usageListener;
    }

    public void setDisplayType(TreatmentItemView.ShowType showType) {
        this.showType = showType;
    }

    public void setCancelListener(ItemClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

}
