/*
 * Extends BaseResultBean with one Child1To2YearsFollowUpTableDataBean as resultObj; the field is
 * null until setResultObj stores a value, and the getter returns that reference.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.Child1To2YearsFollowUpTableDataBean;

public class Child1To2YearsFollowUpTableResultBean extends BaseResultBean {
    private Child1To2YearsFollowUpTableDataBean resultObj;

    public Child1To2YearsFollowUpTableDataBean getResultObj() {
        return resultObj;
    }

    public void setResultObj(Child1To2YearsFollowUpTableDataBean resultObj) {
        this.resultObj = resultObj;
    }
}
