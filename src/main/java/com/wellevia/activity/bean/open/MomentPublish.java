package com.wellevia.activity.bean.open;

/**
 * DTO: a published moment.
 */
public class MomentPublish {
    public String momentId;
}
