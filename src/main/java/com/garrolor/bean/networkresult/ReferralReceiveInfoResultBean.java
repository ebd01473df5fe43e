/*
 * Adds to the BaseResultBean envelope one ReferralReceiveInfoDataBean as resultObj; the field is
 * null until setResultObj assigns it.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.ReferralReceiveInfoDataBean;

public class ReferralReceiveInfoResultBean extends BaseResultBean {
    private ReferralReceiveInfoDataBean resultObj;

    public ReferralReceiveInfoDataBean getResultObj() {
        return resultObj;
    }

    public void setResultObj(ReferralReceiveInfoDataBean resultObj) {
        this.resultObj = resultObj;
    }
}
