// Stand-in for TagFlowLayout of the FlowLayout library (com.zhy.view.flowlayout, not served): a flow
// layout whose children are the tags its adapter builds, one per item; a click on a tag is reported to
// the listener (b, the library's tag click listener, under the name the app's code uses) with its position.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends a_2 {
    public interface b {
        boolean a(View view, int position, a_2 parent);
    }

    private c<?> adapter;
    private b listener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(b listener) {
        this.listener = listener;
    }

    public void setAdapter(c<?> adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        rebuild();
    }

    void rebuild() {
        removeAllViews();
        addTags(adapter);
    }

    private <T> void addTags(c<T> adapter) {
        for (int i = 0; i < adapter.items.size(); i++) {
            final View tag = adapter.a(this, i, adapter.items.get(i));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.a(tag, position, TagFlowLayout.this);
                }
            });
            addView(tag);
        }
    }
}
