package message.scene;

/**
 * One animation file of a chat scene and the action that plays it: 0 for the scene's opening
 * animation, otherwise the id of the click or keyword action.
 */
public class ChatSceneItem {
    private final String filePath;
    private final int action;

    public ChatSceneItem(String filePath, int action) {
        this.filePath = filePath;
        this.action = action;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getAction() {
        return action;
    }

    @Override
    public String toString() {
        return "ChatSceneItem{" + "filePath='" + filePath + '\'' + ", action=" + action + '}';
    }
}
