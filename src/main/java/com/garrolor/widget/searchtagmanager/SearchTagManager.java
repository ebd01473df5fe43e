package com.garrolor.widget.searchtagmanager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.AppAttrs;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史浏览管理器
 */
public class SearchTagManager extends FrameLayout {

    private TextView titleView;
    private ImageView trashCanView;
    private TagFlowLayout flowLayout;

    /**
     * setData and clearTags change this list in place and never replace it, because this is the
     * list handed to the adapter when it is built in init.
     */
    private List<String> tags = new ArrayList<>();
    private com.zhy.view.flowlayout.TagAdapter<String> adapter;

    private SearchTagListener listener;

    /**
     * Receives clicks on tags and on the trash can
     */
    public interface SearchTagListener {

        /**
         * Called if a tag is clicked
         *
         * @param position the position of tag
         * @param tag      tag content
         */
        void onTagClick(int position, String tag);

        /**
         * Called if a trash can is clicked
         */
        void onTrashClick();
    }

    public SearchTagManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SearchTagManager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Initialize the layout
     *
     * @param context the context
     * @param attrs   the attributes of the XML tag that is inflating the view
     */
    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_search_tag_manager, this);

        // get style data
        TypedArray ta = context.obtainStyledAttributes(attrs, AppAttrs.StyleableAttrs.SearchTagManager);
        // Indexes 0 and 1 are positions in AppAttrs.StyleableAttrs.SearchTagManager, so that
        // array's order must match. The trash can stays hidden unless the attribute is set to
        // true.
        boolean trashCanVisible = ta.getBoolean(0, false);
        String title = ta.getString(1);
        // A missing title attribute yields null, which is shown as empty text.
        title = (title == null) ? "" : title;
        // The TypedArray must not be read after recycle, so every attribute is read first.
        ta.recycle();

        // initialize title view
        titleView = (TextView) findViewById(R.id.titleTV);
        titleView.setText(title);

        // initialize trash can view
        trashCanView = (ImageView) findViewById(R.id.trashCanIV);
        trashCanView.setVisibility(trashCanVisible ? VISIBLE : GONE);
        // notify communicator to decide how to respond
        trashCanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trash clicks before setCommunicator are ignored.
                if (listener != null) {
                    listener.onTrashClick();
                }
            }
        });

        // initialize flow layout
        flowLayout = (TagFlowLayout) findViewById(R.id.flowLayout);
        // tell the communicator what to do when a tag is clicked
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, com.zhy.view.flowlayout.FlowLayout parent) {
                // Tag clicks are dropped while no listener is set. The tag text is read from the
                // adapter at the clicked position.
                if (listener != null && adapter != null) {
                    listener.onTagClick(position, adapter.getItem(position));
                }
                return true;
            }
        });

        // initialize flow layout adapter
        adapter = new TagAdapter(tags);
        // The adapter is built over tags before it is attached, so setData can fill it later
        // without a new adapter.
        flowLayout.setAdapter(adapter);
    }

    /* =============================================================================================
     * APIs
     * =============================================================================================
     */

    /**
     * let some one to process business stuff
     *
     * @param listener the communicator
     */
    public void setCommunicator(SearchTagListener listener) {
        this.listener = listener;
    }

    /**
     * set data
     *
     * @param list a list of data, whose element type is {@link String}
     */
    public void setData(List<String> list) {
        // A null list leaves the current tags shown; an empty list clears them. Duplicates are
        // kept as given.
        if (list != null) {
            tags.clear();
            tags.addAll(list);
            // Called after every change to tags, as clearTags does too.
            adapter.notifyDataChanged();
        }
    }

    /**
     * update title text
     *
     * @param title the title
     */
    public void setTitle(String title) {
        // Null is shown as empty text, the same as a missing XML title.
        title = (title == null) ? "" : title;
        titleView.setText(title);
    }

    /**
     * clear all data and UI
     */
    public void clearTags() {
        tags.clear();
        adapter.notifyDataChanged();
    }

    /* =============================================================================================
     * inner classes
     * =============================================================================================
     */

    /**
     * Tag adapter
     */
    private class TagAdapter extends com.zhy.view.flowlayout.TagAdapter<String> {

        TagAdapter(List<String> list) {
            super(list);
        }

        @Override
        public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position, String item) {
            // A new TextView is inflated on every call. flowLayout is the parent only for layout
            // params; with attach false, the view is returned unattached.
            TextView tagView = (TextView) LayoutInflater.from(flowLayout.getContext()).inflate(R.layout.item_search_tag, flowLayout, false);
            tagView.setText(item);
            return tagView;
        }
    }
}
