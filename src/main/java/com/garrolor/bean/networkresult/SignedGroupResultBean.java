/*
 * Adds to the BaseResultBean envelope a resultObj listing SignedGroupDataBean entries; the list is
 * null until setResultObj assigns it.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.SignedGroupDataBean;

import java.util.List;

public class SignedGroupResultBean extends BaseResultBean {
    private List<SignedGroupDataBean> resultObj;

    public List<SignedGroupDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<SignedGroupDataBean> resultObj) {
        this.resultObj = resultObj;
    }
}
