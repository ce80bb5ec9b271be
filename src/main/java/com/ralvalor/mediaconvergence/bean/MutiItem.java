/*
 * Immutable after construction. getData returns Object, so readers cast it according to getType,
 * e.g. to a List for type 21.
 */
package com.ralvalor.mediaconvergence.bean;

/**
 * A row of a mixed list: type 21 is a row of short videos (data is a List of NewsBean), any other
 * type is that view type with one NewsBean as data.
 */
public class MutiItem {
    private int type;
    private Object data;

    public MutiItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
