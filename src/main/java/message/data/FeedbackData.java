/*
 * Collects device, SIM, network and attached-file details as a Serializable bean, filled through
 * setters and read through getters. The alias getters at the end each forward to one original
 * getter, so both names always return the same field. The class has no JSON or parcel code of its
 * own; toString gives a one-line dump of the state.
 */
package message.data;

import java.io.Serializable;

/**
 * No constructor is declared, so every field starts as null or 0 until its setter runs. Because
 * the class is java.io.Serializable, renaming or retyping a field changes the serialized form that
 * previously stored instances depend on.
 */
public class FeedbackData implements Serializable {
    private String mAttachMeminfoFilename;
    private String mAttachPkgMeminfoFilename;
    private String mAttachProcstatFilename;
    private String mAttachPropsFilename;
    private int mChannelId;
    private int mClientBuild;
    /**
     * Spelled mDeivceMac. setDeviceMac, getDeviceMac and getMac all go through this one field, and
     * toString prints it under that spelling.
     */
    private String mDeivceMac;
    /**
     * A long, returned unchanged by both getDeviceMemSize and getMemSize.
     */
    private long mDeviceMemSize;
    private String mDeviceModel;
    private String mDeviceOsVersion;
    private String mDeviceResolution;
    /**
     * Read by getDeviceKeychain and, through it, by getGuardId.
     */
    private String mDeviceKeychain;
    private String mSimMcc;
    private String mSimMnc;
    private String mRuntimeNetworkType;
    private String mRuntimeLocation;
    /**
     * Also exposed as getRequestFileName. toString leaves it out, unlike the four other attachment
     * file names.
     */
    private String mExtraAttachFilename;

    public void setDeviceMac(String deviceMac) {
        this.mDeivceMac = deviceMac;
    }

    public void setDeviceKeychain(String deviceKeychain) {
        this.mDeviceKeychain = deviceKeychain;
    }

    public void setDeviceMemSize(long deviceMemSize) {
        this.mDeviceMemSize = deviceMemSize;
    }

    public void setDeviceModel(String deviceModel) {
        this.mDeviceModel = deviceModel;
    }

    public void setDeviceOsVersion(String deviceOsVersion) {
        this.mDeviceOsVersion = deviceOsVersion;
    }

    public void setDeviceResolution(String deviceResolution) {
        this.mDeviceResolution = deviceResolution;
    }

    public void setRuntimeLocation(String runtimeLocation) {
        this.mRuntimeLocation = runtimeLocation;
    }

    public void setRuntimeNetworkType(String runtimeNetworkType) {
        this.mRuntimeNetworkType = runtimeNetworkType;
    }

    public void setSimMcc(String simMcc) {
        this.mSimMcc = simMcc;
    }

    public void setSimMnc(String simMnc) {
        this.mSimMnc = simMnc;
    }

    public String getAttachMeminfoFilename() {
        return this.mAttachMeminfoFilename;
    }

    public String getAttachPkgMeminfoFilename() {
        return this.mAttachPkgMeminfoFilename;
    }

    public String getAttachProcstatFilename() {
        return this.mAttachProcstatFilename;
    }

    public String getAttachPropsFilename() {
        return this.mAttachPropsFilename;
    }

    public String getExtraAttachFilename() {
        return this.mExtraAttachFilename;
    }

    public int getChannelId() {
        return this.mChannelId;
    }

    public int getClientBuild() {
        return this.mClientBuild;
    }

    public String getDeviceMac() {
        return this.mDeivceMac;
    }

    public String getDeviceKeychain() {
        return this.mDeviceKeychain;
    }

    public long getDeviceMemSize() {
        return this.mDeviceMemSize;
    }

    public String getDeviceModel() {
        return this.mDeviceModel;
    }

    public String getDeviceOsVersion() {
        return this.mDeviceOsVersion;
    }

    public String getDeviceResolution() {
        return this.mDeviceResolution;
    }

    public String getRuntimeLocation() {
        return this.mRuntimeLocation;
    }

    public String getRuntimeNetworkType() {
        return this.mRuntimeNetworkType;
    }

    public String getSimMcc() {
        return this.mSimMcc;
    }

    public String getSimMnc() {
        return this.mSimMnc;
    }

    public void setAttachMeminfoFilename(String attachMeminfoFilename) {
        this.mAttachMeminfoFilename = attachMeminfoFilename;
    }

    public void setAttachPkgMeminfoFilename(String attachPkgMeminfoFilename) {
        this.mAttachPkgMeminfoFilename = attachPkgMeminfoFilename;
    }

    public void setAttachProcstatFilename(String attachProcstatFilename) {
        this.mAttachProcstatFilename = attachProcstatFilename;
    }

    public void setAttachPropsFilename(String attachPropsFilename) {
        this.mAttachPropsFilename = attachPropsFilename;
    }

    public void setExtraAttachFilename(String extraAttachFilename) {
        this.mExtraAttachFilename = extraAttachFilename;
    }

    public void setChannelId(int channelId) {
        this.mChannelId = channelId;
    }

    public void setClientBuild(int clientBuild) {
        this.mClientBuild = clientBuild;
    }

    @Override
    public String toString() {
        // Concatenates the fields in a fixed order, quoting the string ones. A null string prints
        // as 'null' because of Java string concatenation, so the method never throws on unset
        // fields.
        return "MsgFeedBackData{mClientBuild=" + this.mClientBuild + ", mChannelId=" + this.mChannelId + ", mDeviceModel='" + this.mDeviceModel + "', mDeviceOsVersion='" + this.mDeviceOsVersion + "', mDeviceMemSize=" + this.mDeviceMemSize + ", mDeviceResolution='" + this.mDeviceResolution + "', mDeivceMac='" + this.mDeivceMac + "', mDeviceKeychain='" + this.mDeviceKeychain + "', mSimMcc='" + this.mSimMcc + "', mSimMnc='" + this.mSimMnc + "', mRuntimeNetworkType='" + this.mRuntimeNetworkType + "', mRuntimeLocation='" + this.mRuntimeLocation + "', mAttachPropsFilename='" + this.mAttachPropsFilename + "', mAttachMeminfoFilename='" + this.mAttachMeminfoFilename + "', mAttachPkgMeminfoFilename='" + this.mAttachPkgMeminfoFilename + "', mAttachProcstatFilename='" + this.mAttachProcstatFilename + "'}";
    }

    // ---- the names the feedback request reads ----

    public String getGuardId() {
        // Each getter in this block simply calls the matching original getter and adds no
        // conversion. Changing an original getter therefore changes its alias too.
        return getDeviceKeychain();
    }

    public String getLocation() {
        return getRuntimeLocation();
    }

    public String getMac() {
        return getDeviceMac();
    }

    public String getMemInfoFileName() {
        return getAttachMeminfoFilename();
    }

    /**
     * Returns the same long as getDeviceMemSize, with no unit conversion.
     */
    public long getMemSize() {
        return getDeviceMemSize();
    }

    public String getNetworkType() {
        return getRuntimeNetworkType();
    }

    public String getOsVersion() {
        return getDeviceOsVersion();
    }

    public String getPkgMemInfoFileName() {
        return getAttachPkgMeminfoFilename();
    }

    public String getProcStatFileName() {
        return getAttachProcstatFilename();
    }

    public String getPropsFileName() {
        return getAttachPropsFilename();
    }

    /**
     * Returns the extra attachment file name, the one attachment name toString does not show.
     */
    public String getRequestFileName() {
        return getExtraAttachFilename();
    }

    public String getResolution() {
        return getDeviceResolution();
    }
}
