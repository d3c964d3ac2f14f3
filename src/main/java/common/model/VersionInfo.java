/*
 * Version record holding version code, feature text, download url, package size, md5, level and
 * flags, with getters and setters. The four-argument constructor fills code, feature, size and
 * md5, leaving url null and level and flags 0. setNote takes a value but stores nothing.
 */
package common.model;

/**
 * 版本信息
 */
public class VersionInfo {
    private int versionCode;        //版本Id
    private String versionFeature;  //版本描述
    /**
     * Only setDownloadUrl sets this field; no constructor assigns it.
     */
    private String downloadUrl;
    private long apkSize;           //应用大小
    private String md5;             //安装包校验值
    /**
     * level and flags are plain ints with no meaning given in this class, and only their setters
     * change them.
     */
    private int level;
    private int flags;

    public VersionInfo() {

    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getFlags() {
        return flags;
    }

    public int getLevel() {
        return level;
    }


    public long getApkSize() {
        return apkSize;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNote(String note) {

    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionFeature() {
        return versionFeature;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionFeature(String versionFeature) {
        this.versionFeature = versionFeature;
    }

    public String getMd5() {

        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public String toString() {
        // Prints code, feature, size and md5 only, leaving out url, level and flags.
        return "VersionCode::" + versionCode + "----VersionFeatrue::" + versionFeature + "------VersionApkSize::" + apkSize
                + "-----VersionMD5::" + md5;
    }

    public VersionInfo(int versionCode, String versionFeature, long apkSize, String MD5) {
        this.versionCode = versionCode;
        this.versionFeature = versionFeature;
        this.apkSize = apkSize;
        this.md5 = MD5;
    }
}
