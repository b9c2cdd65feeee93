/*
 * Stand-in for the MX instant-messaging SDK under the customer-service chat (not served; its chat
 * server is not rebuilt).
 * A chat message: one text, sound or image part. Its type is also the media kind its file is
 * stored and downloaded under (3 image, 5 sound). A sent sound or image gets the uuid of its copy
 * on the server; the sequence number and time are given when it is sent.
 */
package com.sdk.mxsdk.bean;

public class MXMessage {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_SOUND = 5;

    public static class TextElem {
        private final String text;

        TextElem(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    public static class SoundElem {
        private final int duration;
        String uuid;

        SoundElem(int duration) {
            this.duration = duration;
        }

        public String getUuid() {
            return uuid;
        }

        public int getDuration() {
            return duration;
        }

        /** The sound itself, for a message that came without a uuid; a stored one has none here. */
        public byte[] getData() {
            return null;
        }
    }

    public static class ImageElem {
        String thumbnailUuid;

        public String getThumbnailUuid() {
            return thumbnailUuid;
        }
    }

    private final int type;
    private final String localPath;
    private final TextElem textMsg;
    private final SoundElem soundMsg;
    private final ImageElem imageMsg;
    private String msgSeq;
    private long msgTime;
    private boolean fromMe;

    public MXMessage(int type, String text, String localPath, int duration) {
        this.type = type;
        this.localPath = localPath;
        textMsg = type == TYPE_TEXT ? new TextElem(text) : null;
        soundMsg = type == TYPE_SOUND ? new SoundElem(duration) : null;
        imageMsg = type == TYPE_IMAGE ? new ImageElem() : null;
    }

    /** Marks the message as sent by this player and stored under its uuid (null for text). */
    public void sent(String seq, long time, String uuid) {
        msgSeq = seq;
        msgTime = time;
        fromMe = true;
        if (soundMsg != null) {
            soundMsg.uuid = uuid;
        } else if (imageMsg != null) {
            imageMsg.thumbnailUuid = uuid;
        }
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getMsgId() {
        return msgSeq;
    }

    public String getMsgSeq() {
        return msgSeq;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public boolean isFromMe() {
        return fromMe;
    }

    public int getMsgType() {
        return type;
    }

    public TextElem getTextMsg() {
        return textMsg;
    }

    public SoundElem getSoundMsg() {
        return soundMsg;
    }

    public ImageElem getImageMsg() {
        return imageMsg;
    }
}
