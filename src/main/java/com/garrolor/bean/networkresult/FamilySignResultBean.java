/*
 * Extends BaseResultBean with a list of ResidentSignDataBean as resultObj; unlike its sibling
 * beans the field is protected, so subclasses can reach it directly.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.ResidentSignDataBean;

import java.util.List;

public class FamilySignResultBean extends BaseResultBean {
    protected List<ResidentSignDataBean> resultObj;

    public List<ResidentSignDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<ResidentSignDataBean> resultObj) {
        this.resultObj = resultObj;
    }
}
