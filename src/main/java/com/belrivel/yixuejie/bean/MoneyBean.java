/*
 * Plain price holder with a normal price, a member price and an attribute id, all strings. Unlike
 * the response models, it does not extend BaseResult.
 */
package com.belrivel.yixuejie.bean;

public class MoneyBean {
    private String money;
    private String vipMoney;
    /**
     * Text here, while ChooseListGoodDate's attribute id is an int.
     */
    private String attribute_id;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getVipMoney() {
        return vipMoney;
    }

    public void setVipMoney(String vipMoney) {
        this.vipMoney = vipMoney;
    }

    public String getAttribute_id() {
        return attribute_id;
    }

    public void setAttribute_id(String attribute_id) {
        this.attribute_id = attribute_id;
    }
}
