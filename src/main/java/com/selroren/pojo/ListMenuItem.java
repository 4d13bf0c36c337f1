/*
 * Pairs a drawable resource id with a title for one menu row, and builds the fixed menu list.
 */
package com.selroren.pojo;

import com.selroren.R;

import java.util.ArrayList;
import java.util.List;

public class ListMenuItem {
    /**
     * A drawable id from the generated R class, such as R.drawable.ic_help.
     */
    private int resId;
    private String title;


    public ListMenuItem(int resId, String title) {
        this.resId = resId;
        this.title = title;
    }

    /**
     * Creates a new list of nine entries on every call, always in the same order, so a given
     * position always maps to the same entry. The entries at index 0 and index 5 have empty
     * titles.
     */
    public static List<ListMenuItem> getListOfMenu(){
        List<ListMenuItem> menuItems=new ArrayList<>();
        menuItems.add(new ListMenuItem(R.drawable.ic_wishlist,""));
        menuItems.add(new ListMenuItem(R.drawable.ic_message,"Messages"));
        menuItems.add(new ListMenuItem(R.drawable.ic_orders,"My Orders"));
        menuItems.add(new ListMenuItem(R.drawable.ic_orders,"My Auction Bids"));
        menuItems.add(new ListMenuItem(R.drawable.ic_wishlist,"My Wishlist"));
        menuItems.add(new ListMenuItem(R.drawable.ic_wishlist,""));
        menuItems.add(new ListMenuItem(R.drawable.ic_help,"Payment Detail"));
        menuItems.add(new ListMenuItem(R.drawable.ic_policy,"Policies"));
        menuItems.add(new ListMenuItem(R.drawable.ic_help,"Help"));
        return menuItems;
    }



    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
