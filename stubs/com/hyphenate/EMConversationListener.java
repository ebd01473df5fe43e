// Stand-in for the Hyphenate chat SDK (com.hyphenate.EMConversationListener): the logged-in user's conversations changed.
package com.hyphenate;

public interface EMConversationListener {

    void onCoversationUpdate();
}
