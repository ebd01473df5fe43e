/*
 * Extends BaseResultBean with one Child1YearBelowFollowUpTableDataBean as resultObj; the field is
 * null until setResultObj stores a value, and the getter returns that same reference.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.Child1YearBelowFollowUpTableDataBean;

public class Child1YearBelowFollowUpTableResultBean extends BaseResultBean {
    private Child1YearBelowFollowUpTableDataBean resultObj;

    public Child1YearBelowFollowUpTableDataBean getResultObj() {
        return resultObj;
    }

    public void setResultObj(Child1YearBelowFollowUpTableDataBean resultObj) {
        this.resultObj = resultObj;
    }
}
