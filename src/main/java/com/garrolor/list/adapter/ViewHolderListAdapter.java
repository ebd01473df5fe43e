/*
 * Reuses row views through a tag holder. getView inflates a row through createView only when no
 * recycled view is given, finds its TextView once through createTextView, and stores the holder as
 * the view's tag. Each call then passes the item to bindText, and subclasses supply these three
 * hooks.
 */
package com.garrolor.list.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 使用 ViewHolder 绑定 (文本) 视图
 * @param <T> Item 类型
 */
public abstract class ViewHolderListAdapter<T> extends BaseListAdapter<T> {

    public class TextHolder {

        final TextView textView;

        TextHolder(View view) {
            // Runs createTextView on the outer adapter, so the subclass decides where the TextView
            // sits in the row.
            this.textView = createTextView(view);
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view;
        final TextHolder holder;
        if (convertView == null) {
            view = createView(parent);
            holder = new TextHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            // A recycled view must come from this adapter, since the cast expects the tag set
            // above.
            holder = (TextHolder) view.getTag();
        }
        bindText(holder.textView, getItemAt(position), position);
        return view;
    }

    protected abstract View createView(ViewGroup parent);

    protected abstract TextView createTextView(View view);

    protected abstract void bindText(TextView textView, T item, int position);

}
