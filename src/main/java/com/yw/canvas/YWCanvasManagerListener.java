/*
 * Callbacks that YWCanvasManager forwards to its listener for server, clear and join events.
 */
package com.yw.canvas;

public interface YWCanvasManagerListener {
    public void onServerDisconnected();// 服务器挂了

    public void onMemberClearCanvas(); // 清空画布

    public void onStartGraffiti(int isSuccess, String channelID); // 加入频道
}
