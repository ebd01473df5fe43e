package com.garrolor.data.record.chronic;

import com.garrolor.data.address.HasContactPhone;
import com.garrolor.data.address.HasGender;
import com.garrolor.data.address.HasName;

import java.io.Serializable;

/**
 * 有关这个人的基本信息
 */
public interface RecordEntity extends HasName, HasContactPhone, HasGender, Serializable {

}
