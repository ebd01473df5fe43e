/*
 * Describes one drug in a chronic record's medication list, with its name, per-dose amount and
 * daily count, extending HasId.
 */
package com.garrolor.data.record.chronic;

import com.garrolor.data.address.HasId;

/**
 * 某个药品
 */
public interface MedicationItem extends HasId {

    /**
     * 药名
     */
    public String get_drugName();
    public void set_drugName(String string);

    /**
     * 每次剂量
     */
    public int get_timeAmount();
    /**
     * Both amounts are set as text and read back as int.
     */
    public void set_timeAmount(String string);

    /**
     * 每日次数
     */
    public int get_dayAmount();
    public void set_dayAmount(String string);
}
