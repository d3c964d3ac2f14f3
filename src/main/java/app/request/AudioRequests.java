/*
 * Sends each live-room audio action as one named command through PpcpClient.requestWithParams.
 * Setters and start calls put their arguments into a new map under underscore-prefixed keys, while
 * pause, resume and stop calls pass null instead of a map. Nothing is stored between calls, so the
 * order of start, pause, resume and stop is up to the caller and the server.
 */
package app.request;

import booter.ppcp.PpcpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 音频相关
 */

public class AudioRequests {

    /**
     * 直播间音乐音量
     */
    public static void setIndMusicVolume(int volume) {
        Map<String, Object> map = new HashMap<>();
        // The volume goes out unchanged, because no range check or clamping happens before the
        // request.
        map.put("_volume", volume);
        PpcpClient.requestWithParams("indMusicVolume", map);
    }

    /**
     * 暂停个播录音
     */
    public static void pauseIndAudioRecord() {
        PpcpClient.requestWithParams("pauseIndAudioRecord", null);
    }

    /**
     * 暂停个播音乐
     */
    public static void pauseIndMusic() {
        PpcpClient.requestWithParams("pauseIndMusic", null);
    }

    /**
     * 恢复个播录音
     */
    public static void resumeIndAudioRecord() {
        PpcpClient.requestWithParams("resumeIndAudioRecord", null);
    }

    /**
     * 恢复个播音乐
     */
    public static void resumeIndMusic() {
        PpcpClient.requestWithParams("resumeIndMusic", null);
    }

    /**
     * 开始个播录音
     */
    public static void startIndAudioRecord(String path, String musicPath, int mode) {
        Map<String, Object> map = new HashMap<>();
        map.put("_path", path);
        // The background track path travels with the recording request itself, and the mode
        // argument is sent under the "_time" key.
        map.put("_attachMp3Path", musicPath);
        map.put("_time", mode);
        PpcpClient.requestWithParams("startIndAudioRecord", map);
    }

    /**
     * 开启直播间媒体
     */
    public static void startIndMedia() {
        PpcpClient.requestWithParams("startIndMedia", null);
    }

    /**
     * 开始个播音乐
     */
    public static void startIndMusic(String path) {
        Map<String, Object> map = new HashMap<>();
        // Only the path string is sent, and nothing here checks that the file exists.
        map.put("_musicPath", path);
        PpcpClient.requestWithParams("startIndMusic", map);
    }

    /**
     * 停止个播录音
     */
    public static void stopIndAudioRecord() {
        PpcpClient.requestWithParams("stopIndAudioRecord", null);
    }

    /**
     * 停止直播间媒体
     */
    public static void stopIndMedia() {
        PpcpClient.requestWithParams("stopIndMedia", null);
    }

    /**
     * 停止个播音乐
     */
    public static void stopIndMusic() {
        PpcpClient.requestWithParams("stopIndMusic", null);
    }
}
