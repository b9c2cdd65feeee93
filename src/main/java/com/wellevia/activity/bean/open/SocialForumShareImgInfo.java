package com.wellevia.activity.bean.open;

/**
 * DTO: an image to share to the community.
 */
public class SocialForumShareImgInfo {
    public String imgUrl;
    public String title;
    public String content;
}
