/*
 * Carries one product as received from a network result and exposes it to display code through the
 * ImageBean interface. Raw fields are filled through setters and read through getters. The
 * underscore methods translate them into ImageBean terms, sometimes from differently named fields;
 * for example, the shown price comes from discountPrice and the original price comes from price.
 * Some ImageBean members give fixed answers: the count is always 0, the weight is always null, the
 * tips text is constant, and set_count always throws ShouldNotInvokeException. toString prints
 * most of the raw fields.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.exception.ShouldNotInvokeException;
import com.garrolor.model.product.ImageBean;

import java.util.Collections;
import java.util.List;

public class ProductDataBean implements ImageBean {
    private String appnumber;
    private String batch;
    private String begindate;
    private int capacity;
    private String companyCode;
    private String companyName;
    private int companyType;
    private int convertvalue;

    private String createtime;
    private int creator;
    private String describes;
    /**
     * Served as the ImageBean price by get_price.
     */
    private float discountPrice;
    private String enddate;
    private int flag;
    private String goodNum;
    private String goodsImage;
    private int goodsid;
    private String name;
    /**
     * Returned only by getOriginalPrice. get_originalPrice reads price instead.
     */
    private float originalPrice;
    private String periodofvalidity;
    /**
     * Served as the ImageBean original price by get_originalPrice.
     */
    private float price;
    private String productAddress;
    /**
     * Returned as the manufacturer by get_manufacturer, while companyName is returned as the
     * brand.
     */
    private String productCompanyName;
    /**
     * Also turned into the specification text by get_specification.
     */
    private int productCount;
    private String productNum;
    private int productType;
    private String productTypeVal;
    private String remarks;
    private String specifications;
    /**
     * Points returned for this product, read through get_returnIntegral.
     */
    private int returnIntegralCount;
    
    public int getReturnIntegralCount() {
		return returnIntegralCount;
	}
    
    public void setReturnIntegralCount(int returnIntegralCount) {
		this.returnIntegralCount = returnIntegralCount;
	}
    
    /**
     * The single entry of get_extraImageUrlList.
     */
    private String specificationImage;
    
	public String getSpecificationImage() {
		return specificationImage;
	}
	public void setSpecificationImage(String specificationImage) {
		this.specificationImage = specificationImage;
	}
	/**
	 * Served as the thumbnail URL by get_thumbImageUrl, while goodsImage serves the full image
	 * URL.
	 */
	private String goodsImageThumbnail;
	public String getGoodsImageThumbnail() {
		return goodsImageThumbnail;
	}
	public void setGoodsImageThumbnail(String goodsImageThumbnail) {
		this.goodsImageThumbnail = goodsImageThumbnail;
	}
	private int updater;

    private String updatetime;
    private String unit;
    
    /**
     * Stored and printed by toString. No ImageBean method reads it.
     */
    private int integralPay;
    
    

	public int getIntegralPay() {
		return integralPay;
	}
	public void setIntegralPay(int integralPay) {
		this.integralPay = integralPay;
	}

    @Override
    public void set_count(int _count) {
    	// The count cannot be changed on this bean; this always throws ShouldNotInvokeException.
    	throw new ShouldNotInvokeException();
    }

    public void setAppnumber(String appnumber) {
        this.appnumber = appnumber;
    }
    public void setBatch(String batch) {
        this.batch = batch;
    }
    public void setBegindate(String begindate) {
        this.begindate = begindate;
    }
    public void setCapacity(int capacity) {
        this.capacity = capacity;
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
    public void setConvertvalue(int convertvalue) {
        this.convertvalue = convertvalue;
    }
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
    public void setCreator(int creator) {
        this.creator = creator;
    }
    public void setDescribes(String describes) {
        this.describes = describes;
    }
    public void setDiscountPrice(float discountPrice) {
        this.discountPrice = discountPrice;
    }
    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }
    public void setFlag(int flag) {
        this.flag = flag;
    }
    public void setGoodNum(String goodNum) {
        this.goodNum = goodNum;
    }
    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }
    public void setGoodsid(int goodsid) {
        this.goodsid = goodsid;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }
    public void setPeriodofvalidity(String periodofvalidity) {
        this.periodofvalidity = periodofvalidity;
    }
    public void setPrice(float price) {
        this.price = price;
    }
    public void setProductAddress(String productAddress) {
        this.productAddress = productAddress;
    }
    public void setProductCompanyName(String productCompanyName) {
        this.productCompanyName = productCompanyName;
    }
    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }
    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }
	public void setProductType(int productType) {
		this.productType = productType;
	}
    public void setProductTypeVal(String productTypeVal) {
        this.productTypeVal = productTypeVal;
    }
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }
    public void setUpdater(int updater) {
        this.updater = updater;
    }
    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
    public void setUnit(String unit) {
        this.unit = unit;
    }
    public String getAppnumber() {
        return appnumber;
    }
    public String getBatch() {
        return batch;
    }
    public String getBegindate() {
        return begindate;
    }
    public int getCapacity() {
        return capacity;
    }
    public String getCompanyCode() {
        return companyCode;
    }
    public String getCompanyName() {
        return companyName;
    }
    public int getCompanyType() {
        return companyType;
    }
    public int getConvertvalue() {
        return convertvalue;
    }
    public String getCreatetime() {
        return createtime;
    }
    public int getCreator() {
        return creator;
    }
    public String getDescribes() {
        return describes;
    }
    public float getDiscountPrice() {
        return discountPrice;
    }
    public String getEnddate() {
        return enddate;
    }
    public int getFlag() {
        return flag;
    }
    public String getGoodNum() {
        return goodNum;
    }
    public String getGoodsImage() {
        return goodsImage;
    }
    public int getGoodsid() {
        return goodsid;
    }
    public String getName() {
        return name;
    }
    public float getOriginalPrice() {
        return originalPrice;
    }
    public String getPeriodofvalidity() {
        return periodofvalidity;
    }
    public float getPrice() {
        return price;
    }
    public String getProductAddress() {
        return productAddress;
    }
    public String getProductCompanyName() {
        return productCompanyName;
    }
    public int getProductCount() {
        return productCount;
    }
    public String getProductNum() {
        return productNum;
    }

	/**
	 * Marked deprecated, but setProductType still sets the field and toString still prints it.
	 */
	@Deprecated
	public int getProductType() {
		return productType;
	}

	public String getProductTypeVal() {
        return productTypeVal;
    }
    public String getRemarks() {
        return remarks;
    }
    public String getSpecifications() {
        return specifications;
    }
    public int getUpdater() {
        return updater;
    }
    public String getUpdatetime() {
        return updatetime;
    }
    public String getUnit() {
        return unit;
    }

	@Override
	public String toString() {
		// Each string field is wrapped in single quotes, so a null one prints as 'null'. Numbers
		// print bare; for example, capacity 500 shows as capacity=500. productCompanyName,
		// specificationImage and goodsImageThumbnail do not appear in the output.
		return "ProductDataBean{" +
				"appnumber='" + appnumber + '\'' +
				", batch='" + batch + '\'' +
				", begindate='" + begindate + '\'' +
				", capacity=" + capacity +
				", companyCode='" + companyCode + '\'' +
				", companyName='" + companyName + '\'' +
				", companyType=" + companyType +
				", convertvalue=" + convertvalue +
				", createtime='" + createtime + '\'' +
				", creator=" + creator +
				", describes='" + describes + '\'' +
				", discountPrice=" + discountPrice +
				", enddate='" + enddate + '\'' +
				", flag=" + flag +
				", goodNum='" + goodNum + '\'' +
				", goodsImage='" + goodsImage + '\'' +
				", goodsid=" + goodsid +
				", integralPay=" + integralPay +
				", name='" + name + '\'' +
				", originalPrice=" + originalPrice +
				", periodofvalidity='" + periodofvalidity + '\'' +
				", price=" + price +
				", productAddress='" + productAddress + '\'' +
				", productCount=" + productCount +
				", productNum='" + productNum + '\'' +
				", productType=" + productType +
				", productTypeVal='" + productTypeVal + '\'' +
				", remarks='" + remarks + '\'' +
				", returnIntegralCount=" + returnIntegralCount +
				", specifications='" + specifications + '\'' +
				", unit='" + unit + '\'' +
				", updater=" + updater +
				", updatetime='" + updatetime + '\'' +
				'}';
	}

	@Override
	public int get_count() {
		// Always 0, whatever productCount holds.
		return 0;
	}

	@Override
	public String get_imageUrl() {
		return getGoodsImage();
	}

	@Override
	public String get_thumbImageUrl() {
		return goodsImageThumbnail;
	}

	@Override
	public float get_price() {
		// The discounted price is the one shown as the price. For example, price 20.0 with
		// discountPrice 15.5 gives 15.5 here and 20.0 from get_originalPrice.
		return getDiscountPrice();
	}

	@Override
	public String get_specification() {
		// The numeric productCount becomes the specification text by string concatenation, so 12
		// gives "12". The specifications field is not used here.
		return productCount+"";
	}

	@Override
	public String get_name() {
		return getName();
	}

	@Override
	public String get_approvalNumber() {
		return getAppnumber();
	}

	@Override
	public String get_manufacturer() {
		return getProductCompanyName();
	}

	@Override
	public String get_brand() {
		// The brand is companyName, while get_manufacturer uses productCompanyName.
		return getCompanyName();
	}

	@Override
	public String get_goodNumber() {
		return getGoodNum();
	}

	@Override
	public String get_tips() {
		// A fixed notice, the same for every product. It says packaging changes often and that,
		// where goods differ from the picture, the goods received are what count.
		return "部分商品包装更换频繁，如货品与图片不完全一致，请以收到的货物为准。";
	}

	@Override
	public float get_originalPrice() {
		return getPrice();
	}

	@Override
	public int get_returnIntegral() {
		return returnIntegralCount;
	}

	@Override
	public List<String> get_extraImageUrlList() {
		// Collections.singletonList gives an immutable one-element list. If no specification image
		// was set, that element is null; the list is not empty.
		return Collections.singletonList(getSpecificationImage());
	}

	@Override
	public String get_description() {
		return getDescribes();
	}

	@Override
	public String get_weight() {
		// This bean holds no weight, so it always returns null.
		return null;
	}
}
