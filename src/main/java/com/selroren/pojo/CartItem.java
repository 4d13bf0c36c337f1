/*
 * Models one cart line with string amounts, a HashMap of selected options, a discount flag and a
 * JSON name. getOptionsAsString and getOptionsList read the options map for display. The private
 * writeObject and readObject pair lets the class pass through Java serialization even though name
 * is a Gson JsonObject.
 */
package com.selroren.pojo;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CartItem implements Serializable{
    private String id;

    private String price;

    private String tax;

    /**
     * name is stored as a JSON object. The String overload of setName wraps plain text under the
     * key "title". JsonObject is not Serializable, so writeObject sends it as its JSON text.
     */
    private JsonObject name;

    private String qty;

    private String rowId;

    private String subtotal;

    private HashMap<String,String> options;

    /**
     * Defaults to false and is not included in toString.
     */
    private boolean doDiscount;

    public String getId ()
    {
        return id;
    }

    public JsonObject getName ()
    {
        return name;
    }

    public HashMap<String, String> getOptions ()
    {
        return options;
    }

    /**
     * Writes each entry as "key : value" on its own line, then trim drops the final newline, so
     * {Size=M} gives "Size : M". Order follows the HashMap and is not fixed. An empty map gives an
     * empty string, and if options was never set the loop throws NullPointerException.
     */
    public String getOptionsAsString(){
        StringBuilder builder=new StringBuilder();
        for(String key:options.keySet()){
            builder.append(key+" : "+options.get(key));
            builder.append("\n");
        }
        return builder.toString().trim();
    }

    /**
     * Returns values only and drops the keys, in the map's iteration order. It builds a new list
     * on each call, so editing the result leaves options unchanged.
     */
    public List<String> getOptionsList(){
        List<String> list=new ArrayList<>();
        for(String key:options.keySet()){
            list.add(options.get(key));
        }
        return list;
    }

    public String getPrice ()
    {
        return price;
    }

    public String getQty ()
    {
        return qty;
    }

    public String getRowId ()
    {
        return rowId;
    }

    public String getSubtotal ()
    {
        return subtotal;
    }

    public String getTax ()
    {
        return tax;
    }

    public boolean isDoDiscount() {
        return doDiscount;
    }

    public void setDoDiscount(boolean doDiscount) {
        this.doDiscount = doDiscount;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public void setName (JsonObject name)
    {
        this.name = name;
    }

    /**
     * Builds a fresh object on each call, so any other properties of an earlier name object are
     * lost.
     */
    public void setName (String name)
    {
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("title",name);
        this.name = jsonObject;
    }

    public void setOptions (HashMap<String,String> options)
    {
        this.options = options;
    }

    public void setPrice (String price)
    {
        this.price = price;
    }

    public void setQty (String qty)
    {
        this.qty = qty;
    }

    public void setRowId (String rowId)
    {
        this.rowId = rowId;
    }

    public void setSubtotal (String subtotal)
    {
        this.subtotal = subtotal;
    }

    public void setTax (String tax)
    {
        this.tax = tax;
    }

    /**
     * The field is cleared only around defaultWriteObject, and finally restores it even if that
     * write fails. The JSON text, or null, is then written after the default fields.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        JsonObject name = this.name;
        this.name = null;
        try {
            out.defaultWriteObject();
        } finally {
            this.name = name;
        }
        out.writeObject(name == null ? null : name.toString());
    }

    /**
     * Must read in the same order writeObject wrote: default fields first, then the name text,
     * which is parsed back into an object unless it was null.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String json = (String) in.readObject();
        name = json == null ? null : new JsonParser().parse(json).getAsJsonObject();
    }

    @Override
    public String toString()
    {
        return "ClassPojo [id = "+id+", price = "+price+", tax = "+tax+", name = "+name+", qty = "+qty+", rowId = "+rowId+", subtotal = "+subtotal+", options = "+options+"]";
    }
}
