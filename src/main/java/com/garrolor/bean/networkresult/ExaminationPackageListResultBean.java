/*
 * Extends BaseResultBean with resultObj holding a list of ExaminationPackageDataBean entries,
 * stored and returned by reference and null until setResultObj is called on it.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.ExaminationPackageDataBean;

import java.util.List;

public class ExaminationPackageListResultBean extends BaseResultBean {
    private List<ExaminationPackageDataBean> resultObj;

    public List<ExaminationPackageDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<ExaminationPackageDataBean> resultObj) {
        this.resultObj = resultObj;
    }
}
