/*
 * Adds to the BaseResultBean envelope a resultObj listing ProductCategoryDataBean entries; the
 * list is null until setResultObj assigns it.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.ProductCategoryDataBean;

import java.util.List;

public class ProductListResultBean extends BaseResultBean {
    private List<ProductCategoryDataBean> resultObj;

    public List<ProductCategoryDataBean> getResultObj() {
        return resultObj;
    }

    public void setResultObj(List<ProductCategoryDataBean> resultObj) {
        this.resultObj = resultObj;
    }
}
