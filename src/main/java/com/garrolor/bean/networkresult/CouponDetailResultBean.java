/*
 * Extends BaseResultBean with a single CouponDetailDataBean as resultObj, null until setResultObj
 * stores one; CouponExchangeListResultBean holds the same item type in a list.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.CouponDetailDataBean;

public class CouponDetailResultBean extends BaseResultBean{
    private CouponDetailDataBean resultObj;

    public CouponDetailDataBean getResultObj() {
        return resultObj;
    }

    public void setResultObj(CouponDetailDataBean resultObj) {
        this.resultObj = resultObj;
    }
}
