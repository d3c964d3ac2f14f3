package com.netease.nis.alivedetected;

/** Stand-in for NetEase liveness detection's listener (the liveness SDK is not served): the progress and outcome of a check. */
public interface DetectedListener {
    void onReady(boolean isReadyAppeared);

    void onStateTipChanged(ActionType currentState, String tips);

    void onCheck();

    void onActionCommands(ActionType[] commands);

    void onError(int code, String msg, String realMsg);

    void onPassed(boolean isClientCheckReady, String token);

    void onOverTime();
}
