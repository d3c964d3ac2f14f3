/*
 * Holds the image uris for one role in one scene, created by MatchGameCache.loadRole, which picks
 * among the getters by type. The name, time and resource-id fields are not set anywhere here, so
 * toString prints them as null or 0, and toString does not include the uris.
 */
package call.matchgame.model;

public class MatchGameSceneRole {
    private int roleId;
    private int sceneId;
    private String roleName;
    private int updateTime;
    private int avatarResId;
    private int roleNormalResId;
    private int roleCryResId;
    private int roleLoveResId;
    private String normalUri;
    private String defaultUri;
    private String cryUri;
    private String loveUri;


    /**
     * Arguments come in the order normal, default, sad, love. sadRes is stored as cryUri, which
     * getRoleUriByType returns for type 3.
     */
    public MatchGameSceneRole(int roleId, int sceneId, String normalRes, String defaultRes, String sadRes, String loveRes) {
        this.roleId = roleId;
        this.sceneId = sceneId;
        this.normalUri = normalRes;
        this.defaultUri = defaultRes;
        this.cryUri = sadRes;
        this.loveUri = loveRes;
    }

    public String getCryUri() {
        return cryUri;
    }

    public String getLoveUri() {
        return loveUri;
    }

    public String getDefaultUri() {
        return defaultUri;
    }

    public String getNormalUri() {
        return normalUri;
    }


    @Override
    public String toString() {
        return "MatchGameSceneRole{" +
                "mRoleId=" + roleId +
                ", mSceneId=" + sceneId +
                ", mRoleName='" + roleName + '\'' +
                ", mUpdDT=" + updateTime +
                ", mAvatarResId=" + avatarResId +
                ", mRoleNormalResId=" + roleNormalResId +
                ", mRoleCryResId=" + roleCryResId +
                ", mRoleLoveResId=" + roleLoveResId +
                '}';
    }
}
