/*
 * Lets the user pick coupon types from a two-column grid of checkable items and optionally type
 * one more in a text box. The checked state is stored on the DictionaryItemGroup objects
 * themselves, so getData reads it back from the adapter's items and clear resets it there. The
 * confirm tab runs the communicator as an Action, and the communicator also hides the keyboard.
 * setCommunicator must be called before any tap, enter key or clear.
 */
package com.garrolor.widget.coupontype;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.adapter.recycler.base.BaseRecyclerAdapter2;
import com.garrolor.interfaces.dictionary.DictionaryItemGroup;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.data.address.Action;
import com.garrolor.util2.ViewUtils;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.api.config.RequestFactory;

import java.util.ArrayList;
import java.util.List;

public class CouponTypeShowView extends FrameLayout {
  /**
   * Combines the Action run by the confirm tab with the base communicator that supplies
   * hideSoftInput.
   */
  public interface CouponTypeCommunicator extends Action, BaseCommunicator {

  }

  private RecyclerView recyclerView;
  private CouponTypeAdapter adapter;
  private CouponTypeCommunicator communicator;
  private EditText editBox;
  private View confirmTab;


  /**
   * Only a constructor for views built in code exists, so init receives no attributes.
   */
  public CouponTypeShowView(Context context) {
    super(context);
    init(context, null);
  }

  private void init(Context context, AttributeSet attrs) {
    LayoutInflater.from(context).inflate(R.layout.view_coupon_type_show_view, this);
    confirmTab = findViewById(R.id.confirmTab);
    recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    editBox = (EditText) findViewById(R.id.editBox);

    confirmTab.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        communicator.run();
      }
    });

    recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
    adapter = new CouponTypeAdapter();
    recyclerView.setAdapter(adapter);
    // hideSoftInput fires only on the enter key, not on each edit. Returning true consumes the
    // key.
    new TextInputWatcher(editBox, new TextInputWatcher.EmptyTextInputListener() {
      @Override
      public boolean onEnterKey() {
        communicator.hideSoftInput(editBox);
        return true;
      }
    });
  }


  private class CouponTypeAdapter extends BaseRecyclerAdapter2<DictionaryItemGroup> {


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new CouponTypeViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      final CouponTypeViewHolder viewHolder = (CouponTypeViewHolder) holder;
      final DictionaryItemGroup item = getItem(position);
      // The check box mirrors the item's own flag rather than any view state, so recycled rows
      // show the correct value.
      viewHolder.checkBox.setChecked(item.is_checked());
      ViewUtils.setText(viewHolder.nameTextView, item.get_showName());
      viewHolder.itemView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // At click time the item is looked up by the holder's current position, its flag is
          // flipped, and the whole list is refreshed to redraw the check box.
          final DictionaryItemGroup i = getItem(viewHolder.getAdapterPosition());
          i.set_checked(!i.is_checked());
          refresh();
        }
      });
    }

    private class CouponTypeViewHolder extends RecyclerView.ViewHolder {
      private final CheckBox checkBox;
      private final TextView nameTextView;

      private CouponTypeViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_type, parent, false));
        checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        nameTextView = (TextView) itemView.findViewById(R.id.nameTV);

      }
    }
  }


  /**
   * Unchecks every item, empties the text box and hides the keyboard, which leaves getData with an
   * empty list to join.
   */
  public void clear() {
    List<DictionaryItemGroup> items = adapter.getItems();
    for (DictionaryItemGroup itemGroup : items) {
      itemGroup.set_checked(false);
    }
    adapter.refresh();
    editBox.setText("");
    communicator.hideSoftInput(editBox);
  }

  /**
   * Joins the names of the checked items in list order, then the trimmed typed text if it is not
   * blank. For example, checked A and C plus typed " D " join A, C and D.
   */
  public String getData() {
    List<String> couponTypes = new ArrayList<String>();
    List<DictionaryItemGroup> items = adapter.getItems();
    for (DictionaryItemGroup couponType : items) {
      if (couponType.is_checked()) {
        couponTypes.add(couponType.get_showName());
      }
    }
    String couponType = editBox.getText().toString().trim();
    if (couponType.length() != 0) {
      couponTypes.add(couponType);
    }
    return RequestFactory.join(couponTypes);
  }

  public void setCommunicator(CouponTypeCommunicator communicator) {
    this.communicator = communicator;
  }

  /**
   * Replaces the adapter's items; each item's current checked flag is shown as it is.
   */
  public void setData(List<? extends DictionaryItemGroup> dictionaryItemGroupList) {
    adapter.setItems(dictionaryItemGroupList);
  }
}
