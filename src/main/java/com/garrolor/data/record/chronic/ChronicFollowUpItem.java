/*
 * Read-only summary of one chronic follow-up, with an id, completion flag and date, and
 * serializable.
 */
package com.garrolor.data.record.chronic;

import com.garrolor.data.address.HasId;

import java.io.Serializable;

public interface ChronicFollowUpItem extends HasId, Serializable {

    /**
     * 是否已完成
     */
    boolean is_completed();

    /**
     * 随访日期
     */
    String get_followUpDate();
}
