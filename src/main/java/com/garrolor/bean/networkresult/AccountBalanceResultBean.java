/*
 * Extends BaseResultBean with a single AccountBalanceDataBean as resultObj rather than a list; the
 * field is null until setResultObj stores a value.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.AccountBalanceDataBean;

public class AccountBalanceResultBean extends BaseResultBean {

    private AccountBalanceDataBean resultObj;

    public AccountBalanceDataBean getResultObj() {
        return resultObj;
    }

    public void setResultObj(AccountBalanceDataBean resultObj) {
        this.resultObj = resultObj;
    }
}
