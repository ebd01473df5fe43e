/*
 * Extends BaseResultBean with resultObj holding a list of HotSearchTagDataBean entries, stored and
 * returned by reference and null until setResultObj is called.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.HotSearchTagDataBean;

import java.util.List;

public class HotSearchTagListResultBean extends BaseResultBean {
    private List<HotSearchTagDataBean> resultObj;

    public List<HotSearchTagDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<HotSearchTagDataBean> resultObj) {
        this.resultObj = resultObj;
    }
}
