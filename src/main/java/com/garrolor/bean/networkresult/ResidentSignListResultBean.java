/*
 * Adds to the BaseResultBean envelope a resultObj listing ResidentSignDataBean entries; the list
 * is null until setResultObj assigns it.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.ResidentSignDataBean;

import java.util.List;

public class ResidentSignListResultBean extends BaseResultBean {
    private List<ResidentSignDataBean> resultObj;

    public List<ResidentSignDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<ResidentSignDataBean> resultObj) {
        this.resultObj = resultObj;
    }
}
