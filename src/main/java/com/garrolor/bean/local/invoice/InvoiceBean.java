/*
 * Holds one invoice's type, title and content. Each constructor fills either the type object or
 * only the type's name, and the other field stays null, so a reader must use the one its own
 * screen was built with.
 */
package com.garrolor.bean.local.invoice;

import com.garrolor.interfaces.dictionary.DictionaryItemExtra;

import java.io.Serializable;

/**
 * 发票信息：类型、抬头和内容。填写发票时带类型对象，订单详情只有类型名称。
 */
public class InvoiceBean implements Serializable {
    private DictionaryItemExtra invoiceType;
    private String typeName;
    private final String name;
    private final String content;

    public InvoiceBean(DictionaryItemExtra invoiceType, String name, String content) {
        this.invoiceType = invoiceType;
        this.name = name;
        this.content = content;
    }

    public InvoiceBean(String typeName, String name, String content) {
        this.typeName = typeName;
        this.name = name;
        this.content = content;
    }

    public DictionaryItemExtra getInvoiceType() {
        return invoiceType;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
