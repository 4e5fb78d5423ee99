/*
 * Mutable row of gift totals filled through setters. There is no constructor with arguments, so a
 * new instance starts with zero counts and amounts and a null name until each setter runs.
 */
package com.belrivel.yixuejie.bean;

public class GivingGiftBean {
    private int giftsPictures;
    private String giftsName;
    /**
     * The count is whole-numbered, while the money and commission fields below are doubles that
     * keep fractional amounts.
     */
    private int total_giftscount;
    private double total_giftmoney;
    private double total_giftcommission;

    public int getGiftsPictures() {
        return giftsPictures;
    }

    public void setGiftsPictures(int giftsPictures) {
        this.giftsPictures = giftsPictures;
    }

    public String getGiftsName() {
        return giftsName;
    }

    public void setGiftsName(String giftsName) {
        this.giftsName = giftsName;
    }

    public int getTotal_giftscount() {
        return total_giftscount;
    }

    public void setTotal_giftscount(int total_giftscount) {
        this.total_giftscount = total_giftscount;
    }

    public double getTotal_giftmoney() {
        return total_giftmoney;
    }

    public void setTotal_giftmoney(double total_giftmoney) {
        this.total_giftmoney = total_giftmoney;
    }

    public double getTotal_giftcommission() {
        return total_giftcommission;
    }

    public void setTotal_giftcommission(double total_giftcommission) {
        this.total_giftcommission = total_giftcommission;
    }
}
