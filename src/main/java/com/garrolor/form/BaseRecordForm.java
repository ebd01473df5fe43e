package com.garrolor.form;

import com.garrolor.data.address.CheckableItem;
import com.garrolor.data.address.HasCompanyName;
import com.garrolor.data.address.HasName;
import com.garrolor.data.address.HasOriginalPrice;
import com.garrolor.data.address.HasPrice;

import java.io.Serializable;

/**
 * 表单基本信息
 */
public interface BaseRecordForm extends HasName, HasOriginalPrice, HasPrice, CheckableItem, HasCompanyName, Serializable {

}
