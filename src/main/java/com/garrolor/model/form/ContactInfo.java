/*
 * Bundles ten profile accessor contracts into one serializable person type: name, gender, image
 * URL, user id, job title, qualification, duty, department, unit and hospital level.
 * SignedGroupDetail's doctor entries extend it, so any field added here also applies to them.
 */
package com.garrolor.model.form;

import com.garrolor.data.address.HasDepartment;
import com.garrolor.data.address.HasDuty;
import com.garrolor.data.address.HasGender;
import com.garrolor.data.address.HasHospitalLevel;
import com.garrolor.data.address.HasImageUrl;
import com.garrolor.data.address.HasJobTitle;
import com.garrolor.data.address.HasName;
import com.garrolor.data.address.HasQualification;
import com.garrolor.data.address.HasUnit;
import com.garrolor.data.address.HasUserId;

import java.io.Serializable;

public interface ContactInfo extends HasHospitalLevel, HasImageUrl, HasJobTitle, HasName, HasQualification, HasUnit, HasUserId, HasDepartment, HasDuty, HasGender, Serializable {
}
