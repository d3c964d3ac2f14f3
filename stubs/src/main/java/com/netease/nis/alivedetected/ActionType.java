package com.netease.nis.alivedetected;

/** Stand-in for NetEase liveness detection's ActionType (the liveness SDK is not served): the actions and states of a check, each with its id and the tip that asks for it. */
public enum ActionType {
    ACTION_STRAIGHT_AHEAD("0", "请正对屏幕"),
    ACTION_TURN_HEAD_TO_RIGHT("1", "请向右转头"),
    ACTION_TURN_HEAD_TO_LEFT("2", "请向左转头"),
    ACTION_OPEN_MOUTH("3", "请张张嘴"),
    ACTION_BLINK_EYES("4", "请眨眨眼"),
    ACTION_PASSED("5", "检测通过"),
    ACTION_ERROR("6", "检测出错");

    private final String actionId;
    public final String actionTip;

    ActionType(String actionId, String actionTip) {
        this.actionId = actionId;
        this.actionTip = actionTip;
    }

    public String getActionID() {
        return actionId;
    }
}
