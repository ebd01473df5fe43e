/*
 * Extends BaseResultBean with resultObj holding a list of AdvertisementDataBean items, stored and
 * returned by reference and null until setResultObj is called.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.AdvertisementDataBean;

import java.util.List;

public class AdvertisementResultBean extends BaseResultBean{
    private List<AdvertisementDataBean> resultObj;

    public List<AdvertisementDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<AdvertisementDataBean> resultObj) {
        this.resultObj = resultObj;
    }
}
