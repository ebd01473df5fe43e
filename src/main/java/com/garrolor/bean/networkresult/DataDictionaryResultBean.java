/*
 * Extends BaseResultBean with resultObj holding a list of DictionaryTypeDataBean entries, stored
 * and returned by reference and null until setResultObj is called.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.DictionaryTypeDataBean;

import java.util.List;

public class DataDictionaryResultBean extends BaseResultBean {
    private List<DictionaryTypeDataBean> resultObj;

    public List<DictionaryTypeDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<DictionaryTypeDataBean> resultObj) {
        this.resultObj = resultObj;
    }
}
