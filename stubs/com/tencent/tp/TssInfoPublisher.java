/*
 * Stand-in for Tencent ACE anti-cheat (native, not served): the publisher that hands the SDK's
 * reports (type 1 detect result, type 2 heartbeat) to the registered receivers.
 */
package com.tencent.tp;

import java.util.ArrayList;
import java.util.List;

public class TssInfoPublisher {
    private static final List<TssInfoReceiver> RECEIVERS = new ArrayList<>();

    public interface TssInfoReceiver {
        void onReceive(int type, String info);
    }

    public static synchronized void register(TssInfoReceiver receiver) {
        RECEIVERS.add(receiver);
    }

    public static synchronized void publish(int type, String info) {
        for (TssInfoReceiver receiver : RECEIVERS) {
            receiver.onReceive(type, info);
        }
    }
}
