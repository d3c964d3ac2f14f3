/*
 * Holds two static concurrent collections: multi-person random match scenes read from per-scene
 * JSON files, and a list of scene ids read from a cached list file. loadScene parses one scene
 * file into a scene with numbered roles and registers the scene and each role with MatchGameCache.
 * The getters answer name lookups and return empty strings for unknown scenes or roles.
 */
package common.config2;

import call.matchgame.manager.MatchGameCache;

import common.model2.IdName;
import common.model2.MultiRandomMatchScene;
import common.log.LogUtil;
import common.util.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiRandomMatchConfig {

	private static final Map<Integer, MultiRandomMatchScene> scenes = new ConcurrentHashMap<>();
	private static final List<Integer> sceneIds = new CopyOnWriteArrayList<>();

	public static String getRoleName(int sceneId, int roleId) {
		MultiRandomMatchScene scene = scenes.get(sceneId);
		if (scene != null) {
			for (IdName idName : scene.getRoles()) {
				if (idName.getId() == roleId) {
					return idName.getName();
				}
			}
		}

		return "";
	}

	public static List<Integer> getSceneIds() {
		return sceneIds;
	}

	public static String getSceneName(int sceneId) {
		MultiRandomMatchScene scene = scenes.get(sceneId);
		if (scene != null) {
			return scene.getName();
		}
		return "";
	}
	
	public static void loadScene(Integer sceneId, boolean reload) {
		// When reload is true, an already cached scene is kept and its file is not read. When
		// reload is false, the file is always read and the cached scene is replaced.
		if (reload && scenes.containsKey(sceneId)) {
			return;
		}

		String roomConfigFile = StoragePaths.matchGameRoomConfigFile(sceneId);
		StringBuilder jsonStr = new StringBuilder();
		try {
			Scanner scanner = new Scanner(new File(roomConfigFile), "utf-8");
			while (scanner.hasNextLine()) {
				jsonStr.append(scanner.nextLine());
			}
			scanner.close();

			JSONObject root = new JSONObject(jsonStr.toString());

			int id = root.getInt("sceneID");
			String name = root.getString("sceneName");
			MultiRandomMatchScene scene = new MultiRandomMatchScene(id, name, new ArrayList<IdName>());
			MatchGameCache.loadScene(id);
			
			JSONArray roleNames = root.getJSONArray("roleNames");
			// Role numbers are 1-based and come from the array position, so element i must hold
			// the key i+1. For example, [{"1":"A"},{"2":"B"}] yields role 1 named A and role 2
			// named B.
			for (int i = 0; i < roleNames.length(); i++) {
				JSONObject roleName = (JSONObject) roleNames.get(i);
				String roleText = roleName.getString(String.valueOf(i + 1));
				IdName idName = new IdName(i + 1, roleText);
				scene.getRoles().add(idName);
				
				MatchGameCache.loadRole(id, i+1);
			}
			// The scene is stored under the id read from the file, not under the argument, and
			// only after every role has parsed. On a parse error nothing is stored, though the
			// MatchGameCache calls already made remain in effect.
			scenes.put(scene.getId(), scene);
		} catch (JSONException | IOException e) {
			e.printStackTrace();
			LogUtil.e2("MultiRandomMatchConfigTable", "parseConfigFile exception = " + e.getMessage());
		}
	}
	public static void loadSceneIds(String cachePath) {
		String roomConfigFile = cachePath;
		StringBuilder jsonStr = new StringBuilder();
		try {
			Scanner scanner = new Scanner(new File(roomConfigFile), "utf-8");
			while (scanner.hasNextLine()) {
				jsonStr.append(scanner.nextLine());
			}
			scanner.close();
			JSONObject root = new JSONObject(jsonStr.toString());
			
			JSONArray list = root.getJSONArray("list");
			if (list != null) {
				List<Integer> ids =new ArrayList<>();
				for (int i = 0; i < list.length(); i++) {
					JSONObject jsonObject = list.getJSONObject(i);
					if (jsonObject != null) {
						// scene_id is read as a string; a non-numeric value throws
						// NumberFormatException, which this method does not catch.
						ids.add(Integer.valueOf(jsonObject.getString("scene_id")));
					}
				}
				// The ids replace the old list only after the whole array has parsed. Between
				// clear and addAll, a reader can see an empty list.
				sceneIds.clear();
				sceneIds.addAll(ids);
			}
		} catch (JSONException | IOException e) {
			e.printStackTrace();
		}
	}
}
