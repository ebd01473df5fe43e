/*
 * Serializable summary of a signed group: its name, count, create time, doctor group and family
 * ids, and the family delegate's ID number.
 */
package com.garrolor.model.family;

import com.garrolor.data.address.Countable;
import com.garrolor.data.address.HasCreateTime;
import com.garrolor.data.address.HasDoctorGroupId;
import com.garrolor.data.address.HasFamilyId;
import com.garrolor.data.address.HasName;

import java.io.Serializable;

public interface SignedGroupItem extends HasName, Countable, HasCreateTime, HasDoctorGroupId, HasFamilyId, Serializable {
    String get_familyDelegateIdNumber();
}
