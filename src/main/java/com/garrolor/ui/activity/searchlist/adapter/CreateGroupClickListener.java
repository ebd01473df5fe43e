/*
 * Handles the group list's right button: shows the loading indicator, then starts group creation
 * through the adapter's shared chat manager, whose callback hides the indicator again.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.view.View;

class CreateGroupClickListener implements View.OnClickListener {
    final GroupAdapter outer;

    CreateGroupClickListener(GroupAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.host.showLoading(true);
        outer.groupManager.createGroup(new CreateGroupCallback(this));
    }

}
