/*
 * Adds to the BaseResultBean envelope one ProductDataBean as resultObj, null until it is set.
 */
package com.garrolor.bean.networkresult;

import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.bean.networkresult.databean.ProductDataBean;

public class ProductDetailInfoResultBean extends BaseResultBean {
    private ProductDataBean resultObj;

    public ProductDataBean getResultObj() {
        return resultObj;
    }

    public void setResultObj(ProductDataBean resultObj) {
        this.resultObj = resultObj;
    }
}
