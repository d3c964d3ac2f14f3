/*
 * Holds a scene id and a theme id; the one-argument constructor leaves themeId at 0.
 */
package call.matchgame.model;

public class SceneBase {
	private int sceneId;
	private int themeId;

	public SceneBase(int sceneId, int themeId) {
		this.sceneId = sceneId;
		this.themeId = themeId;
	}

	public SceneBase(int sceneId) {
		this.sceneId = sceneId;
	}

	public int getSceneId() {
		return sceneId;
	}

	public int getThemeId() {
		return themeId;
	}

}
