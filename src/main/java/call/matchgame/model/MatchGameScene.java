/*
 * Scene record built by MatchGameCache.loadScene, holding the id from SceneBase and two background
 * uris. sceneName, updateTime and backgroundResId are never assigned here, so toString prints them
 * as null and 0.
 */
package call.matchgame.model;

public class MatchGameScene extends SceneBase {
    private String sceneName;
    private int updateTime;
    private int backgroundResId;
    private String backgroundResUri;
    private String backgroundPreviewUri;
    
    public MatchGameScene(int sceneId, String backgroundPreviewUri, String backgroundResUri) {
        // The one-argument super constructor leaves themeId at 0, and toString shows that value.
        super(sceneId);
        this.backgroundResUri = backgroundPreviewUri;
        this.backgroundPreviewUri = backgroundResUri;
    }
    
    public String getBackgroundResUri() {
        return backgroundResUri;
    }
    
    public String getBackgroundPreviewUri() {
        return backgroundPreviewUri;
    }

    @Override
    public String toString() {
        return "MatchGameScene{" +
                "mSceneId=" + getSceneId() +
                ", mThemeId=" + getThemeId() +
                ", mSceneName='" + sceneName + '\'' +
                ", mUpdDT=" + updateTime +
                ", mBackgroundResId=" + backgroundResId +
                ", mBackgroundResUri=" + backgroundResUri +
                '}';
    }
}
