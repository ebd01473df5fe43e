/*
 * Extends BaseResultBean with resultObj holding a list of LoginDataBean_New entries, stored and
 * returned by reference and null until setResultObj is called.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.LoginDataBean_New;

import java.util.List;

public class EaseMobUserInfoListResultBean extends BaseResultBean{
    private List<LoginDataBean_New> resultObj;

    public List<LoginDataBean_New> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<LoginDataBean_New> resultObj) {
        this.resultObj = resultObj;
    }
}
