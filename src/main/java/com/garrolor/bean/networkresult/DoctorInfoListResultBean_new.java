/*
 * Extends BaseResultBean with resultObj holding a list of DoctorDataBean_new entries, stored and
 * returned by reference and null until setResultObj is called.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.DoctorDataBean_new;

import java.util.List;

public class DoctorInfoListResultBean_new extends BaseResultBean {
    private List<DoctorDataBean_new> resultObj;

    public List<DoctorDataBean_new> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<DoctorDataBean_new> resultObj) {
        this.resultObj = resultObj;
    }
}
