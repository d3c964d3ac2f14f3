/*
 * Holds a scene's SVGA resources: background, audio and video paths, a token, items grouped by
 * name and a file list. items and files start empty, have no setters and are returned live, so
 * callers add to them in place.
 */
package message.scene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatSceneSvgaInfo {

    private String background;
    private String audio;
    private String video;
    private int token;
    /**
     * Maps a string key to a ChatSceneItems group. The map is created here, so getItems never
     * returns null.
     */
    private Map<String, ChatSceneItems> items = new HashMap<>();
    private List<String> files = new ArrayList<>();

    public String getVideo() {
        return video;
    }

    public String getBackground() {
        return background;
    }

    public String getAudio() {
        return audio;
    }

    public List<String> getFiles() {
        return files;
    }

    public Map<String, ChatSceneItems> getItems() {
        return items;
    }

    public int getToken() {
        return token;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setToken(int token) {
        this.token = token;
    }

    /**
     * Leaves out audio and video and puts an "m" prefix on field names that do not have one.
     */
    @Override
    public String toString() {
        return "ChatSceneSvgaInfo{" +
                "mBackground='" + background + '\'' +
                ", mToken=" + token +
                ", mItems=" + items +
                ", mFiles=" + files +
                '}';
    }
}
