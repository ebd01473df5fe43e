package com.garrolor.form;

import com.garrolor.data.address.HasCompanyName;
import com.garrolor.data.address.HasContactPhone;
import com.garrolor.data.address.HasName;
import com.garrolor.data.address.HasOriginalPrice;
import com.garrolor.data.address.HasPrice;
import com.garrolor.data.address.HasStringDetail;

import java.io.Serializable;

/**
 * 完整的表格
 */
public interface FullRecordForm extends HasName, HasOriginalPrice, HasPrice, HasStringDetail, HasCompanyName, HasContactPhone, Serializable {
}
