/*
 * Holds one action resource from the actions array: its name, its integer type from
 * parseActionType, an inclusive app version range and its file names. The parser stores it only
 * when the current version falls within minVer..maxVer.
 */
package pet.config;

import java.util.List;

/**
 * 单个动作资源配置信息
 */
public class PetResAction {
    private int type; // 动作类型
    private int minVer; // 如果当前App版本小于此版本，此资源视为无效
    private int maxVer; // 如果当前App版本大于此版本，此资源视为无效
    private String name = "";
    /**
     * Null until setFiles is called, while the parser always sets it, possibly to an empty list.
     */
    private List<String> files; // 资源文件

    public void setName(String name) {
        this.name = name;
    }

    public void setMaxVer(int maxVer) {
        this.maxVer = maxVer;
    }

    public void setMinVer(int minVer) {
        this.minVer = minVer;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }

    public List<String> getFiles() {
        return files;
    }

    public int getMaxVer() {
        return maxVer;
    }

    public int getMinVer() {
        return minVer;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        // The type is not printed, so two actions differ here only by name, versions and files.
        return "PetResAction{"
                + "mName:" + name
                + ", mMinVer:" + minVer
                + ", mMaxVer:" + maxVer
                + ", Files:[" + files + "]"
                + "}";
    }
}
