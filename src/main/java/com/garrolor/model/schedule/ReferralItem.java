/*
 * Serializable named referral entry whose initiating unit and three time values are all returned
 * as plain strings.
 */
package com.garrolor.model.schedule;

import com.garrolor.data.address.HasName;

import java.io.Serializable;

public interface ReferralItem extends HasName, Serializable {

    String get_initiateUnit();

    String get_startTime();

    String get_receiveTime();

    String get_expectedReceiveTime();
}
