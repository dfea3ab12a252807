// Stand-in for the host's shelf goods item.
package com.yymobile.core.business;

public class BusinessGoodsInfo {
    public String pid;
    public int mallType;
    public String name;
    public String price;
    public boolean isRecommending;

    public BusinessGoodsInfo(String pid, int mallType, String name, String price) {
        this.pid = pid;
        this.mallType = mallType;
        this.name = name;
        this.price = price;
    }
}
