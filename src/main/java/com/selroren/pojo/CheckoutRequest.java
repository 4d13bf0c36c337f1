/*
 * Gathers an Item, a payment method string and a DeliveryInfo, held under the field name user,
 * behind plain accessors.
 */
package com.selroren.pojo;

import java.io.Serializable;

public class CheckoutRequest implements Serializable{
    private Item item;

    private String payment_method;

    private DeliveryInfo user;

    public Item getItem ()
    {
        return item;
    }


    public String getPayment_method() {
        return payment_method;
    }

    public DeliveryInfo getUser ()
    {
        return user;
    }

    public void setItem (Item item)
    {
        this.item = item;
    }


    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public void setUser (DeliveryInfo user)
    {
        this.user = user;
    }

    @Override
    public String toString()
    {
        // payment_method is not printed, so this text never shows which payment method was set.
        return "ClassPojo [item = "+item+", user = "+user+"]";
    }
}
