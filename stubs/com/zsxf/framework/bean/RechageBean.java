// Stands in for the maker's framework (com.zsxf.framework): one VIP product; itemSelect is the client's selection mark.
package com.zsxf.framework.bean;

public class RechageBean {
    private String id;
    private String name;
    private double salePrice;
    private double price;
    private Integer signType;
    private String itemSelect = "0";

    public String getName() {
        return name;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public double getPrice() {
        return price;
    }

    public Integer getSignType() {
        return signType;
    }

    public String getItemSelect() {
        return itemSelect;
    }

    public void setItemSelect(String itemSelect) {
        this.itemSelect = itemSelect;
    }
}
