package com.talsavan.sdk.api.response.login;

import com.google.gson.Gson;

import java.util.List;

/**
 * One page of /article/news_list. toString gives the JSON that the news screens read back.
 */
public class NewsListResponse {
    /**
     * Filled by Gson. It stays null when the reply has no list, so check it before use.
     */
    private List<NewsList> list;

    public List<NewsList> getList() {
        return list;
    }

    @Override
    public String toString() {
        // A new Gson is made on each call. The output parses back into NewsListResponse.
        return new Gson().toJson(this);
    }

    public static class NewsList {
        private String title;
        private String visit_url;

        public String getTitle() {
            return title;
        }

        public String getVisit_url() {
            return visit_url;
        }
    }
}
