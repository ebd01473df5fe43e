/*
 * Adds to the BaseResultBean envelope a resultObj listing IntegralDetailDataBean entries; the list
 * is null until setResultObj assigns it.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.IntegralDetailDataBean;

import java.util.List;

public class IntegralListResultBean extends BaseResultBean {
    private List<IntegralDetailDataBean> resultObj;

    public List<IntegralDetailDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<IntegralDetailDataBean> resultObj) {
        this.resultObj = resultObj;
    }
}
