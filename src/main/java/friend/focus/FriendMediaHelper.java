/*
 * Checks whether a friend apply names a voice file that resolves inside the voice apply directory
 * and exists there, storing the file's path on the apply on the way.
 */
package friend.focus;

import common.util.StoragePaths;

import friend.model.FriendApplyInfo;

import java.io.File;

import org.json.JSONObject;

public class FriendMediaHelper {

    /**
     * Returns true only for mt 1. Any exception, such as null or invalid extra, a missing key or
     * an I/O error, yields false.
     */
    public static boolean isMediaReady(FriendApplyInfo applyInfo) {
        try {
            JSONObject json = new JSONObject(applyInfo.getExtra());
            if (json.getInt("mt") == 1) {
                String extra = json.getString("f");
                File dir = new File(StoragePaths.voiceFriendApplyDir());
                String dirPath = dir.getCanonicalPath();
                // The trailing separator keeps a sibling directory such as voiceX from passing the
                // prefix test for voice.
                if (!dirPath.endsWith(File.separator)) {
                    dirPath = dirPath + File.separator;
                }
                // A name like ../x resolves outside the directory and returns false before any
                // path is set.
                if (!new File(dir, extra).getCanonicalPath().startsWith(dirPath)) {
                    return false;
                }
                applyInfo.setMediaPath(StoragePaths.voiceFriendApplyDir() + "/" + extra);
                return new File(applyInfo.getMediaPath()).exists();
            }
        } catch (Exception e) {
        }
        return false;
    }
}
