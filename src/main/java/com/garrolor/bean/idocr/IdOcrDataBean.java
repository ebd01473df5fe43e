/*
 * Holds the fields read from an identity card, with a setter for each but getters only for name
 * and id number. Setting the gender text also derives genderCode, which toString prints alongside
 * the raw values.
 */
package com.garrolor.bean.idocr;

/**
 * 身份证数据
 */

public class IdOcrDataBean {

    /**
     * 姓名
     */
    private String name;

    /**
     * 性别
     */
    private String gender;

    /**
     * 性别码
     */
    private int genderCode;

    /**
     * 身份证号
     */
    private String idNumber;

    /**
     * 住址
     */
    private String address;

    /**
     * 民族
     */
    private String race;

    /**
     * 生日
     */
    private String birthday;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setGender(String gender) {
        this.gender = gender;
        // The gender text must match exactly: 男 gives 1, 女 gives 2, and anything else, including
        // null or text with extra spaces, gives -1. Before setGender is called, genderCode keeps
        // its default of 0.
        if ("男".equals(gender)) {
            genderCode = 1;
        } else if ("女".equals(gender)) {
            genderCode = 2;
        } else {
            genderCode = -1;
        }
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRace(String race) {
        this.race = race;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public String toString() {
        return "IdOcrDataBean{" +
                "name='" + name + '\'' +
                ", gender='" + gender + '\'' +
                ", genderCode=" + genderCode +
                ", idNumber='" + idNumber + '\'' +
                ", address='" + address + '\'' +
                ", race='" + race + '\'' +
                ", birthday='" + birthday + '\'' +
                '}';
    }

}
