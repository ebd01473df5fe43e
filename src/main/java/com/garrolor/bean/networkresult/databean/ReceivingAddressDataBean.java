/*
 * Stores one delivery address record and is Serializable, so a whole record can be written out and
 * read back as one object. Besides the plain accessors, it keeps the default-address choice
 * encoded in the int flag. isDefaultAddress and setDefaultAddress are a boolean view over that
 * flag, so code can use either form.
 */
package com.garrolor.bean.networkresult.databean;

import java.io.Serializable;

public class ReceivingAddressDataBean implements Serializable{
    private String address;
    private String createtime;
    private int creator;
    /**
     * Encodes the default choice: 1 means default and setDefaultAddress writes 2 otherwise. The
     * field starts at 0, which isDefaultAddress reads as not default.
     */
    private int flag;
    private String longcode;
    private String longcodeAddressNames;
    private String longcodePids;
    private String mobilephone;
    private String name;
    /**
     * Address id stays 0 until set, since it is a primitive int and has no null state.
     */
    private int orderAddressid;
    private int postcode;
    private String telephone;

    public String getAddress() {
        return address;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getCreator() {
        return creator;
    }

    public int getFlag() {
        return flag;
    }

    public String getLongcode() {
        return longcode;
    }

    public String getLongcodeAddressNames() {
        return longcodeAddressNames;
    }

    public String getLongcodePids() {
        return longcodePids;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public String getName() {
        return name;
    }

    public int getOrderAddressid() {
        return orderAddressid;
    }

    public int getPostcode() {
        return postcode;
    }

    public String getTelephone() {
        return telephone;
    }

    /**
     * Only the exact value 1 counts as default. Values 0, 2 or any other number all return false.
     */
    public boolean isDefaultAddress(){
        return getFlag() == 1;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setCreator(int creator) {
        this.creator = creator;
    }

    /**
     * Round trip: setDefaultAddress(true) stores 1 and isDefaultAddress() then returns true, while
     * setDefaultAddress(false) stores 2, so getFlag() returns 2 afterwards, not 0.
     */
    public void setDefaultAddress(boolean isDefault){
        setFlag(isDefault ? 1 : 2);
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setLongcode(String longcode) {
        this.longcode = longcode;
    }

    public void setLongcodeAddressNames(String longcodeAddressNames) {
        this.longcodeAddressNames = longcodeAddressNames;
    }

    public void setLongcodePids(String longcodePids) {
        this.longcodePids = longcodePids;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderAddressid(int orderAddressid) {
        this.orderAddressid = orderAddressid;
    }

    public void setPostcode(int postcode) {
        this.postcode = postcode;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
