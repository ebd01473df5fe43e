/*
 * Adds to the BaseResultBean envelope a single IntegralDataBean as resultObj, null until it is
 * set.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.IntegralDataBean;

public class IntegralResultBean extends BaseResultBean {
    private IntegralDataBean resultObj;

    public IntegralDataBean getResultObj() {
        return resultObj;
    }

    public void setResultObj(IntegralDataBean resultObj) {
        this.resultObj = resultObj;
    }
}
