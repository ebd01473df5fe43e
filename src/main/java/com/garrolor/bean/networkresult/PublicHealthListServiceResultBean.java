/*
 * Extends the shared response envelope with a resultObj holding a list of
 * PublicHealthServiceItemDataBean entries, which stays null until setResultObj assigns one.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.PublicHealthServiceItemDataBean;

import java.util.List;

public class PublicHealthListServiceResultBean extends BaseResultBean {
    private List<PublicHealthServiceItemDataBean> resultObj;

    public List<PublicHealthServiceItemDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<PublicHealthServiceItemDataBean> resultObj) {
        this.resultObj = resultObj;
    }
}
