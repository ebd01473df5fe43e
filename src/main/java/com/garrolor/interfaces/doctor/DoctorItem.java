/*
 * Checkable contact entry adding a string user id and a group flag.
 */
package com.garrolor.interfaces.doctor;

import com.garrolor.model.form.ContactInfo;
import com.garrolor.data.address.CheckableItem;

public interface DoctorItem extends CheckableItem, ContactInfo {

	String get_easeMobUserId();

	boolean is_group();

}
