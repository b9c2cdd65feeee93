package com.brimemex.onesdk.onesdkcore.config;

import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKContext;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKChannel;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * OneSDK's own channels (ids up to 100) and their names, from the asset onesdk_channels.json:
 * {"<channelId>": {"biName": ..., "channelName": ..., "channelDesc": ...}}.
 */
public class ChannelsReader {

    /**
     * Null for a channel the table doesn't list.
     */
    public OneSDKChannel getChannel(int channelId) {
        // The whole asset is read and parsed again on every call; nothing is cached.
        try (InputStream in = OneSDKContext.getGameActivity().getAssets().open("onesdk_channels.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // read returns -1 at the end of the stream, and with a non-empty buffer never 0, so
            // the loop copies everything.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Keys are the channel id as a decimal string, e.g. 7 looks up "7".
            JSONObject entry = new JSONObject(out.toString("UTF-8")).optJSONObject(String.valueOf(channelId));
            if (entry == null) {
                return null;
            }
            OneSDKChannel channel = new OneSDKChannel();
            // optString gives "" for a missing name, so a listed channel never has null names.
            channel.setBiName(entry.optString("biName"));
            channel.setChannelName(entry.optString("channelName"));
            channel.setChannelDesc(entry.optString("channelDesc"));
            return channel;
        } catch (Exception e) {
            LogUtil.w("OneSDKConfig", "onesdk_channels.json: " + e);
            return null;
        }
    }
}
