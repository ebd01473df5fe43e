/*
 * Extends the shared response envelope with a resultObj carrying one
 * HypertensionFollowUpTableDataBean; the field is null until setResultObj assigns it.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.HypertensionFollowUpTableDataBean;

public class HypertensionFollowUpTableResultBean extends BaseResultBean {
    private HypertensionFollowUpTableDataBean resultObj;

    public HypertensionFollowUpTableDataBean getResultObj() {
        return resultObj;
    }

    public void setResultObj(HypertensionFollowUpTableDataBean resultObj) {
        this.resultObj = resultObj;
    }
}
