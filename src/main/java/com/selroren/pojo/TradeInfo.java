package com.selroren.pojo;

import java.io.Serializable;

/**
 * Trade terms of a product; only the price is used.
 */
public class TradeInfo implements Serializable {

    private String price;

    public String getPrice() {
        return price;
    }
}
