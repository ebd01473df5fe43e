/*
 * Holds the navigator and launch bean that every phone verification step needs, so subclasses only
 * supply a title and what happens after the code is verified.
 */
package com.garrolor.ui.activity.phoneverification.base;

import com.garrolor.ui.activity.phoneverification.PhoneVerificationActivity;

public abstract class BasePhoneVerificationStep implements PhoneVerificationActivity.Step {

    protected final PhoneVerificationActivity.Navigator navigator;
    protected final PhoneVerificationActivity.InitBean initBean;

    protected BasePhoneVerificationStep(PhoneVerificationActivity.Navigator navigator, PhoneVerificationActivity.InitBean initBean) {
        this.navigator = navigator;
        this.initBean = initBean;
    }

}
