/*
 * Adds to the BaseResultBean envelope one UpdateDataBean as resultObj, null until it is set.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.UpdateDataBean;

public class UpdateResultBean extends BaseResultBean {
    private UpdateDataBean resultObj;

    public UpdateDataBean getResultObj() {
        return resultObj;
    }

    public void setResultObj(UpdateDataBean resultObj) {
        this.resultObj = resultObj;
    }
}
