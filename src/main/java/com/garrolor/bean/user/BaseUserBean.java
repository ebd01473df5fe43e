/*
 * Base for person records holding name, gender code, age, ID number and phone, where each setter
 * normalizes its input and returns whether the stored value actually changed. String setters
 * ignore null, trim, and assign only when the trimmed text differs, so callers can use the boolean
 * to detect real edits. Fields start as empty strings, gender 1 and age 0.
 */
package com.garrolor.bean.user;

import com.garrolor.util.validation.Validator;

import java.io.Serializable;

public abstract class BaseUserBean implements Serializable{
    protected String name = "";
    /**
     * Defaults to 1, so calling setGender(1) on a fresh object returns false and leaves it as is.
     */
    protected int gender = 1;
    protected int age;
    protected String idNumber = "";
    protected String phone = "";


    public String getName() { return name; }

    /**
     * 设置姓名
     * @param name 不能为 null 或 email (使用原值)
     * @return 是否改变了原值
     */
    public boolean setName(String name) {
        if (name == null)
            return false;

        // Trimming comes before both the email check and the comparison, so " x " against a stored
        // "x" reports no change.
        name = name.trim();
        if (Validator.isEmail(name))
            return false;

        boolean hasChanged = !name.equals(this.name);
        if (hasChanged)
            this.name = name;
        return hasChanged;
    }

    /**
     * @return 1 男，2 女
     */
    public int getGender() {
        return gender;
    }

    /**
     * @param gender 1(男) 或 2(女)
     * @return 是否改变了原值
     */
    public boolean setGender(int gender) {
        // No range check here: any int, not only 1 or 2, is stored and counts as a change.
        if (gender == this.gender)
            return false;

        this.gender = gender;
        return true;
    }


    /**
     * "男" 或 "1" 为男(1)，其余为女(2)
     * @param gender
     * @return 是否改变了原值
     */
    public boolean setGenderFromString(String gender) {
        if (gender == null)
            return false;

        gender = gender.trim();
        // For example " 1 " trims to "1" and gives 1, while "0", "" or any other text gives 2; the
        // change flag comes from setGender.
        return setGender(gender.equals("男") || gender.equals("1") ? 1 : 2);
    }


    public int getAge() {
        return age;
    }

    /**
     * @param age 必须不小于 0
     * @return 是否改变了原值 (age < 0 时为 false)
     */
    public boolean setAge(int age) {
        if (age < 0 || age == this.age)
            return false;

        this.age = age;
        return true;
    }

    /**
     * @param age 非负整数字符串，空串视为 0
     * @return 是否改变了原值
     */
    public boolean setAgeFromString(String age) {
        if (age == null)
            return false;

        age = age.trim();
        boolean hasChanged = false;
        try {
            // "25" becomes setAge(25); "-3" parses fine but setAge rejects negatives, so the
            // result is false and age stays put.
            hasChanged = setAge(Integer.parseInt(age));

        } catch (NumberFormatException e) {
            // Unparsable text other than the empty string, such as "abc", leaves age untouched and
            // returns false.
            if (age.equals("")){ // 空字符串视为 0
                hasChanged = setAge(0);
            }
        }

        return hasChanged;
    }


    public String getIdNumber() {
        return idNumber;
    }

    /**
     * @param idNumber 不限格式
     * @return 是否改变了原值
     */
    public boolean setIdNumber(String idNumber) {
        if (idNumber == null)
            return false;

        idNumber = idNumber.trim();
        // Compared after trimming, so a value differing only by surrounding spaces is not a
        // change.
        boolean hasChanged = !idNumber.equals(this.idNumber);
        if (hasChanged)
            this.idNumber = idNumber;
        return hasChanged;
    }


    public String getPhone() {
        return phone;
    }

    /**
     * @param phone 不限格式
     * @return 是否改变了原值
     */
    public boolean setPhone(String phone) {
        if (phone == null)
            return false;

        phone = phone.trim();
        boolean hasChanged = !phone.equals(this.phone);
        if (hasChanged)
            this.phone = phone;
        return hasChanged;
    }

    @Override
    public String toString() {
        // Covers only the five base fields; UserBean.toString embeds this output inside its own.
        return "BaseUserBean{" +
                "name='" + name + '\'' +
                ", gender='" + gender + '\'' +
                ", age=" + age +
                ", idNumber='" + idNumber + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
