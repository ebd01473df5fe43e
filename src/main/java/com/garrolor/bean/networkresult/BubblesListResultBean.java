/*
 * Extends BaseResultBean with a single BubblesListDataBean object as resultObj, not a list; the
 * field is null until setResultObj stores one.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.BubblesListDataBean;

public class BubblesListResultBean extends BaseResultBean{
    private BubblesListDataBean resultObj;

    public BubblesListDataBean getResultObj() {
        return resultObj;
    }

    public void setResultObj(BubblesListDataBean resultObj) {
        this.resultObj = resultObj;
    }
}
