package com.wellevia.activity.bean.open;

/**
 * DTO: the voice-room settings of a role.
 */
public class GMEAudioConfig {
    public String appId;
    public String authBuffer;
    public String roomId;
}
