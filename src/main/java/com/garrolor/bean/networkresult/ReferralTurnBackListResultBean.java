/*
 * Extends the shared response envelope with a resultObj listing ReferralTurnBackDataBean entries,
 * the same type the single-record response carries, null until assigned.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.ReferralTurnBackDataBean;

import java.util.List;

public class ReferralTurnBackListResultBean extends BaseResultBean {
    private List<ReferralTurnBackDataBean> resultObj;

    public List<ReferralTurnBackDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<ReferralTurnBackDataBean> resultObj) {
        this.resultObj = resultObj;
    }
}
