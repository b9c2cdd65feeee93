/*
 * Base for list rows whose getType tells a rate row from a value row.
 */
package com.wellevia.activity.player.model;

public abstract class ListItemBase {

    public static final int TYPE_RATE = 0;
    public static final int TYPE_VALUE = 1;

    protected int type = TYPE_RATE;

    public abstract int getType();
}
