package com.wellevia.activity.bean.open;

/**
 * DTO: a voice room.
 */
public class GMEAudioRoomInfo {
    public String roomId;
    public int memberCount;
}
