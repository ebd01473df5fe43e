/*
 * Starts with one prompt entry at index 0, so the first row is the placeholder.
 */
package com.garrolor.list.adapter;

/**
 * 带有一个默认的提示项的 Adapter
 */
public class PromptTextAdapter extends BorderTextAdapter {

    public PromptTextAdapter() {
        addItem("请选择");
    }

}
