/*
 * Extends BaseResultBean with one FollowUpListDataBean object as resultObj; the field is null
 * until setResultObj stores a value.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.FollowUpListDataBean;

public class FollowUpListResultBean extends BaseResultBean{
    private FollowUpListDataBean resultObj;

    public FollowUpListDataBean getResultObj() {
        return resultObj;
    }

    public void setResultObj(FollowUpListDataBean resultObj) {
        this.resultObj = resultObj;
    }
}
