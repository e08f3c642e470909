package com.jalvatro.global.model;

import java.io.Serializable;

/**
 * One pay item. Each value is a string of digits, drawn digit by digit by the pay screens.
 */
public class TjPayDataItem implements Serializable {

    private static final long serialVersionUID = -4305960137329584201L;

    private String gold;
    private String givegold;
    private String money;
    private String discount;

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getGivegold() {
        return givegold;
    }

    public void setGivegold(String givegold) {
        this.givegold = givegold;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

}
