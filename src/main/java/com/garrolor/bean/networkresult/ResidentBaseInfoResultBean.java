/*
 * Adds to the BaseResultBean envelope one ResidentBaseInfoDataBean as resultObj; it is null until
 * setResultObj assigns it.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.ResidentBaseInfoDataBean;

public class ResidentBaseInfoResultBean extends BaseResultBean {
    private ResidentBaseInfoDataBean resultObj;

    public ResidentBaseInfoDataBean getResultObj() {
        return resultObj;
    }

    public void setResultObj(ResidentBaseInfoDataBean resultObj) {
        this.resultObj = resultObj;
    }
}
