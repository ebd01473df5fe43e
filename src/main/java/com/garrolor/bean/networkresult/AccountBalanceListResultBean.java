/*
 * Extends BaseResultBean with resultObj, a list of AccountBalanceListItemDataBean entries; it is
 * null until setResultObj runs, and getResultObj hands back that same list reference.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.AccountBalanceListItemDataBean;

import java.util.List;

public class AccountBalanceListResultBean extends BaseResultBean {

    private List<AccountBalanceListItemDataBean> resultObj;

    public List<AccountBalanceListItemDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<AccountBalanceListItemDataBean> resultObj) {
        this.resultObj = resultObj;
    }

}
