/*
 * Combines a five-level cascading region picker with a free-text detail address field. Each
 * spinner's adapter keeps a placeholder at position 0. Picking a real item at one level clears the
 * level below and posts a request for its children. The response fills the next adapter, and
 * restoreSelection then picks an entry there, which fires that level's selection callback, so a
 * stored value is replayed level by level. An initial value, given as a long code or as a
 * per-level sort array, waits in pendingInit until the last spinner's first placeholder callback
 * sets initialized, and every selection rebuilds the joined region name in autoFillView.
 */
package com.garrolor.widget.locationmanager;

import com.garrolor.request.RequestHandle;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.bean.networkresult.databean.LocationDataBean;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.ui.textcallback.ActivityView;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.util2.ViewUtils;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;

import java.util.LinkedList;
import java.util.List;

/**
 * 与详细地址输入控件组合在一起的地区选择控件
 */
public class LocationManager extends FrameLayout {
    /**
     * One adapter per spinner at the same index; index 0 is the province level, and each adapter's
     * position 0 is the placeholder.
     */
    private AreaAdapter[] areaAdapters;
    private TextView autoFillView;
    private Spinner[] spinners;
    private EditText addressEdit;
    /**
     * Only one request is tracked; loadChildren cancels the one held here before storing the new
     * one.
     */
    private RequestHandle pendingRequest;
    /**
     * Taken from the spinner array length (5), so the last level is spinnerCount - 1.
     */
    private int spinnerCount;
    private Communicator communicator;

    private int[] initialSortArray;  // 初始值的排序数组
    private String initialLongCode;  // 初始值的LongCode
    private boolean initialized = false;  // 末层 spinner 首次回调后为 true，之后才应用初始值
    private Runnable pendingInit;  // 初始化完成前收到的初始值，初始化完成时应用

    public LocationManager(Context context) {
        super(context);
        initViews();
    }

    public LocationManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LocationManager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * level is the parent's level and id the parent item's id; the level reported to onSuccess is
     * incremented, so a result for level -1 fills areaAdapters[0] and one for level 1 fills
     * areaAdapters[2].
     */
    private void loadChildren(int level, int id) {
        cancelPendingRequest();
        pendingRequest = RequestFactory.loadMessages().requestLocationList(level, id, new ApiCallbacks.LocationListCallback() {
            @Override
            public void onSuccess(int level, List<LocationDataBean> list) {
                level++;
                ViewUtils.log("成功获取第 " + level + " 层数据");
                final AreaAdapter areaAdapter = areaAdapters[level];
                // Deeper levels are always replaced; only the first level is guarded.
                if (level != 0 || areaAdapter.getChildItems().size() == 0) {
                    // 首层已有数据时不覆盖
                    areaAdapter.setItems(list);
                }
                // Runs even when the first level was not replaced, so a pending initial value
                // still drives the next step of the cascade.
                restoreSelection(list, level);
            }

            @Override
            public void onError(NetworkResponseException e) {
                // With no communicator set, the failure is not reported.
                if (communicator != null) {
                    communicator.showMessage("获取地区列表失败");
                }
            }
        });
    }

    /**
     * Runs inside the Runnable from initWithLongCode or initWithSortArray, after the initial value
     * field is set. If the province list is already loaded, the cascade restarts from it at once;
     * otherwise the first level is requested and restoreSelection runs in that callback.
     */
    private void applyAddress(String addr) {
        if (addr == null) {
            addr = "";
        }
        addressEdit.setText(addr);
        if (areaAdapters[0].getChildItems().size() > 0) {
            spinners[0].setSelection(0);
            ViewUtils.log("首层已有数据");
            restoreSelection(areaAdapters[0].getChildItems(), 0);
        } else {
            ViewUtils.log("初次运行，加载首层数据");
            loadChildren(-1, 1);
        }
    }

    /**
     * 恢复地区点选操作
     *
     * @param list  该层的数据
     * @param level 所更新的是第几层
     */
    private void restoreSelection(List<LocationDataBean> list, int level) {
        // Sources are tried in order: sort array, then long code, else the placeholder.
        if (initialSortArray != null) {
            int sort = initialSortArray[level];
            // The array is dropped at its last entry, whether or not that entry still fits the
            // list, so later user selections are not overridden.
            if (level >= initialSortArray.length - 1) {
                initialSortArray = null;
            }
            // Positions 1..size are real items, since 0 is the placeholder; with 3 items, a sort
            // of 3 selects the last one and 4 leaves the selection unchanged.
            if (sort <= areaAdapters[level].getChildItems().size()) {
                spinners[level].setSelection(sort);
            }
        } else if (!TextUtils.isEmpty(initialLongCode)) {
            // Picks the first item whose long code is a prefix of the wanted code, and the +1
            // skips the placeholder. For example, a wanted "1234" matches an item "12" at one
            // level and "1234" at the next, where the code is cleared. If nothing matches, the
            // level keeps its current selection.
            for (int i = 0; i < list.size(); i++) {
                LocationDataBean bean = list.get(i);
                String longcode = bean.getLongcode();
                if (initialLongCode.startsWith(longcode)) {
                    if (initialLongCode.equals(longcode)) {
                        initialLongCode = null;
                    }
                    spinners[level].setSelection(i + 1);
                    break;
                }
            }
        } else {
            // With no initial value left, each newly loaded level falls back to the placeholder.
            spinners[level].setSelection(0);
        }
    }

    /**
     * Called from every constructor; the layout must provide the five spinners, the auto-fill text
     * view and the address field under these ids.
     */
    private void initViews() {
        inflate(getContext(), R.layout.view_location_manager, this);
        autoFillView = (TextView) findViewById(R.id.autoFillAddressTV);
        addressEdit = (EditText) findViewById(R.id.addressET);
        new TextInputWatcher(addressEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public boolean onEnterKey() {
                // communicator is used here and in the touch listener without a null check, so
                // setCommunicator must run before the user can type or touch a spinner.
                communicator.hideSoftInput(addressEdit);
                return true;
            }
        });
        // 初始化地区选择
        spinners = new Spinner[]{
                (Spinner) findViewById(R.id.provinceSpinner),
                (Spinner) findViewById(R.id.citySpinner),
                (Spinner) findViewById(R.id.areaSpinner),
                (Spinner) findViewById(R.id.townSpinner),
                (Spinner) findViewById(R.id.villageSpinner),
        };

        // The count and the adapter array follow the spinner array above, so every level listed
        // there joins the cascade.
        spinnerCount = spinners.length;
        areaAdapters = new AreaAdapter[spinnerCount];
        // 初始化所有spinner的 adapter, listener等
        for (int i = 0; i < spinnerCount; i++) {
            final AreaAdapter adapter = new AreaAdapter();
            areaAdapters[i] = adapter;
            spinners[i].setAdapter(adapter);
            spinners[i].setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // If hiding the keyboard for the address field returns false, a general hide
                    // is tried; returning false lets the spinner still handle the touch.
                    if (!communicator.hideSoftInput(addressEdit)) {
                        communicator.hideSoftInput(null);
                    }
                    return false;
                }
            });
            // Final copy so each listener knows its own level.
            final int level = i;
            spinners[i].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                    ViewUtils.log("第 " + level + " 层第 " + position + " 个被点选");
                    // 该spinner选择后，如果下一层的adapter里有数据，则先清空
                    if (level < spinnerCount - 1) {
                        // Children of the previous choice are removed before the new ones are
                        // requested.
                        AreaAdapter childAdapter = areaAdapters[level + 1];
                        if (childAdapter.getChildItems().size() > 0) {
                            childAdapter.clearChildren();
                        }
                        // add request
                        if (position > 0) {
                            // The load is posted to the main handler instead of running inside
                            // this callback; the item id is read when the Runnable runs, using the
                            // position captured now.
                            MyApp.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    ViewUtils.log("发起加载第 " + level + " 层第 " + position + " 个的子列表请求");
                                    loadChildren(level, adapter.getItemAt(position).getId());
                                }
                            });
                        }
                    } else { // last selected
                        // The first placeholder callback from the last spinner marks the widget
                        // ready. An initial value given before that is applied now.
                        if (!initialized && position == 0) {
                            initialized = true;
                            if (pendingInit != null) {
                                MyApp.getMainHandler().post(pendingInit);
                                pendingInit = null;
                            }
                        }
                    }

                    StringBuilder sb = new StringBuilder();
                    // Names are joined from level 0 down to this level, or down to the level above
                    // when the placeholder was picked, stopping at the first placeholder. Example:
                    // if province, city and area were chosen and the area is reset to 0, then top
                    // is 1 and only the province and city names are shown.
                    int top = position > 0 ? level : level - 1;
                    for (int j = 0; j <= top; j++) {
                        int selectedPosition = spinners[j].getSelectedItemPosition();
                        LocationDataBean dataBean = areaAdapters[j].getItemAt(selectedPosition);
                        // getItemAt gives null for the placeholder, which ends the loop through
                        // the empty-value check.
                        String value = dataBean == null ? "" : dataBean.getName();
                        if (value.length() == 0) {
                            break;
                        }
                        sb.append(value);
                    }
                    String value = sb.toString();
                    autoFillView.setText(value);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * 获取已连续选择的层数（一共5层）
     *
     * @return 从0到5
     */
    private int getSelectionLevel() {
        // Counting stops at the first level still on its placeholder; if province and city are
        // chosen but area is not, the result is 2 even when deeper spinners hold items.
        int level = 0;
        for (; level < spinnerCount; level++) {
            int itemPosition = spinners[level].getSelectedItemPosition();
            if (itemPosition > 0) {
                continue;
            }
            break;
        }
        return level;
    }

    public void cancelPendingRequest() {
        RequestFactory.cancelRequest(pendingRequest);
    }

    /**
     * Before initialized is set the value is kept and applied when the flag flips; a later value
     * replaces an earlier one.
     */
    private void runWhenInitialized(Runnable init) {
        if (initialized) {
            // Once ready, the value is posted, so it runs after the current call returns.
            MyApp.getMainHandler().post(init);
        } else {
            pendingInit = init;
        }
    }

    /**
     * Restores from a code of the form getLongCode returns, plus the detail address; the code
     * stays set until an item with an equal code is selected.
     */
    public void initWithLongCode(final String longCode, final String address) {
        runWhenInitialized(new Runnable() {
            @Override
            public void run() {
                ViewUtils.log("LocationManager init(String)");
                initialLongCode = longCode;
                applyAddress(address);
            }
        });
    }

    /**
     * Restores from an array of the form getSortArray returns, one entry per level from the
     * province down; restoreSelection uses each entry as a spinner position.
     */
    public void initWithSortArray(final int[] sortArray, final String address) {
        runWhenInitialized(new Runnable() {
            @Override
            public void run() {
                ViewUtils.log("LocationManager init(int[])");
                initialSortArray = sortArray;
                applyAddress(address);
            }
        });
    }

    public boolean isLastLevelSelected() {
        // True only when the village level holds a real item, not the placeholder.
        int position = spinners[spinnerCount - 1].getSelectedItemPosition();
        return position > 0;
    }

    public String getAutoFillAddressString() {
        return autoFillView.getText().toString();
    }

    public String getDetailAddressString() {
        return addressEdit.getText().toString();
    }

    public String getLongCode() {
        // Gives the long code of the deepest item in the unbroken chain of selections from the
        // top, or null while the province is on its placeholder.
        String longCode = null;
        int level = getSelectionLevel();
        if (level > 0) {
            longCode = ((LocationDataBean) spinners[level - 1].getSelectedItem()).getLongcode();
        }
        return longCode;
    }

    public int[] getSortArray() {
        int[] array = null;
        int level = getSelectionLevel();
        if (level > 0) {
            array = new int[level];
            for (int i = 0; i < level; i++) {
                // getItemAt cannot return null here, because every level below getSelectionLevel
                // has a position above 0.
                array[i] = areaAdapters[i].getItemAt(spinners[i].getSelectedItemPosition()).getSort();
            }
        }
        return array;
    }

    public void setCommunicator(Communicator communicator) {
        this.communicator = communicator;
    }

    /**
     * Real items sit at positions 1 and up behind a prompt bean, so list indexes and spinner
     * positions differ by one.
     */
    private class AreaAdapter extends BaseAdapter {
        private final LinkedList<LocationDataBean> items = new LinkedList<>();

        AreaAdapter() {
            LocationDataBean bean = new LocationDataBean();
            bean.setName("请选择");
            items.add(bean);
        }

        /**
         * Null for the placeholder and for out-of-range positions; callers treat it as no
         * selection.
         */
        public LocationDataBean getItemAt(int position) {
            if (position >= 1 && position < items.size()) {
                return items.get(position);
            }
            return null;
        }

        void clearChildren() {
            // Removes from index 1, so the placeholder always survives.
            while (items.size() > 1) {
                items.remove(1);
            }
            notifyDataSetChanged();
        }

        public void setItems(List<LocationDataBean> list) {
            while (items.size() > 1) {
                items.remove(1);
            }
            // A null list leaves only the placeholder.
            if (list != null) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        public List<LocationDataBean> getChildItems() {
            // A view of the list without the placeholder, so its size is the number of real items.
            return items.subList(1, items.size());
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; selection logic works on positions.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Rows are recycled through the tag; the holder's label is the row view itself, so
            // that layout's root must be a TextView. Null names show as empty text.
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_border_text_view, parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            LocationDataBean bean = items.get(position);
            String s = bean.getName();
            if (s == null) {
                s = "";
            }
            holder.label.setText(s);
            return view;
        }

        private class ViewHolder {
            TextView label;

            ViewHolder(View view) {
                label = (TextView) view;
            }
        }
    }

    /**
     * Supplied by the host; used here for showMessage and hideSoftInput.
     */
    public interface Communicator extends BaseCommunicator, ActivityView {
    }
}
