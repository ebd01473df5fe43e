/*
 * Extends the shared response envelope with a resultObj holding a list of
 * IndividualDoctorListDataBean entries, which stays null until setResultObj assigns one.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.IndividualDoctorListDataBean;

import java.util.List;

public class IndividualDoctorListResultBean extends BaseResultBean {
    private List<IndividualDoctorListDataBean> resultObj;

    public List<IndividualDoctorListDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<IndividualDoctorListDataBean> resultObj) {
        this.resultObj = resultObj;
    }
}
