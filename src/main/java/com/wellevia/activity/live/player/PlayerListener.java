package com.wellevia.activity.live.player;

public interface PlayerListener {

    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onLoading();

    void onError(String msg);
}
