/*
 * Plain holder of five public string fields with no behavior.
 */
package com.wellevia.activity.models;

public class InfoBundle {
    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;
}
