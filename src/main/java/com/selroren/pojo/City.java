/*
 * Holds a city's id, name, state_id and product_count as strings and cod_available as an int, with
 * plain accessors; toString yields just the name.
 */
package com.selroren.pojo;

public class City {

    /**
     * An int, unlike the other fields, so it reads 0 until it is set.
     */
    private int cod_available;

    private String id;

    private String name;

    private String product_count;

    private String state_id;

    public int getCod_available ()
    {
        return cod_available;
    }

    public String getId ()
    {
        return id;
    }

    public String getName ()
    {
        return name;
    }

    public String getProduct_count ()
    {
        return product_count;
    }

    public String getState_id ()
    {
        return state_id;
    }

    public void setCod_available (int cod_available)
    {
        this.cod_available = cod_available;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public void setName (String name)
    {
        this.name = name;
    }

    public void setProduct_count (String product_count)
    {
        this.product_count = product_count;
    }

    public void setState_id (String state_id)
    {
        this.state_id = state_id;
    }

    @Override
    public String toString()
    {
        // Returns only name, and returns null if name was never set.
        return name;
    }
}
