/*
 * Extends the shared response envelope with a resultObj holding a list of
 * ReferralReceiveListDataBean entries, which stays null until setResultObj assigns one.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.ReferralReceiveListDataBean;

import java.util.List;

public class ReferralReceiveListResultBean extends BaseResultBean {
    private List<ReferralReceiveListDataBean> resultObj;

    public List<ReferralReceiveListDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<ReferralReceiveListDataBean> resultObj) {
        this.resultObj = resultObj;
    }
}
