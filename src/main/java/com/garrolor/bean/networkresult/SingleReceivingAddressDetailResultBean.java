/*
 * Adds to the BaseResultBean envelope one ReceivingAddressDataBean as resultObj, the same type the
 * address list carries, null until assigned.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.ReceivingAddressDataBean;

public class SingleReceivingAddressDetailResultBean extends BaseResultBean {
    private ReceivingAddressDataBean resultObj;

    public ReceivingAddressDataBean getResultObj() {
        return resultObj;
    }

    public void setResultObj(ReceivingAddressDataBean resultObj) {
        this.resultObj = resultObj;
    }
}
