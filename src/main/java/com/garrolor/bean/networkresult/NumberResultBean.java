/*
 * Adds an int resultObj, which defaults to 0, so an unset value reads as zero.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;

public class NumberResultBean extends BaseResultBean {
    private int resultObj;

    public int getResultObj() {
        return resultObj;
    }

    public void setResultObj(int resultObj) {
        this.resultObj = resultObj;
    }
}
