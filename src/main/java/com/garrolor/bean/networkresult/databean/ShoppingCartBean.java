/*
 * Represents one product line in a shopping cart and adapts it to CartItem. The
 * underscore-prefixed methods map the interface's names onto this bean's fields: the interface
 * price is the discount price, the count reads and writes quantity, and the id is the cart id as
 * text. is_title always returns false, so each instance acts as a product line, never a header
 * row. The checked flag is selection state and affects nothing else in this class.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.model.product.CartItem;
import com.garrolor.util.ValueParser;

public class ShoppingCartBean implements CartItem {

	private String companyCode;
	private String companyName;
	private int companyType;
	private float discountPrice;
	private int flag;
	private String goodsImage;
	private String goodsImageThumbnail;
	private String goodsName;
	private String goodsNum;
	// 0：不能使用积分，1：可以使用积分
	private int integralPay;
	/**
	 * Kept as text and converted to an int only when get_maxUseIntegral is called.
	 */
	private String maxUseIntegral;
	private float price;
	private int productType;

	private String productTypeVal;

	private int quantity;

	private int returnIntegralCount;

	private int shoppingcartid;
	private String specificationImage;
	private float totalPrice;
	private int userid;

	/**
	 * Written by set_checked and read by is_checked and toString; no other logic here depends on
	 * it.
	 */
	private boolean checked;

	public String getCompanyCode() {
		return companyCode;
	}

	public String getCompanyName() {
		return companyName;
	}

	public int getCompanyType() {
		return companyType;
	}

	public float getDiscountPrice() {
		return discountPrice;
	}

	public int getFlag() {
		return flag;
	}

	public String getGoodsImage() {
		return goodsImage;
	}

	public String getGoodsImageThumbnail() {
		return goodsImageThumbnail;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsNum() {
		return goodsNum;
	}

	public int getIntegralPay() {
		return integralPay;
	}

	public String getMaxUseIntegral() {
		return maxUseIntegral;
	}

	public float getPrice() {
		return price;
	}

	public int getProductType() {
		return productType;
	}

	public String getProductTypeVal() {
		return productTypeVal;
	}

	public int getQuantity() {
		return quantity;
	}

	public int getReturnIntegralCount() {
		return returnIntegralCount;
	}

	public int getShoppingcartid() {
		return shoppingcartid;
	}

	public String getSpecificationImage() {
		return specificationImage;
	}

	public float getTotalPrice() {
		return totalPrice;
	}

	public int getUserid() {
		return userid;
	}

	@Override
	public String get_companyCode() {
		return getCompanyCode();
	}

	@Override
	public int get_count() {
		return getQuantity();
	}

	@Override
	public String get_goodNumber() {
		return getGoodsNum();
	}

	/**
	 * Converts the int cart id to text by concatenating it with "", so 57 becomes "57". An unset
	 * id yields "0".
	 */
	@Override
	public String get_id() {
		return getShoppingcartid() + "";
	}

	/**
	 * Parsing is delegated to ValueParser's shared instance on every call, so the result for null
	 * or non-numeric text depends on that parser.
	 */
	@Override
	public int get_maxUseIntegral() {
		return ValueParser.getInstance().parseInt(getMaxUseIntegral());
	}

	@Override
	public String get_name() {
		return getGoodsName();
	}

	/**
	 * CartItem sees discountPrice, not price. Neither price nor totalPrice is exposed through the
	 * interface.
	 */
	@Override
	public float get_price() {
		return getDiscountPrice();
	}

	@Override
	public int get_shoppingCartId() {
		return getShoppingcartid();
	}

	@Override
	public String get_thumbImageUrl() {
		return getGoodsImageThumbnail();
	}

	@Override
	public boolean is_checked() {
		return checked;
	}

	/**
	 * Only an integralPay of exactly 1 returns true; 0 and any other value return false.
	 */
	@Override
	public boolean is_integralValid() {
		return getIntegralPay() == 1;
	}

	/**
	 * Constant false, so wherever CartItem rows are tested for being titles, this bean always
	 * counts as an item.
	 */
	@Override
	public boolean is_title() {
		return false;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCompanyType(int companyType) {
		this.companyType = companyType;
	}

	public void setDiscountPrice(float discountPrice) {
		this.discountPrice = discountPrice;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setGoodsImage(String goodsImage) {
		this.goodsImage = goodsImage;
	}

	public void setGoodsImageThumbnail(String goodsImageThumbnail) {
		this.goodsImageThumbnail = goodsImageThumbnail;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsNum(String goodsNum) {
		this.goodsNum = goodsNum;
	}

	public void setIntegralPay(int integralPay) {
		this.integralPay = integralPay;
	}

	public void setMaxUseIntegral(String maxUseIntegral) {
		this.maxUseIntegral = maxUseIntegral;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public void setProductTypeVal(String productTypeVal) {
		this.productTypeVal = productTypeVal;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setReturnIntegralCount(int returnIntegralCount) {
		this.returnIntegralCount = returnIntegralCount;
	}

	public void setShoppingcartid(int shoppingcartid) {
		this.shoppingcartid = shoppingcartid;
	}

	public void setSpecificationImage(String specificationImage) {
		this.specificationImage = specificationImage;
	}

	public void setTotalPrice(float totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	@Override
	public void set_checked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public void set_count(int count) {
		setQuantity(count);
	}

	/**
	 * Prints every field except goodsImage, goodsImageThumbnail, maxUseIntegral and
	 * specificationImage.
	 */
	@Override
	public String toString() {
		return "ShoppingCartBean{companyCode='" + companyCode
				+ "', companyName='" + companyName + "', companyType="
				+ companyType + ", discountPrice=" + discountPrice + ", flag="
				+ flag + ", goodsName='" + goodsName + "', goodsNum='" + goodsNum
				+ "', integralPay=" + integralPay + ", price=" + price
				+ ", productType=" + productType + ", productTypeVal='"
				+ productTypeVal + "', quantity=" + quantity
				+ ", returnIntegralCount=" + returnIntegralCount
				+ ", shoppingcartid=" + shoppingcartid + ", totalPrice="
				+ totalPrice + ", userid=" + userid + ", checked=" + checked
				+ "}";
	}

}
