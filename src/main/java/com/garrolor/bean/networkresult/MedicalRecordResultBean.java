/*
 * Adds to the BaseResultBean envelope one MedicalRecordDataBean as resultObj, null until
 * setResultObj assigns it.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.MedicalRecordDataBean;

public class MedicalRecordResultBean extends BaseResultBean {
    private MedicalRecordDataBean resultObj;

    public MedicalRecordDataBean getResultObj() {
        return resultObj;
    }

    public void setResultObj(MedicalRecordDataBean resultObj) {
        this.resultObj = resultObj;
    }
}
