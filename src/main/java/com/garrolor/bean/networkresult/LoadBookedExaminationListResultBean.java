/*
 * Extends the shared response envelope with a resultObj holding a list of
 * BookedExaminationDataBean entries, which stays null until setResultObj assigns one.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.BookedExaminationDataBean;

import java.util.List;

public class LoadBookedExaminationListResultBean extends BaseResultBean {
    private List<BookedExaminationDataBean> resultObj;

    public List<BookedExaminationDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<BookedExaminationDataBean> resultObj) {
        this.resultObj = resultObj;
    }
}
