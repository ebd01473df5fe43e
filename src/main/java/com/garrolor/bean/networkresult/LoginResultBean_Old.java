/*
 * Adds to the BaseResultBean envelope a single LoginDataBean as resultObj, null until it is set.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.LoginDataBean;

public class LoginResultBean_Old extends BaseResultBean {
    private LoginDataBean resultObj;

    public LoginDataBean getResultObj() {
        return resultObj;
    }

    public void setResultObj(LoginDataBean resultObj) {
        this.resultObj = resultObj;
    }
}
