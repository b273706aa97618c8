/*
 * Plain holder, not mapped from JSON, for an item with an int id, a name and a background colour
 * string, all set through setters; Serializable.
 */
package com.zenvozo.live.model.local;

import java.io.Serializable;

public class UserProfileItems implements Serializable {
    /**
     * Zero until setId is called.
     */
    private int id;
    private String itemName;
    /**
     * Stored as given; nothing here parses or checks the colour format.
     */
    private String itemBgColor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemBgColor() {
        return itemBgColor;
    }

    public void setItemBgColor(String itemBgColor) {
        this.itemBgColor = itemBgColor;
    }
}
