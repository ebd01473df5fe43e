/*
 * Represents one line item of an order, as held in OrderItemDataBean's item list, and exposes it
 * through both OrderItemBean and OrderItem. Raw fields are read and written through ordinary
 * getters and setters. The underscore methods map a few of them (thumbnail, paid price, count,
 * name, returned points) onto the interfaces. Several interface methods always throw
 * ShouldNotInvokeException: the count setter, the two status accessors and the two splice-string
 * accessors. The owning order id is not one of the raw fields, so it stays 0 until set_orderId is
 * called.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.exception.ShouldNotInvokeException;
import com.garrolor.model.section.OrderItem;
import com.garrolor.model.section.OrderItemBean;

public class OrderItemListDataBean implements OrderItemBean,OrderItem{
    private float actualpayment;
    private String companyname;
    private String createtime;
    private int creator;
    private float currencypay;
    private int flag;
    private String goodsImage;
    private String goodsImageThumbnail;
    private int goodscount;
    private String goodsname;
    private String goodsnum;
    private int intgralpay;
    private float neetpayment;
    private String ordernum;
    private String paymenttype;
    private String specificationImage;
    private int updater;
    private String updatetime;
    /**
     * Points returned for this item, read through get_returnIntegral.
     */
    private int returnIntegralCount;
    
    @Override
	public int get_returnIntegral() {
		return getReturnIntegralCount();
	}

    public int getReturnIntegralCount() {
		return returnIntegralCount;
	}
    
    public void setReturnIntegralCount(int returnIntegralCount) {
		this.returnIntegralCount = returnIntegralCount;
	}

    
    @Override
    public OrderItem.OrderItemType getItemType() {
    	// Every instance reports the plain Item type, and no field changes this.
    	return OrderItem.OrderItemType.Item;
    }
    @Override
    public String get_thumbImageUrl() {
    	return goodsImageThumbnail;
    }
    @Override
    public float get_price() {
    	// The price is the amount actually paid (actualpayment), not neetpayment.
    	return actualpayment;
    }
    @Override
    public String get_reOrderItemsIdSpliceString() {
    	// Always throws ShouldNotInvokeException, like the other splice-string accessor and the
    	// two status accessors below.
    	throw new ShouldNotInvokeException();
    }
    @Override
    public void set_count(int count) {
    	// The count is read-only here. It always comes from goodscount, which only setGoodscount
    	// changes.
    	throw new ShouldNotInvokeException();
    }
    @Override
    public int get_count() {
    	return goodscount;
    }
    @Override
    public int get_orderStatusFlag() {
    	throw new ShouldNotInvokeException();
    }
    @Override
    public String get_orderStatusString() {
    	throw new ShouldNotInvokeException();
    }
    @Override
    public String get_reOrderItemsCountSpliceString() {
    	throw new ShouldNotInvokeException();
    }
    @Override
    public String get_name() {
    	return goodsname;
    }
    /**
     * Order id of the parent order. It is not filled from the line-item fields, so it keeps the
     * default 0 until set_orderId runs.
     */
    private int _orderId;
    @Override
    public int get_orderId() {
    	return _orderId;
    }
    public void set_orderId(int orderId) {
    	_orderId=orderId;
    }
	public float getActualpayment() {
		return actualpayment;
	}
	public String getCompanyname() {
		return companyname;
	}
	public String getCreatetime() {
		return createtime;
	}
	public int getCreator() {
		return creator;
	}
	public float getCurrencypay() {
		return currencypay;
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
	public int getGoodscount() {
		return goodscount;
	}
	public String getGoodsname() {
		return goodsname;
	}
	public String getGoodsnum() {
		return goodsnum;
	}
	public int getIntgralpay() {
		return intgralpay;
	}
	public float getNeetpayment() {
		return neetpayment;
	}
	public String getOrdernum() {
		return ordernum;
	}
	public String getPaymenttype() {
		return paymenttype;
	}
	public String getSpecificationImage() {
		return specificationImage;
	}
	public int getUpdater() {
		return updater;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public void setActualpayment(float actualpayment) {
		this.actualpayment = actualpayment;
	}
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setCreator(int creator) {
		this.creator = creator;
	}
	public void setCurrencypay(float currencypay) {
		this.currencypay = currencypay;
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
	public void setGoodscount(int goodscount) {
		this.goodscount = goodscount;
	}
	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}
	public void setGoodsnum(String goodsnum) {
		this.goodsnum = goodsnum;
	}
	public void setIntgralpay(int intgralpay) {
		this.intgralpay = intgralpay;
	}
	public void setNeetpayment(float neetpayment) {
		this.neetpayment = neetpayment;
	}
	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}
	public void setPaymenttype(String paymenttype) {
		this.paymenttype = paymenttype;
	}
	public void setSpecificationImage(String specificationImage) {
		this.specificationImage = specificationImage;
	}
	public void setUpdater(int updater) {
		this.updater = updater;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	/**
	 * Stored and returned as given. No interface method reads it.
	 */
	private int orderIntersid;
	public int getOrderIntersid() {
		return orderIntersid;
	}
	public void setOrderIntersid(int orderIntersid) {
		this.orderIntersid = orderIntersid;
	}
    
}
