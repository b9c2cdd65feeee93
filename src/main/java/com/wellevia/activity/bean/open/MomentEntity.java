package com.wellevia.activity.bean.open;

/**
 * A moment to publish: its text, pictures or video, topic and who may see it.
 */
public class MomentEntity {
    private String content;
    /**
     * A single string, not a list.
     */
    private String picList;
    private String video;
    private String topicId;
    private int showLocation;
    private int visibility;
    private int type;

    /**
     * Every field is set only here, and there are no setters, so a moment cannot change after it
     * is built.
     */
    public MomentEntity(String content, String picList, String video, String topicId, int showLocation, int visibility, int type) {
        this.content = content;
        this.picList = picList;
        this.video = video;
        this.topicId = topicId;
        this.showLocation = showLocation;
        this.visibility = visibility;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public String getPicList() {
        return picList;
    }

    public String getVideo() {
        return video;
    }

    public String getTopicId() {
        return topicId;
    }

    public int getShowLocation() {
        return showLocation;
    }

    public int getVisibility() {
        return visibility;
    }

    public int getType() {
        return type;
    }
}
