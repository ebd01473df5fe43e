/*
 * Adds to the BaseResultBean envelope a resultObj listing ProductDataBean entries; it is null
 * until setResultObj assigns it.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.ProductDataBean;

import java.util.List;

public class LoadSortProductListResultBean extends BaseResultBean {
    private List<ProductDataBean> resultObj;

    public List<ProductDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<ProductDataBean> resultObj) {
        this.resultObj = resultObj;
    }
}
