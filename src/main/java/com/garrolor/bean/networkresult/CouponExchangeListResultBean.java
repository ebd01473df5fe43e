/*
 * Extends BaseResultBean with a list of CouponDetailDataBean as resultObj, the same item type
 * CouponDetailResultBean holds singly; the list is null until set.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.CouponDetailDataBean;

import java.util.List;

public class CouponExchangeListResultBean extends BaseResultBean{
    private List<CouponDetailDataBean> resultObj;

    public List<CouponDetailDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<CouponDetailDataBean> resultObj) {
        this.resultObj = resultObj;
    }
}
