package com.wellevia.activity.bean.open;

/**
 * DTO: the moment account of a role.
 */
public class MomentUserInfo {
    public String userId;
    public String nickname;
    public String token;
}
