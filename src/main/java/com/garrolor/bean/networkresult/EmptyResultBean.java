/*
 * Extends BaseResultBean with an untyped resultObj, so any value or null is stored and read back
 * unchanged.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;

public class EmptyResultBean extends BaseResultBean {
    private Object resultObj;

    public Object getResultObj() {
        return resultObj;
    }

    public void setResultObj(Object resultObj) {
        this.resultObj = resultObj;
    }
}
