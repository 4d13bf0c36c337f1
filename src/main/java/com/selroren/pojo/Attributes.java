package com.selroren.pojo;

import java.io.Serializable;

/**
 * One product attribute as a key and its value.
 */
public class Attributes implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
