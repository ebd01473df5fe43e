/*
 * Models a signed group in two parts, each a wrapper around a list: doctors, whose entries reuse
 * the ContactInfo profile accessors and add an id and a checked state, and family members, who
 * carry identity, contact and gender data. Both lists are typed with "? extends", so callers can
 * read entries but cannot add to them except null. Member entries are Serializable, while the
 * detail and its doctor wrapper are not.
 */
package com.garrolor.model.family;

import com.garrolor.data.address.CheckableItem;
import com.garrolor.data.address.HasContactPhone;
import com.garrolor.data.address.HasGender;
import com.garrolor.data.address.HasIdCard;
import com.garrolor.data.address.HasLongCode;
import com.garrolor.data.address.HasName;
import com.garrolor.data.address.HasResidentId;
import com.garrolor.data.address.HasId;
import com.garrolor.model.form.ContactInfo;

import java.io.Serializable;
import java.util.List;

public interface SignedGroupDetail {
    SignedGroupDoctors get_doctors();
    FamilyMemberList get_members();

    interface SignedGroupDoctors {
        List<? extends DoctorEntry> get_doctorList();

        interface DoctorEntry extends HasId, CheckableItem, ContactInfo {
        }
    }

    interface FamilyMemberList {
        List<? extends FamilyMember> get_memberList();

        interface FamilyMember extends HasIdCard, HasLongCode, HasName, HasResidentId, HasContactPhone, HasGender, Serializable {
            /**
             * Host flag is the only member state writable through this contract.
             */
            boolean is_host();

            void set_host(boolean isHost);
        }
    }
}
