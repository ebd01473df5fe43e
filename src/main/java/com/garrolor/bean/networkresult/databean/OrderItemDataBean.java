/*
 * Holds one order as received from a network result and exposes it through the OrderBean
 * interface; it is also Serializable, so it can be passed as a whole object. Plain getters and
 * setters fill and read the raw fields. The underscore-prefixed methods below map those raw fields
 * onto OrderBean names, for example neetpayment becomes the original price and flag becomes the
 * status flag. Line items are held as a list of OrderItemListDataBean and handed out unchanged by
 * get_orderItemList. Identity for equals and hashCode rests only on orderid.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.exception.ShouldNotInvokeException;
import com.garrolor.model.section.OrderBean;
import com.garrolor.model.section.OrderItemBean;
import com.garrolor.util.ValueParser;

import java.io.Serializable;
import java.util.List;

public class OrderItemDataBean implements OrderBean,Serializable  {
    /**
     * Amount actually paid, returned to OrderBean callers by get_actualPayPrice.
     */
    private float actualpayment;
	private String begintime;
    private String begintimeStr;
    private String companycode;
    private String companyname;
    private int companytype;
    /**
     * Kept as text. get_couponExchangePrice parses it into a float on every call instead of
     * storing a number.
     */
    private String couponsValue;
    private String createtime;
    private int creator;
    private String dicType;
    private String endtime;
    private String endtimeStr;
	/**
	 * Numeric order status, exposed as get_orderStatusFlag. flagValue below holds the text that
	 * get_orderStatusString returns.
	 */
	private int flag;
	private String flagValue;
    private String goodsname;
    /**
     * Points used on the order, returned by get_integralPaid.
     */
    private int integralexchange;
    private String invoiceCompanyName;
    private int invoiceType;
    private String invoiceTypeVal;
    private String invoicecontent;
    /**
     * Read by both get_contactMobilePhone and get_contactTelephone, so the two contact numbers are
     * always identical.
     */
    private String mobilephone;
    /**
     * Served as the original price by get_originalPrice, separately from actualpayment.
     */
    private float neetpayment;
    /**
     * Line items of this order. getOrderItemsList and get_orderItemList both return this same list
     * reference, so changes a caller makes to it are seen here.
     */
    private List<OrderItemListDataBean> orderItemsList;
    /**
     * Sole basis of equals and hashCode. Changing it with setOrderid after the bean has been put
     * in a HashSet or used as a HashMap key moves it to a different hash bucket.
     */
    private int orderid;
    private String ordernum;
    private float paymenttype;
    private String paymenttypeStr;
    private String receiptaddressStr;
    private int receiptaddressid;
    private String receiptname;
    private float status;
    private String toOrderids;
    private int updater;
    private String updatetime;
    public void setActualpayment(float actualpayment) {
        this.actualpayment = actualpayment;
    }
    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }
    public void setBegintimeStr(String begintimeStr) {
        this.begintimeStr = begintimeStr;
    }
    public void setCompanycode(String companycode) {
        this.companycode = companycode;
    }
    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }
    public void setCompanytype(int companytype) {
        this.companytype = companytype;
    }
    public void setCouponsValue(String couponsValue) {
        this.couponsValue = couponsValue;
    }
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
    public void setCreator(int creator) {
        this.creator = creator;
    }
    public void setDicType(String dicType) {
        this.dicType = dicType;
    }
    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
    public void setEndtimeStr(String endtimeStr) {
        this.endtimeStr = endtimeStr;
    }
    public void setFlag(int flag) {
        this.flag = flag;
    }
    public void setFlagValue(String flagValue) {
        this.flagValue = flagValue;
    }
    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }
    public void setIntegralexchange(int integralexchange) {
        this.integralexchange = integralexchange;
    }
    public void setInvoiceCompanyName(String invoiceCompanyName) {
        this.invoiceCompanyName = invoiceCompanyName;
    }
    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }
    public void setInvoiceTypeVal(String invoiceTypeVal) {
        this.invoiceTypeVal = invoiceTypeVal;
    }
    public void setInvoicecontent(String invoicecontent) {
        this.invoicecontent = invoicecontent;
    }
    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }
    public void setNeetpayment(float neetpayment) {
        this.neetpayment = neetpayment;
    }
    public void setOrderItemsList(List<OrderItemListDataBean> orderItemsList) {
        this.orderItemsList = orderItemsList;
    }
    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }
    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }
    public void setPaymenttype(float paymenttype) {
        this.paymenttype = paymenttype;
    }
    public void setPaymenttypeStr(String paymenttypeStr) {
        this.paymenttypeStr = paymenttypeStr;
    }
    public void setReceiptaddressStr(String receiptaddressStr) {
        this.receiptaddressStr = receiptaddressStr;
    }
    public void setReceiptaddressid(int receiptaddressid) {
        this.receiptaddressid = receiptaddressid;
    }
    public void setReceiptname(String receiptname) {
        this.receiptname = receiptname;
    }
    public void setStatus(float status) {
        this.status = status;
    }
    public void setToOrderids(String toOrderids) {
        this.toOrderids = toOrderids;
    }
    public void setUpdater(int updater) {
        this.updater = updater;
    }
    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
    public float getActualpayment() {
        return actualpayment;
    }
    public String getBegintime() {
        return begintime;
    }
    public String getBegintimeStr() {
        return begintimeStr;
    }
    public String getCompanycode() {
        return companycode;
    }
    public String getCompanyname() {
        return companyname;
    }
    public int getCompanytype() {
        return companytype;
    }
    public String getCouponsValue() {
        return couponsValue;
    }
    public String getCreatetime() {
        return createtime;
    }
    public int getCreator() {
        return creator;
    }
    public String getDicType() {
        return dicType;
    }
    public String getEndtime() {
        return endtime;
    }
    public String getEndtimeStr() {
        return endtimeStr;
    }
    public int getFlag() {
        return flag;
    }
    public String getFlagValue() {
        return flagValue;
    }
    public String getGoodsname() {
        return goodsname;
    }
    public int getIntegralexchange() {
        return integralexchange;
    }
    public String getInvoiceCompanyName() {
        return invoiceCompanyName;
    }
    public int getInvoiceType() {
        return invoiceType;
    }
    public String getInvoiceTypeVal() {
        return invoiceTypeVal;
    }
    public String getInvoicecontent() {
        return invoicecontent;
    }
    public String getMobilephone() {
        return mobilephone;
    }
    public float getNeetpayment() {
        return neetpayment;
    }
    public List<OrderItemListDataBean> getOrderItemsList() {
        return orderItemsList;
    }
    public int getOrderid() {
        return orderid;
    }
    public String getOrdernum() {
        return ordernum;
    }
    public float getPaymenttype() {
        return paymenttype;
    }
    public String getPaymenttypeStr() {
        return paymenttypeStr;
    }
    public String getReceiptaddressStr() {
        return receiptaddressStr;
    }
    public int getReceiptaddressid() {
        return receiptaddressid;
    }
    public String getReceiptname() {
        return receiptname;
    }
    public float getStatus() {
        return status;
    }
    public String getToOrderids() {
        return toOrderids;
    }
    public int getUpdater() {
        return updater;
    }
    public String getUpdatetime() {
        return updatetime;
    }
	@Override
	public boolean equals(Object o) {
		// Any OrderItemDataBean, including a subclass instance, with the same orderid counts as
		// equal. For example, two beans with orderid 42 but different ordernum values compare
		// equal.
		if(o!=null&&o instanceof OrderItemDataBean){
			OrderItemDataBean bean=(OrderItemDataBean)o;
			return getOrderid()==bean.getOrderid();
		}
		return false;
	}
	@Override
	public int hashCode() {
		// Returns the id itself, so equal beans, which share an orderid, also share a hash code.
		return getOrderid();
	}
	@Override
	public float get_actualPayPrice() {
		return getActualpayment();
	}
	@Override
	public int get_integralPaid() {
		return getIntegralexchange();
	}
	@Override
	public float get_couponExchangePrice() {
		// Parsed fresh on each call from the coupon text through the shared ValueParser instance.
		// What a null or non-numeric string yields depends on that parser.
		return ValueParser.getInstance().parseFloat(getCouponsValue());
	}
	@Override
	public float get_originalPrice() {
		// The original price comes from neetpayment, not actualpayment. A discounted order
		// therefore reports different figures here and from get_actualPayPrice.
		return getNeetpayment();
	}
	@Override
	public String get_createTime() {
		return getCreatetime();
	}
	@Override
	public String get_invoiceContent() {
		return getInvoicecontent();
	}
	@Override
	public String get_invoiceTypeValue() {
		return getInvoiceTypeVal();
	}
	@Override
	public int get_orderId() {
		return getOrderid();
	}
	/**
	 * The order id can only be changed through setOrderid. This setter always throws
	 * ShouldNotInvokeException.
	 */
	public void set_orderId(int orderId) {
		throw new ShouldNotInvokeException();
	}
	@Override
	public List<? extends OrderItemBean> get_orderItemList() {
		// Returns the stored list typed as a list of OrderItemBean. The wildcard stops callers
		// adding items other than null through this reference, but it is still the same list
		// object.
		return getOrderItemsList();
	}
	@Override
	public String get_orderNumber() {
		return getOrdernum();
	}
	@Override
	public int get_orderStatusFlag() {
		return getFlag();
	}
	@Override
	public String get_orderStatusString() {
		return getFlagValue();
	}
	@Override
	public String get_contactName() {
		return getReceiptname();
	}
	public String get_contactTelephone() {
		// Telephone and mobile phone both resolve to the mobilephone field, because this call goes
		// through get_contactMobilePhone.
		return get_contactMobilePhone();
	}
	@Override
	public String get_contactAddress() {
		return getReceiptaddressStr();
	}
	@Override
	public String get_invoiceName() {
		return getInvoiceCompanyName();
	}
	@Override
	public int get_invoiceType() {
		return getInvoiceType();
	}
	@Override
	public String get_contactMobilePhone() {
		return getMobilephone();
	}
    
}
