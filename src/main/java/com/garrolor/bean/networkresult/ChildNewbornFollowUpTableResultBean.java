/*
 * Extends BaseResultBean with one ChildNewbornFollowUpTableDataBean as resultObj; the field is
 * null until setResultObj stores a value, and the getter returns that reference.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.ChildNewbornFollowUpTableDataBean;

public class ChildNewbornFollowUpTableResultBean extends BaseResultBean {
    private ChildNewbornFollowUpTableDataBean resultObj;

    public ChildNewbornFollowUpTableDataBean getResultObj() {
        return resultObj;
    }

    public void setResultObj(ChildNewbornFollowUpTableDataBean resultObj) {
        this.resultObj = resultObj;
    }
}
