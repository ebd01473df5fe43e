/*
 * Adds diabetes follow-up fields to the chronic base: hypoglycemia, insulin use, staple food now
 * and as a target, fasting glucose, glycated hemoglobin, foot pulse, test date and auxiliary
 * exams.
 */
package com.garrolor.data.record.chronic;

public interface DiabetesRecord extends ChronicRecordBase {
    public int get_hypoglycemiaIndex();
    public void set_hypoglycemiaIndex(int index);

    public String get_insulinUsage();
    public void set_insulinUsage(String index);

    public String get_insulinName();
    public void set_insulinName(String index);

    public String get_insulinAmount();
    public void set_insulinAmount(String index);

    /**
     * Main food amounts follow the base pattern: set from text, read back as int.
     */
    public int get_currentMainFood();
    public void set_currentMainFood(String index);

    public int get_expectedMainFood();
    public void set_expectedMainFood(String index);

    /**
     * 空腹血糖
     */
    public float get_fastingBloodGlucose();
    /**
     * Glucose and hemoglobin are read as float so decimal readings can be returned, though they
     * are set as text.
     */
    public void set_fastingBloodGlucose(String index);

    /**
     * 糖化血红蛋白
     */
    public float get_glycatedHemoglobin();
    public void set_glycatedHemoglobin(String index);

    /**
     * 足背动脉搏动
     */
    public int get_dorsalisPedisArteryPulseIndex();
    public void set_dorsalisPedisArteryPulseIndex(int index);

    public String get_bloodSugarTestDate();
    public void set_bloodSugarTestDate(String index);

    public String get_diabetesAuxiliaryExamination();
    public void set_diabetesAuxiliaryExamination(String index);
}
