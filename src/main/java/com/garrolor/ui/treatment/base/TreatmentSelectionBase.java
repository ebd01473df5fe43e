/*
 * Keeps a list of checked items in step with checkbox toggles, adding a CheckBean when an item is
 * checked and removing it when unchecked.
 */
package com.garrolor.ui.treatment.base;

import com.garrolor.ui.activity.diagnose.MobileClinicsActivity;

import java.util.List;

public abstract class TreatmentSelectionBase extends BaseTreatmentFragment {
    private int indexOfItemId(List<MobileClinicsActivity.CheckBean> beans, String itemId) {
        for (int i = 0; i < beans.size(); ++i) {
            if (beans.get(i).get_itemId().equals(itemId)) {
                return i;
            }
        }
        return -1;
    }

    protected void updateSelection(List<MobileClinicsActivity.CheckBean> beans, String bdpCode, int itemId, boolean checked) {
        // Ids are matched as strings, so itemId 42 is looked up as "42". Adding only when absent
        // keeps duplicates out.
        String tmpSearchKey = "" + itemId;
        int index = indexOfItemId(beans, tmpSearchKey);

        if (checked) {
            if (index < 0) {
                beans.add(new MobileClinicsActivity.CheckBean(bdpCode, itemId));
            }
        }
        else {
            if (index >= 0) {
                beans.remove(index);
            }
        }
    }
}
