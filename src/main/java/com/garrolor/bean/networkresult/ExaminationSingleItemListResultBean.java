/*
 * Extends BaseResultBean with resultObj holding a list of ExaminationSingleItemDataBean entries,
 * stored and returned by reference and null until setResultObj is called on it.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.ExaminationSingleItemDataBean;

import java.util.List;

public class ExaminationSingleItemListResultBean extends BaseResultBean {
    private List<ExaminationSingleItemDataBean> resultObj;

    public List<ExaminationSingleItemDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<ExaminationSingleItemDataBean> resultObj) {
        this.resultObj = resultObj;
    }
}
