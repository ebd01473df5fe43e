/*
 * Extends BaseResultBean with resultObj holding a list of DrugDataBean entries, stored and
 * returned by reference and null until set.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.DrugDataBean;

import java.util.List;

public class DrugListResultBean extends BaseResultBean {
    private List<DrugDataBean> resultObj;

    public List<DrugDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<DrugDataBean> resultObj) {
        this.resultObj = resultObj;
    }
}
