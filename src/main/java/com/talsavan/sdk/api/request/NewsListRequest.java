package com.talsavan.sdk.api.request;

/**
 * /article/news_list: one page of news.
 */
public class NewsListRequest extends PublicRequest {
    /**
     * The page wanted; 0 unless set.
     */
    private int page;

    public void setPage(int page) {
        this.page = page;
    }
}
