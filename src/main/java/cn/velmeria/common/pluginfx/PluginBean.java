/*
 * Holds one plugin's metadata and the runtime objects tied to it, filled by chained setters that
 * each return the same instance. PluginEngine sorts beans by getMode into three groups. It then
 * reads the handler from getDescript for mode 1, from getPlugin for mode 2 and from
 * getDLPluginBean for mode 3, so the object matching the mode must be set before the engine uses
 * the bean.
 */
package cn.velmeria.common.pluginfx;

import cn.velmeria.common.pluginfx.igeek.Plugin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 全部的插件的结构信息以此类表示
 */
public class PluginBean implements Serializable {
    /**
     * Values for setMode. PluginEngine compares against the literals 1, 2 and 3 rather than these
     * names, so renumbering them breaks the dispatch.
     */
    public static final class RunMode {
        public static final int
                DEX_INTEGRATED = 1,
                SEMI_INDEPENDENCY = 2,
                FULL_INDEPENDENCY = 3;
    }

    private String mTitle;
    private String mDisplayName;
    private String mPackageName;
    private int mVersion;
    private String mApkUrl;
    /**
     * Defaults to 0 until setMode is called, which matches no RunMode value, so the engine skips
     * such a bean in every lifecycle call.
     */
    private int mMode;
    /**
     * Defaults to false, and PluginEngine.isPluginAvailable reports a title as available only when
     * this is true.
     */
    private boolean mEnabled;
    private boolean mForUser;
    private List<Checksum> mChecksums;

    private PluginDescript mDescript;

    private Plugin mPlugin;

    private DLPluginBean mDLPluginBean;

    /**
     * Starts with an empty checksum list so addChecksum never meets null; display name, URL, mode
     * and the runtime objects stay unset.
     */
    public PluginBean(String title, String pkgName, int version) {
        mTitle = title;
        mPackageName = pkgName;
        mVersion = version;
        mChecksums = new ArrayList<>();
    }

    public PluginBean setTitle(String title) {
        mTitle = title;
        return this;
    }

    public PluginBean setDisplayName(String name) {
        mDisplayName = name;
        return this;
    }

    public PluginBean setPackageName(String pkgName) {
        mPackageName = pkgName;
        return this;
    }

    public PluginBean setVersion(int version) {
        mVersion = version;
        return this;
    }

    public PluginBean setApkUrl(String apkUrl) {
        mApkUrl = apkUrl;
        return this;
    }

    public PluginBean setMode(int mode) {
        mMode = mode;
        return this;
    }

    public PluginBean setEnabled(boolean enabled) {
        mEnabled = enabled;
        return this;
    }

    public PluginBean setForUser(boolean forUser) {
        mForUser = forUser;
        return this;
    }

    /**
     * Appends without checking for an existing entry, so adding the same algorithm twice keeps
     * both.
     */
    public PluginBean addChecksum(int algorithm, String checksum) {
        mChecksums.add(new Checksum(algorithm, checksum));
        return this;
    }

    public PluginBean setDescript(PluginDescript descript) {
        mDescript = descript;
        return this;
    }

    public PluginBean setPlugin(Plugin plugin) {
        mPlugin = plugin;
        return this;
    }

    public PluginBean setDLPluginBean(DLPluginBean dlPluginBean) {
        mDLPluginBean = dlPluginBean;
        return this;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public int getVersion() {
        return mVersion;
    }

    public String getApkUrl() {
        return mApkUrl;
    }

    public int getMode() {
        return mMode;
    }

    public boolean getEnabled() {
        return mEnabled;
    }

    public boolean getForUser() {
        return mForUser;
    }

    /**
     * Returns the internal list itself, so changes made by the caller show up in this bean.
     */
    public List<Checksum> getChecksums() {
        return mChecksums;
    }

    public PluginDescript getDescript() {
        return mDescript;
    }

    public Plugin getPlugin() {
        return mPlugin;
    }

    public DLPluginBean getDLPluginBean() {
        return mDLPluginBean;
    }

    /**
     * Equality is by title alone and is case-sensitive, while PluginEngine.isPluginAvailable
     * matches titles ignoring case. A non-PluginBean argument or null gives false, while a null
     * title throws NullPointerException. hashCode is taken from the title to
     * match.
     */
    @Override
    public boolean equals(Object b) {
        if (!(b instanceof PluginBean)) {
            return false;
        }
        return getTitle().equals(((PluginBean)b).getTitle());
    }

    @Override
    public int hashCode() {
        return getTitle().hashCode();
    }
}
