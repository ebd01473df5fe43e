/*
 * Carries a chosen residential area: its long code, a three-level code array, a manually entered
 * location and a located detail address, all set once in the constructor and never reassigned.
 */
package com.garrolor.bean.residential;

import java.util.Arrays;

/**
 * 小区数据bean
 */

public class ResidentialDataBean {

    /**
     * 小区code
     */
    private final String longCode;

    /**
     * 区、镇/街道、居委会code，分别对应数组元素0、1、2
     */
    private final int[] sortArray;

    /**
     * 用户手动输入的位置
     */
    private final String autoFillLocation;

    /**
     * 用户手定位到的详细地址
     */
    private final String detailAddress;

    public ResidentialDataBean(String longCode, int[] sortArray, String autoFillLocation, String detailAddress) {
        this.longCode = longCode;
        // The array is stored as passed, not copied. Later changes the caller makes to it show
        // through getSortArray, and edits made through the getter change this bean.
        this.sortArray = sortArray;
        this.autoFillLocation = autoFillLocation;
        this.detailAddress = detailAddress;
    }

    public String getLongCode() {
        return longCode;
    }

    public int[] getSortArray() {
        return sortArray;
    }

    public String getAutoFillLocation() {
        return autoFillLocation;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the codes as [a, b, c], or null when no array was given.
        return "ResidentialDataBean{" +
                "longCode='" + longCode + '\'' +
                ", sortArray=" + Arrays.toString(sortArray) +
                ", autoFillLocation='" + autoFillLocation + '\'' +
                ", detailAddress='" + detailAddress + '\'' +
                '}';
    }
}
