/*
 * Describes one flash sale: title, weight, publish flag, and start and end times as strings, with
 * a list of FlashSaleItem entries. Accessors store and return references unchanged, and toString
 * prints the items through each item's own toString.
 */
package com.selroren.pojo;

import java.util.List;

public class FlashSale {
    private String id;

    private String title;

    private String updated_at;

    /**
     * Weight is text, so sorting sales by it as strings puts "10" before "9"; parse it first.
     */
    private String weight;

    private List<FlashSaleItem> items;

    /**
     * The start and end times are independent strings. Nothing checks that start_time comes before
     * end_time or that the sale is currently running.
     */
    private String end_time;

    private String created_at;

    private String start_time;

    /**
     * Holds text rather than a boolean.
     */
    private String published;

    public String getId ()
    {
        return id;
    }

    public String getTitle ()
    {
        return title;
    }

    public String getUpdated_at ()
    {
        return updated_at;
    }

    public String getWeight ()
    {
        return weight;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it affect this sale.
     */
    public List<FlashSaleItem> getItems ()
    {
        return items;
    }

    public String getEnd_time ()
    {
        return end_time;
    }

    public String getCreated_at ()
    {
        return created_at;
    }

    public String getStart_time ()
    {
        return start_time;
    }

    public String getPublished ()
    {
        return published;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public void setTitle (String title)
    {
        this.title = title;
    }

    public void setUpdated_at (String updated_at)
    {
        this.updated_at = updated_at;
    }

    public void setWeight (String weight)
    {
        this.weight = weight;
    }

    public void setItems (List<FlashSaleItem> items)
    {
        this.items = items;
    }

    public void setEnd_time (String end_time)
    {
        this.end_time = end_time;
    }

    public void setCreated_at (String created_at)
    {
        this.created_at = created_at;
    }

    public void setStart_time (String start_time)
    {
        this.start_time = start_time;
    }

    public void setPublished (String published)
    {
        this.published = published;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [id = "+id+", title = "+title+", updated_at = "+updated_at+", weight = "+weight+", items = "+items+", end_time = "+end_time+", created_at = "+created_at+", start_time = "+start_time+", published = "+published+"]";
    }
}
