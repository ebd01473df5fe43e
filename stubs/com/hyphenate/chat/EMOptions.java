// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMOptions): client options.
package com.hyphenate.chat;

public class EMOptions {

    private boolean autoLogin = true;

    /** false: a session left from before the client's init is ended there */
    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    boolean getAutoLogin() {
        return autoLogin;
    }
}
