/*
 * Merges the ItemSetter, Clearable and DialogHost contracts into one view type.
 */
package com.garrolor.model.item;

import com.garrolor.data.address.Clearable;
import com.garrolor.data.address.ItemSetter;
import com.garrolor.ui.callback.DialogHost;

public interface BaseView extends ItemSetter, Clearable, DialogHost {
}
