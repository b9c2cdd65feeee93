package com.wellevia.activity.bean;

import java.util.List;

/**
 * The activity list of a type and scene.
 */
public class ActivityListMainBean {
    public List<ActivityByTypeBean> list;

    public static class ActivityByTypeBean {
        public String actId;
        public String type;
        public String title;
        public String url;

        /**
         * Lists all four fields for logging; a null field prints as null.
         */
        @Override
        public String toString() {
            return "ActivityByTypeBean{actId='" + actId + "', type='" + type + "', title='" + title + "', url='" + url + "'}";
        }
    }
}
