/*
 * Serializable coupon summary combining name, start time, validate time and end time getters, with
 * all the times as strings.
 */
package com.garrolor.interfaces.coupon;

import com.garrolor.data.address.HasEndTime;
import com.garrolor.data.address.HasName;
import com.garrolor.data.address.HasStartTime;
import com.garrolor.data.address.HasValidateTime;

import java.io.Serializable;

public interface CouponInfo extends HasName, HasStartTime, HasValidateTime, HasEndTime, Serializable {

}
