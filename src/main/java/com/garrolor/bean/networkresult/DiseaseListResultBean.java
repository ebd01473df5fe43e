/*
 * Extends BaseResultBean with resultObj holding a list of DiseaseListDataBean entries, stored and
 * returned by reference and null until setResultObj is called.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.DiseaseListDataBean;

import java.util.List;

public class DiseaseListResultBean extends BaseResultBean {
    private List<DiseaseListDataBean> resultObj;

    public List<DiseaseListDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<DiseaseListDataBean> resultObj) {
        this.resultObj = resultObj;
    }
}
