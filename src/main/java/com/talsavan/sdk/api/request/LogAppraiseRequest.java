package com.talsavan.sdk.api.request;

/**
 * /log/appraise: the player's rating (1 like, 2 dislike, 3 feedback).
 */
public class LogAppraiseRequest extends PublicRequest {
    private String role_id;
    private String role_name;
    private String server_id;
    private String server_name;
    private String user_id;
    /**
     * 1 like, 2 dislike, 3 feedback. When unset it is 0, which is none of these.
     */
    private int type;
    /**
     * The text that goes with type 3.
     */
    private String feedback;

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
