/*
 * Adds to the BaseResultBean envelope a resultObj listing LocationDataBean regions; it is null
 * until setResultObj assigns it.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.LocationDataBean;

import java.util.List;

public class LocationResultBean extends BaseResultBean {
    private List<LocationDataBean> resultObj;

    public List<LocationDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<LocationDataBean> resultObj) {
        this.resultObj = resultObj;
    }
}
