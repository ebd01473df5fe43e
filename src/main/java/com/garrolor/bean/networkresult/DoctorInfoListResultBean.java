/*
 * Extends BaseResultBean with a list of DoctorDataBean as resultObj, the same element type
 * FamilyUserBean keeps for its doctors; null until set.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.DoctorDataBean;

import java.util.List;

public class DoctorInfoListResultBean extends BaseResultBean {
    private List<DoctorDataBean> resultObj;

    public List<DoctorDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<DoctorDataBean> resultObj) {
        this.resultObj = resultObj;
    }
}
