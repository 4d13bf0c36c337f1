/*
 * Holds one auction record: ids, amounts, a cancel flag and timestamps as strings, plus an
 * embedded Product, each with a plain getter and setter. Nothing converts or checks the values, so
 * parsing amounts or dates is left to the caller.
 */
package com.selroren.pojo;

public class Auction {
    private String cancelled;

    private String created_at;

    private String id;

    /**
     * Both amounts are text, so comparing them as strings does not compare them as numbers: "9"
     * sorts after "10". Parse them before comparing maxBidAmount with price.
     */
    private String maxBidAmount;

    private String price;

    /**
     * Set independently of product_id, so changing one leaves the other as it was.
     */
    private Product product;

    private String product_id;

    private String updated_at;

    private String user_id;

    public String getCancelled ()
    {
        return cancelled;
    }

    public String getCreated_at ()
    {
        return created_at;
    }

    public String getId ()
    {
        return id;
    }

    public String getMaxBidAmount ()
    {
        return maxBidAmount;
    }

    public String getPrice ()
    {
        return price;
    }

    public Product getProduct ()
    {
        return product;
    }

    public String getProduct_id ()
    {
        return product_id;
    }

    public String getUpdated_at ()
    {
        return updated_at;
    }

    public String getUser_id ()
    {
        return user_id;
    }

    public void setCancelled (String cancelled)
    {
        this.cancelled = cancelled;
    }

    public void setCreated_at (String created_at)
    {
        this.created_at = created_at;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public void setMaxBidAmount (String maxBidAmount)
    {
        this.maxBidAmount = maxBidAmount;
    }

    public void setPrice (String price)
    {
        this.price = price;
    }

    public void setProduct (Product product)
    {
        this.product = product;
    }

    public void setProduct_id (String product_id)
    {
        this.product_id = product_id;
    }

    public void setUpdated_at (String updated_at)
    {
        this.updated_at = updated_at;
    }

    public void setUser_id (String user_id)
    {
        this.user_id = user_id;
    }

    @Override
    public String toString()
    {
        // Labelled ClassPojo, with fields in a different order from their declarations; unset
        // fields print as null, and product prints through its own toString.
        return "ClassPojo [product = "+product+", updated_at = "+updated_at+", user_id = "+user_id+", price = "+price+", product_id = "+product_id+", maxBidAmount = "+maxBidAmount+", created_at = "+created_at+", cancelled = "+cancelled+", id = "+id+"]";
    }
}
