/*
 * Keeps a single pending share request, made of the image info and its listener, which
 * setShareData stores and the getters read back. notifyShareFailed delivers a failure once and
 * clears both.
 */
package com.wellevia.activity.state;

import com.wellevia.activity.ActivitySDK;
import com.wellevia.activity.bean.open.SocialForumShareImgInfo;
import com.wellevia.activity.utils.Logger;

public class ShareCommunityManager {

    private ActivitySDK.IOnOpenShareCommunityWithUrlListener listener = null;
    private SocialForumShareImgInfo shareImgInfo = null;

    public static ShareCommunityManager getInstance() {
        return ShareCommunityHolder.instance;
    }

    /**
     * Holder idiom: the instance is created when this nested class is first loaded, which the JVM
     * does once and under its own class-initialization lock.
     */
    private static class ShareCommunityHolder {
        private static ShareCommunityManager instance = new ShareCommunityManager();
    }

    public SocialForumShareImgInfo getShareImgInfo() {
        return shareImgInfo;
    }

    /**
     * With no listener set this does nothing and leaves any stored image info in place, so a
     * second call after a failure is a no-op.
     */
    public void notifyShareFailed(int errorCode, String errorMsg) {
        Logger.d("shareCommunityWithFail mListener.");
        if (listener != null) {
            listener.onFail(errorCode, errorMsg);
            listener = null;
            shareImgInfo = null;
        }
    }

    /**
     * Overwrites any earlier pending request without notifying its listener.
     */
    public void setShareData(SocialForumShareImgInfo shareImgInfo, ActivitySDK.IOnOpenShareCommunityWithUrlListener listener) {
        this.shareImgInfo = shareImgInfo;
        this.listener = listener;
    }

    public ActivitySDK.IOnOpenShareCommunityWithUrlListener getListener() {
        return listener;
    }
}
