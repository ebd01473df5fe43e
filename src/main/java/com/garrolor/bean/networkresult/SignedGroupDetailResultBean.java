/*
 * Adds to the BaseResultBean envelope one SignedGroupDetailDataBean as resultObj; it is null until
 * setResultObj assigns it.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.SignedGroupDetailDataBean;

public class SignedGroupDetailResultBean extends BaseResultBean {
    private SignedGroupDetailDataBean resultObj;

    public SignedGroupDetailDataBean getResultObj() {
        return resultObj;
    }

    public void setResultObj(SignedGroupDetailDataBean resultObj) {
        this.resultObj = resultObj;
    }
}
