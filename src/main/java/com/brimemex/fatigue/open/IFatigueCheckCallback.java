package com.brimemex.fatigue.open;

public interface IFatigueCheckCallback {
    /**
     * Called after a heartbeat brings a break notice; play continues.
     */
    void continueGame(FatigueManageBaseInfo baseInfo);

    /**
     * Called on a ban from a heartbeat, after the heartbeat has already stopped.
     */
    void fobidGame(FatigueManageBaseInfo baseInfo);
}
