/*
 * Extends BaseResultBean with a single DiabetesFollowUpTableDataBean as resultObj; the field is
 * null until setResultObj runs, and the getter returns that reference.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.DiabetesFollowUpTableDataBean;

public class DiabetesFollowUpTableResultBean extends BaseResultBean{
    private DiabetesFollowUpTableDataBean resultObj;

    public DiabetesFollowUpTableDataBean getResultObj() {
        return resultObj;
    }

    public void setResultObj(DiabetesFollowUpTableDataBean resultObj) {
        this.resultObj = resultObj;
    }
}
