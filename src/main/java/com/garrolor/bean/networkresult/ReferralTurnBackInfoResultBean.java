/*
 * Adds to the BaseResultBean envelope one ReferralTurnBackDataBean as resultObj; it is null until
 * setResultObj assigns it.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.ReferralTurnBackDataBean;

public class ReferralTurnBackInfoResultBean extends BaseResultBean {
    private ReferralTurnBackDataBean resultObj;

    public ReferralTurnBackDataBean getResultObj() {
        return resultObj;
    }

    public void setResultObj(ReferralTurnBackDataBean resultObj) {
        this.resultObj = resultObj;
    }
}
