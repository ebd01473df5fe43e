/*
 * Extends BaseResultBean with a single WhetherIdSignedDataBean as resultObj; the field is null
 * until setResultObj runs, and the getter returns it unchanged.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.WhetherIdSignedDataBean;

public class CheckIfIdSignedResultBean extends BaseResultBean {

    private WhetherIdSignedDataBean resultObj;

    public WhetherIdSignedDataBean getResultObj() {
        return resultObj;
    }

    public void setResultObj(WhetherIdSignedDataBean resultObj) {
        this.resultObj = resultObj;
    }
}
