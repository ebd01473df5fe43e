/*
 * Extends the shared response envelope with a resultObj listing ReceivingAddressDataBean entries,
 * which stays null until setResultObj assigns one.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.ReceivingAddressDataBean;

import java.util.List;

public class ReceivingAddressListResultBean extends BaseResultBean {
    private List<ReceivingAddressDataBean> resultObj;

    public List<ReceivingAddressDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<ReceivingAddressDataBean> resultObj) {
        this.resultObj = resultObj;
    }
}
