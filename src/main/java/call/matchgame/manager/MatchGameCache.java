/*
 * Keeps process-wide lookup tables of resource paths built by StoragePaths: scenes keyed by id,
 * and roles keyed by the string sceneId + "_" + roleId. loadScene and loadRole must run for an id
 * before its getters return paths; otherwise the getters fall back to null or an empty string.
 * Scene and role names are not cached and come straight from MultiRandomMatchConfig.
 */
package call.matchgame.manager;

import call.matchgame.model.MatchGameScene;
import call.matchgame.model.MatchGameSceneRole;

import common.config2.MultiRandomMatchConfig;
import common.util.StoragePaths;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MatchGameCache {
    public static final Map<Integer, MatchGameScene> scenesById = new ConcurrentHashMap<>();
    public static final Map<String, MatchGameSceneRole> rolesByKey = new ConcurrentHashMap<>();

    public static void loadScene(int sceneId) {
        String backgroundPreviewUri = StoragePaths.matchGameBackgroundFile(sceneId);
        String backgroundResUri = StoragePaths.matchGameSpaceFile(sceneId);
        MatchGameScene scene = new MatchGameScene(sceneId, backgroundPreviewUri, backgroundResUri);
        // Loading the same scene id again replaces the earlier entry; loadRole behaves the same
        // way for its key.
        scenesById.put(sceneId, scene);
    }

    public static void loadRole(int sceneId, int roleId) {
        // Example: scene 3 and role 12 give "3_12". The separator keeps this apart from scene 31,
        // role 2, which gives "31_2".
        String key = sceneId + "_" + roleId;
        String normalUri = StoragePaths.matchGameAvatarFile(sceneId, roleId);
        String defaultUri = StoragePaths.matchGameRole1File(sceneId, roleId);
        String cryUri = StoragePaths.matchGameRole2File(sceneId, roleId);
        String loveUri = StoragePaths.matchGameRole3File(sceneId, roleId);
        MatchGameSceneRole role = new MatchGameSceneRole(roleId, sceneId, normalUri, defaultUri, cryUri, loveUri);
        rolesByKey.put(key, role);
    }

    /**
     * Returns null for a role that was never loaded, whereas getRoleNormalUri returns an empty
     * string in the same case.
     */
    public static String findRoleNormalUri(int sceneId, int roleId) {
        String key = sceneId + "_" + roleId;
        MatchGameSceneRole role = rolesByKey.get(key);
        if (role != null) {
            return role.getNormalUri();
        }
        return null;
    }

    public static String getRoleNormalUri(int sceneId, int roleId) {
        String key = sceneId + "_" + roleId;
        MatchGameSceneRole role = rolesByKey.get(key);
        if (role != null) {
            return role.getNormalUri();
        }
        return "";
    }

    public static String getRoleUriByType(int sceneId, int roleId, int type) {
        String key = sceneId + "_" + roleId;
        MatchGameSceneRole role = rolesByKey.get(key);
        if (role != null) {
            // type 2 returns the love uri and 3 the cry uri. Any other value, including 0 and 1,
            // returns the default uri.
            switch (type) {
                case 2:
                    return role.getLoveUri();
                case 3:
                    return role.getCryUri();
                default:
                    return role.getDefaultUri();
            }
        }
        return "";
    }

    public static String getRoleName(int sceneId, int roleId) {
        return MultiRandomMatchConfig.getRoleName(sceneId, roleId);
    }

    public static String getScenePreviewUri(int sceneId) {
        MatchGameScene scene = scenesById.get(sceneId);
        if (scene != null) {
            return scene.getBackgroundPreviewUri();
        }
        return "";
    }

    public static String getSceneBackgroundUri(int sceneId) {
        MatchGameScene scene = scenesById.get(sceneId);
        if (scene != null) {
            return scene.getBackgroundResUri();
        }
        return "";
    }

    public static String getSceneName(int sceneId) {
        return MultiRandomMatchConfig.getSceneName(sceneId);
    }
}
