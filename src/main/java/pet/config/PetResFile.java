/*
 * Holds one event resource, a file name plus an inclusive app version range that the parser checks
 * before storing it under its event title.
 */
package pet.config;

/**
 * 单个资源文件配置信息
 */
public class PetResFile {
    private int minVer; // 如果当前App版本小于此版本，此资源视为无效
    private int maxVer; // 如果当前App版本大于此版本，此资源视为无效
    private String file = "";

    public void setMaxVer(int maxVer) {
        this.maxVer = maxVer;
    }

    public void setMinVer(int minVer) {
        this.minVer = minVer;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public int getMaxVer() {
        return maxVer;
    }

    public int getMinVer() {
        return minVer;
    }

    public String getFile() {
        return file;
    }
}
