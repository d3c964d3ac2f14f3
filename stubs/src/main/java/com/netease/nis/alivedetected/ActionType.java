package com.netease.nis.alivedetected;

/** Stand-in for NetEase liveness detection's ActionType (the liveness SDK is not served): the actions and states of a check, each with its id. */
public enum ActionType {
    ACTION_STRAIGHT_AHEAD("0"),
    ACTION_TURN_HEAD_TO_RIGHT("1"),
    ACTION_TURN_HEAD_TO_LEFT("2"),
    ACTION_OPEN_MOUTH("3"),
    ACTION_BLINK_EYES("4"),
    ACTION_PASSED("5"),
    ACTION_ERROR("6");

    private final String actionId;

    ActionType(String actionId) {
        this.actionId = actionId;
    }

    public String getActionID() {
        return actionId;
    }
}
