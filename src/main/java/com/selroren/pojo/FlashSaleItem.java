/*
 * Ties one product to a flash sale with a discount and a weight. It holds both a Product object
 * and a product_id, plus the parent sale's id, as strings. Accessors are plain, and toString nests
 * the product's own text.
 */
package com.selroren.pojo;

import java.io.Serializable;

public class FlashSaleItem implements Serializable{

    private String id;

    /**
     * product and product_id are set separately, and nothing keeps them matched.
     */
    private Product product;

    private String product_id;

    /**
     * Kept as text. This class does not say whether it is an amount or a percentage, and it does
     * no arithmetic on it.
     */
    private String discount;

    /**
     * Refers to the parent FlashSale by id only. Adding this item to a FlashSale's items list does
     * not set this field.
     */
    private String flash_sale_id;



    private String weight;

    private String updated_at;

    private String created_at;

    public String getId ()
    {
        return id;
    }

    public Product getProduct ()
    {
        return product;
    }

    public String getProduct_id ()
    {
        return product_id;
    }

    public String getDiscount ()
    {
        return discount;
    }

    public String getFlash_sale_id ()
    {
        return flash_sale_id;
    }

    public String getWeight ()
    {
        return weight;
    }

    public String getUpdated_at ()
    {
        return updated_at;
    }

    public String getCreated_at ()
    {
        return created_at;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public void setProduct (Product product)
    {
        this.product = product;
    }

    public void setProduct_id (String product_id)
    {
        this.product_id = product_id;
    }

    public void setDiscount (String discount)
    {
        this.discount = discount;
    }

    public void setFlash_sale_id (String flash_sale_id)
    {
        this.flash_sale_id = flash_sale_id;
    }

    public void setWeight (String weight)
    {
        this.weight = weight;
    }

    public void setUpdated_at (String updated_at)
    {
        this.updated_at = updated_at;
    }

    public void setCreated_at (String created_at)
    {
        this.created_at = created_at;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [product = "+product+", id = "+id+", updated_at = "+updated_at+", weight = "+weight+", product_id = "+product_id+", flash_sale_id = "+flash_sale_id+", created_at = "+created_at+", discount = "+discount+"]";
    }
}
