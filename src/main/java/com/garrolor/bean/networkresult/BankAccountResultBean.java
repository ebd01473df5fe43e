/*
 * Extends BaseResultBean with resultObj holding a list of BankAccountDataBean entries, stored and
 * returned by reference and null until setResultObj is called.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.BankAccountDataBean;

import java.util.List;

public class BankAccountResultBean extends BaseResultBean {

    private List<BankAccountDataBean> resultObj;

    public List<BankAccountDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<BankAccountDataBean> resultObj) {
        this.resultObj = resultObj;
    }

}
