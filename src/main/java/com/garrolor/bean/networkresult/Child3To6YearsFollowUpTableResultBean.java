/*
 * Extends BaseResultBean with one Child3To6YearsFollowUpTableDataBean as resultObj; the field is
 * null until setResultObj stores a value, and the getter returns that reference.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.Child3To6YearsFollowUpTableDataBean;

public class Child3To6YearsFollowUpTableResultBean extends BaseResultBean {
    private Child3To6YearsFollowUpTableDataBean resultObj;

    public Child3To6YearsFollowUpTableDataBean getResultObj() {
        return resultObj;
    }

    public void setResultObj(Child3To6YearsFollowUpTableDataBean resultObj) {
        this.resultObj = resultObj;
    }
}
