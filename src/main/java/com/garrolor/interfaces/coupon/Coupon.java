/*
 * Coupon contract: the CouponInfo getters plus id, image URL and remark.
 */
package com.garrolor.interfaces.coupon;

import com.garrolor.data.address.HasId;
import com.garrolor.data.address.HasImageUrl;
import com.garrolor.data.address.HasRemark;

public interface Coupon extends CouponInfo, HasId, HasImageUrl, HasRemark {

}
