/*
 * Stand-in for the MX instant-messaging SDK under the customer-service chat (not served; its chat
 * server is not rebuilt).
 * Makes the messages that the chat sends: a text, a recorded sound file with its length in
 * seconds, an image file.
 */
package com.sdk.mxsdk;

import com.sdk.mxsdk.bean.MXMessage;

public class MXSdkApi {
    public MXMessage createTextMessage(String text) {
        return new MXMessage(MXMessage.TYPE_TEXT, text, null, 0);
    }

    public MXMessage createSoundMessage(String path, int duration, Object extension, String description) {
        return new MXMessage(MXMessage.TYPE_SOUND, null, path, duration);
    }

    public MXMessage createImageMessage(String path) {
        return new MXMessage(MXMessage.TYPE_IMAGE, null, path, 0);
    }
}
