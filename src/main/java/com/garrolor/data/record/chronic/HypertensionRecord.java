/*
 * Adds hypertension fields to the chronic base: heart rate, current and target salt intake
 * choices, and auxiliary exam text.
 */
package com.garrolor.data.record.chronic;

public interface HypertensionRecord extends ChronicRecordBase {
    /**
     * 心率
     */
    public int get_heartRate();
    /**
     * Heart rate is set as text and read back as int.
     */
    public void set_heartRate(String index);

    /**
     * 目前摄盐量
     */
    public int get_currentSaltTabIndex();
    public void set_currentSaltTabIndex(int index);

    /**
     * 期望摄盐量
     */
    public int get_expectedSaltTabIndex();
    public void set_expectedSaltTabIndex(int index);

    /**
     * 高血压辅助检查
     */
    public String get_hypertensionAuxiliaryExamination();
    public void set_hypertensionAuxiliaryExamination(String string);
}
