/*
 * Extends the shared response envelope with a resultObj holding a list of
 * ReceivedCouponDetailDataBean entries, which stays null until setResultObj assigns one.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.ReceivedCouponDetailDataBean;

import java.util.List;

public class ReceivedCouponListResultBean extends BaseResultBean {
    private List<ReceivedCouponDetailDataBean> resultObj;

    public List<ReceivedCouponDetailDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<ReceivedCouponDetailDataBean> resultObj) {
        this.resultObj = resultObj;
    }
}
