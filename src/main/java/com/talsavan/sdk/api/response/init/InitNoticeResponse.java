/*
 * Holds a notice as title, content and url strings plus two int values, ban and surplus_time, and
 * renders all five through toString.
 */
package com.talsavan.sdk.api.response.init;

public class InitNoticeResponse {
    private int ban;
    private int surplus_time;
    private String notice_title;
    private String notice_content;
    private String url;

    /**
     * Prints the fields in a different order from their declaration, strings in single quotes and
     * ints bare. With only ban set to 1 the result is {notice_title='null', notice_content='null',
     * url='null', ban=1, surplus_time=0}.
     */
    @Override
    public String toString() {
        return "{" +
                "notice_title='" + notice_title + '\'' +
                ", notice_content='" + notice_content + '\'' +
                ", url='" + url + '\'' +
                ", ban=" + ban +
                ", surplus_time=" + surplus_time +
                '}';
    }

    public int getBan() {
        return ban;
    }

    public String getNotice_content() {
        return notice_content;
    }

    public String getNotice_title() {
        return notice_title;
    }

    public int getSurplus_time() {
        return surplus_time;
    }

    public String getUrl() {
        return url;
    }

    public void setBan(int ban) {
        this.ban = ban;
    }

    public void setNotice_content(String notice_content) {
        this.notice_content = notice_content;
    }

    public void setNotice_title(String notice_title) {
        this.notice_title = notice_title;
    }

    public void setSurplus_time(int surplus_time) {
        this.surplus_time = surplus_time;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
