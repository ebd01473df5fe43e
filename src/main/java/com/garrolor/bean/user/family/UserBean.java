/*
 * Resident record that extends BaseUserBean with a type code, resident id, two address groups and
 * photo and signature id arrays, and exposes them through the SignedGroupDetail family-member
 * interface. The underscored interface getters delegate to the plain getters, with get_residentId
 * turning the int into text and get_genderString going through ValueParser. Each address group has
 * a full-text field plus auto-fill and detail parts; getRaAddress and getAddress return the full
 * text when it is non-empty and otherwise join the two parts. is_host always answers false and
 * set_host always throws ShouldNotInvokeException.
 */
package com.garrolor.bean.user.family;

import android.text.TextUtils;

import com.garrolor.bean.user.BaseUserBean;
import com.garrolor.exception.ShouldNotInvokeException;
import com.garrolor.model.family.SignedGroupDetail;
import com.garrolor.util.ValueParser;

/**
 * 用户结构
 */

public class UserBean extends BaseUserBean implements SignedGroupDetail.FamilyMemberList.FamilyMember {
    private int typeCode;
    private int residentId;
    /**
     * Unlike the other address strings this has no initializer, so getAddressRegion returns null
     * until setAddressRegion runs.
     */
    private String addressRegion;
    /**
     * Both arrays are stored and returned by reference without copying and stay null until their
     * setters are called.
     */
    private int[] photoIds, signatureIds;


    /**
     * 拼接两段字符串，为空的部分按空串处理
     * @param part1 第一部分
     * @param part2 第二部分
     * @return 拼接后的字符串
     */
    private String __concat2(String part1, String part2) {
        // TextUtils.isEmpty treats null like "", so (null, "12") gives "12" and (null, null) gives
        // "" rather than "nullnull".
        return (TextUtils.isEmpty(part1) ? "" : part1) + (TextUtils.isEmpty(part2) ? "" : part2);
    }


    public void setPhotoIds(int[] ids) { photoIds = ids; }
    public void setSignatureIds(int[] ids) { signatureIds = ids; }


    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public void setResidentId(int residentId) {
        this.residentId = residentId;
    }


    @Override
    public String get_contactPhone() {
        return getPhone();
    }
    @Override
    public int get_genderCode() {
        return getGender();
    }
    @Override
    public String get_genderString() {
        // The text for the stored code comes from ValueParser's shared instance, not from this
        // class.
        return ValueParser.getInstance().genderText(getGender());
    }

    @Override
    public String get_idCard() {
        return getIdNumber();
    }

    @Override
    public String get_longCode() {
        return getAddressLongCode();
    }

    @Override
    public String get_name() {
        return getName();
    }

    @Override
    public String get_raLongCode() {
        return getRaLongCode();
    }

    @Override
    public String get_residentId() {
        // Concatenating with "" renders the int in decimal, so before setResidentId runs this
        // yields "0".
        return getResidentId()+"";
    }

    /**
     * 始终返回 false
     */
    @Override
    public boolean is_host() {
        return false;
    }

    /**
     * 不支持，调用即抛出异常
     * @see SignedGroupDetail.FamilyMemberList.FamilyMember#set_host(boolean)
     */
    @Override
    public void set_host(boolean host) {
        throw new ShouldNotInvokeException();
    }


    /**
     * Protected so subclasses can read them directly; the strings start empty rather than null,
     * which the address getters rely on for TextUtils checks.
     */
    protected boolean idSigned = false;
    protected String raLongCode = "";
    protected String raAddress = "";
    protected String addressLongCode = "";
    protected String address = "";



    /**
     * Private parts used only as the fallback in getRaAddress and getAddress, plus the plain
     * stored addressCode and raRegion.
     */
    private String addressCode = "";
    private String raRegion = "";
    private String raAutoFill = "";
    private String raDetail = "";
    private String addressAutoFill = "";

    private String addressDetail = "";


    public void setIdSigned(boolean idSigned) {
        this.idSigned = idSigned;
    }

    public boolean isIdSigned() {
            return idSigned;
    }


    public void setRaLongCode(String raLongCode) {
        this.raLongCode = raLongCode;
    }

    public String getRaLongCode() {
        return raLongCode;
    }


    public void setRaAddress(String raAddress) {
        this.raAddress = raAddress;
    }

    public String getRaAddress() {
        // A non-empty raAddress wins even if the parts are set; with raAddress "" and parts "A"
        // and "B" the result is "AB".
        if (!TextUtils.isEmpty(raAddress))
            return raAddress;

        return __concat2(raAutoFill, raDetail);
    }

    public void setRaRegion(String raRegion) { this.raRegion = raRegion; }
    public String getRaRegion() {
        return raRegion;
    }

    /**
     * Setting a part leaves raAddress alone, so the part only shows through getRaAddress while
     * raAddress is empty.
     */
    public void setRaAutoFill(String part) {
        this.raAutoFill = part;
    }

    public void setRaDetail(String part) {
        this.raDetail = part;
    }






    public void setAddressLongCode(String addressLongCode) {
        this.addressLongCode = addressLongCode;
    }

    public String getAddressLongCode() {
        return addressLongCode;
    }


    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        // Same rule as getRaAddress, falling back to addressAutoFill followed by addressDetail.
        if (!TextUtils.isEmpty(address))
            return address;

        return __concat2(addressAutoFill, addressDetail);
    }

    public void setAddressCode(String addressCode) { this.addressCode = addressCode; }
    public String getAddressCode() {
        return addressCode;
    }


    public void setAddressRegion(String addressRegion) { this.addressRegion = addressRegion; }
    public String getAddressRegion() {
        return addressRegion;
    }

    public void setAddressAutoFill(String part) {
        this.addressAutoFill = part;
    }

    public void setAddressDetail(String detail) {
        this.addressDetail = detail;
    }



    public int getTypeCode() {
        return typeCode;
    }

    public int getResidentId() {
        return residentId;
    }



    public String getRaDetail() { return raDetail; }

    public String getAddressDetail() { return addressDetail; }



    public int[] getPhotoIds() { return photoIds; }
    public int[] getSignatureIds() { return signatureIds; }


    @Override
    public String toString() {
        // Lists the base fields and the address texts and parts, but omits typeCode, residentId,
        // raRegion, addressRegion, addressCode and the id arrays.
        return "UserBean{" +
                super.toString() +
                ", idSigned=" + idSigned +
                ", address='" + address + '\'' +
                ", addressLongCode='" + addressLongCode + '\'' +
                ", raAddress='" + raAddress + '\'' +
                ", raLongCode='" + raLongCode + '\'' +
                ", raAutoFill='" + raAutoFill + '\'' +
                ", addressAutoFill='" + addressAutoFill + '\'' +
                ", addressDetail='" + addressDetail + '\'' +
                ", raDetail='" + raDetail + '\'' +
                '}';
    }
}
