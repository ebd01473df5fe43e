/*
 * Binds String items to rows whose inflated root view is itself the TextView.
 */
package com.garrolor.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;

/**
 * 每个项都带有边框的 Adapter，布局文件: item_border_text_view.xml
 */
public class BorderTextAdapter extends ViewHolderListAdapter<String> {

    @Override
    protected View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_border_text_view, parent, false);
    }

    @Override
    protected TextView createTextView(View view) {
        // The cast requires item_border_text_view's root element to be a TextView.
        return (TextView) view;
    }

    @Override
    protected void bindText(TextView textView, String item, int position) {
        // Reads the text through getItemAt(position), which is the same value passed in as item.
        textView.setText(getItemAt(position));
    }

}
