/*
 * Immutable row of goods totals: the constructor takes all five values at once and the class
 * offers only getters, so a changed figure means building a new instance. The count is an int,
 * while money and commission are doubles that keep fractional amounts.
 */
package com.belrivel.yixuejie.bean;

public class CargoIncomeBean {
    private  int goodsPictures;
    private String goodsName;
    private int totalcount;
    private double totalmoney;
    private double total_commission;

    public CargoIncomeBean(int goodsPictures, String goodsName, int totalcount, double totalmoney, double total_commission) {
        this.goodsPictures = goodsPictures;
        this.goodsName = goodsName;
        this.totalcount = totalcount;
        this.totalmoney = totalmoney;
        this.total_commission = total_commission;
    }

    public int getGoodsPictures() {
        return goodsPictures;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public double getTotalmoney() {
        return totalmoney;
    }

    public double getTotal_commission() {
        return total_commission;
    }
}
