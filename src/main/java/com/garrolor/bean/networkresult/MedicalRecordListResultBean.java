/*
 * Adds to the BaseResultBean envelope a resultObj listing MedicalRecordDataBean entries; the list
 * is null until setResultObj assigns it.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.MedicalRecordDataBean;

import java.util.List;

public class MedicalRecordListResultBean extends BaseResultBean {
    private List<MedicalRecordDataBean> resultObj;

    public List<MedicalRecordDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<MedicalRecordDataBean> resultObj) {
        this.resultObj = resultObj;
    }
}
