/*
 * Adds to the BaseResultBean envelope a resultObj listing OrderItemDataBean entries; it is null
 * until setResultObj assigns it.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.OrderItemDataBean;

import java.util.List;

public class LoadOrderListResultBean extends BaseResultBean {
    private List<OrderItemDataBean> resultObj;

    public List<OrderItemDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<OrderItemDataBean> resultObj) {
        this.resultObj = resultObj;
    }
}
