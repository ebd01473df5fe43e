/*
 * Adds to the BaseResultBean envelope a resultObj listing SymptomListDataBean categories; the list
 * is null until setResultObj assigns it.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.SymptomListDataBean;

import java.util.List;

public class SymptomListResultBean extends BaseResultBean {
    private List<SymptomListDataBean> resultObj;

    public List<SymptomListDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<SymptomListDataBean> resultObj) {
        this.resultObj = resultObj;
    }
}
