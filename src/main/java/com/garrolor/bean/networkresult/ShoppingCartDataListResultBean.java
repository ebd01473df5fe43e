/*
 * Extends the shared response envelope with a resultObj listing ShoppingCartGroupDataBean groups,
 * which stays null until setResultObj assigns one.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.ShoppingCartGroupDataBean;

import java.util.List;

public class ShoppingCartDataListResultBean extends BaseResultBean {
    private List<ShoppingCartGroupDataBean> resultObj;

    public List<ShoppingCartGroupDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<ShoppingCartGroupDataBean> resultObj) {
        this.resultObj = resultObj;
    }
}
