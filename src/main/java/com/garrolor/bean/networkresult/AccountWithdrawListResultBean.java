/*
 * Extends BaseResultBean with resultObj, a list of AccountWithdrawListItemDataBean entries; the
 * getter returns the stored list itself, and the field stays null until set.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.AccountWithdrawListItemDataBean;

import java.util.List;

public class AccountWithdrawListResultBean extends BaseResultBean{

    private List<AccountWithdrawListItemDataBean> resultObj;

    public List<AccountWithdrawListItemDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<AccountWithdrawListItemDataBean> resultObj) {
        this.resultObj = resultObj;
    }

}
