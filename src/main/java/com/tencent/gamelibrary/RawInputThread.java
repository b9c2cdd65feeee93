package com.tencent.gamelibrary;

import android.util.Log;

public class RawInputThread {

    /**
     * 底层input传来的socket线程.
     */
    static UnityBridge m_socketThread;



    /**
     * 启动socket线程.
     */
    static public void Start() {
        // Only the first call creates and starts the thread; later calls do nothing.
        if (m_socketThread != null) {
            return;
        }

        // The socket thread always uses port 22403.
        m_socketThread = new UnityBridge(StringDecoder.decrypt(""), 22403);
        m_socketThread.start();
    }


    /**
     * 设置input收包目标.
     *
     * @param target 目标对象
     * @param func   目标函数
     */
    static public void SetRecvCallBack(String target, String func) {
        Log.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + target + StringDecoder.decrypt("") + func);

        // Calls made before Start are dropped without notice; sendMessage behaves the same way.
        if (m_socketThread != null) {
            Log.d(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            m_socketThread.setUnityTarget(target, func);
        }
    }


    /**
     * 向底层input发送数据.
     *
     * @param message 文本数据
     */
    static public void sendMessage(String message) {
        if (m_socketThread != null) {
            Log.d(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            m_socketThread.send(message);
        }
    }
}
