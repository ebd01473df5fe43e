/*
 * Answers EaseUI profile lookups by reading the user from DataManager's local store, with no
 * network call.
 */
package com.garrolor.helper.easemob;

import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.garrolor.db.DataManager;

class UserProfileProvider implements EaseUI.EaseUserProfileProvider {

    @Override
    public EaseUser getUser(String username) {
        return DataManager.getInstance().getUser(username);
    }
}
