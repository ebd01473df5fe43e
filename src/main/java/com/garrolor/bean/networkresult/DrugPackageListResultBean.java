/*
 * Extends BaseResultBean with resultObj holding a list of DrugPackageDataBean entries, stored and
 * returned by reference and null until setResultObj is called.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.DrugPackageDataBean;

import java.util.List;

public class DrugPackageListResultBean extends BaseResultBean {
    private List<DrugPackageDataBean> resultObj;

    public List<DrugPackageDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<DrugPackageDataBean> resultObj) {
        this.resultObj = resultObj;
    }
}
