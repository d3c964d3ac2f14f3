package common;

import common.config.SystemSettings;
import common.util.StoragePaths;

import java.io.File;

public class ServerUrls {
    /**
     * Initialized before the static block runs; true keeps https URLs unchanged.
     */
    private static boolean debugMode = SystemSettings.isHttpsEnabled();
    public static final int environment;
    private static final HostConfig hosts;
    public static final String entryHost;

    // A marker file in the storage root selects the test environment
    static {
        File file = new File(StoragePaths.getRootDir() + "/shubei");
        int env;
        String host;
        // Only a regular file counts as the marker; a directory of that name still selects
        // production.
        if (file.exists() && file.isFile()) {
            env = 2;
            host = "test-entry.backend.example";
        } else {
            env = 3;
            host = "entry.backend.example";
        }
        environment = env;
        // Built once; overrides made later through getHostConfig still apply because each URL is
        // resolved on every call.
        hosts = new HostConfig(environment);
        entryHost = host;
    }

    public static String adjustScheme( String url) {
        if (debugMode || !url.startsWith("https://")) return url;
        return url.replaceFirst("https://", "http://");
    }

    public static String getActivityContentUrl() {
        return adjustScheme(hosts.getWwwUrl() + "/activity-mould/content.php");
    }

    public static String getAmxIndexUrl() {
        return adjustScheme(hosts.getAmxUrl() + "/index.php");
    }

    public static String getAvatarPackUrl() {
        return adjustScheme(hosts.getPpwsFsUrl() + "/avatar_file_pack.php");
    }

    public static String getBlogClientUrl() {
        return adjustScheme(hosts.getPpwsUrl() + "/blog_client_pack.php");
    }

    public static String getBlogFileUrl() {
        return adjustScheme(hosts.getPpwsFsUrl() + "/blog_file_pack.php");
    }

    public static String getCdnBaseUrl() {
        return adjustScheme(hosts.getCdnUrl() + "/");
    }

    public static String getCdnRootUrl() {
        // Builds the same string as getCdnBaseUrl.
        return adjustScheme(hosts.getCdnUrl() + "/");
    }

    public static HostConfig getHostConfig() {
        return hosts;
    }

    public static String getClientBaseUrl() {
        return adjustScheme(hosts.getClientUrl() + "/");
    }

    public static String getClientUrl() {
        return adjustScheme(hosts.getClientUrl());
    }

    public static int getEnvironment() {
        return environment;
    }

    public static String getEnvironmentName() {
        // Any code other than 2 reports the first name; the static block only ever sets 2 or 3.
        return environment != 2 ? "Beijing" : "Shubei";
    }

    public static String getLogUrl() {
        return adjustScheme(hosts.getLogUrl());
    }

    public static String getMomentUrl() {
        return adjustScheme(hosts.getMomentUrl());
    }

    public static String getMtdsCdnUrl() {
        return adjustScheme(hosts.getMtdsCdnUrl());
    }

    public static String getMtsUrl() {
        return adjustScheme(hosts.getMtsUrl());
    }

    public static String getMtusUrl() {
        return adjustScheme(hosts.getMtusUrl());
    }

    public static String getPayIndexUrl() {
        return adjustScheme(hosts.getPayUrl() + "/index.php");
    }

    public static String getPayNotifyUrl() {
        // Ends with ? so callers can append query parameters directly.
        return adjustScheme(hosts.getPayUrl() + "/pay/alipay/notify_url.php?");
    }

    public static String getPpwsBaseUrl() {
        return adjustScheme(hosts.getPpwsUrl() + "/");
    }

    /** The file server that attachments (voice, pictures, videos) are uploaded to. */
    public static String getPpwsfsServerUrl() {
        return adjustScheme(hosts.getPpwsFsUrl());
    }

    /** Where uploaded chat room attachments are fetched from. */
    public static String getAttachUrl() {
        return adjustScheme(hosts.getPpwsFsUrl());
    }

    public static String getPointStoreBaseUrl() {
        // Shares the www base URL, including its scheme adjustment.
        return getWwwBaseUrl();
    }

    public static String getRechargeBaseUrl() {
        return adjustScheme(hosts.getPayUrl());
    }

    public static String getRsUrl() {
        return adjustScheme(hosts.getRsUrl());
    }

    public static String getUpdateManifestUrl() {
        // A fixed URL outside HostConfig, so host overrides do not change it; only the scheme
        // adjustment applies.
        return adjustScheme("https://sandbox.vendor.example/app/client/android/build.xml");
    }

    public static String getUrlBase() {
        return adjustScheme(hosts.getUrl() + "/");
    }

    public static String getWdsCdnUrl() {
        return adjustScheme(hosts.getWdsCdnUrl());
    }

    public static String getWdsUrl() {
        return adjustScheme(hosts.getWdsUrl());
    }

    public static String getWsUrl() {
        return adjustScheme(hosts.getWsUrl());
    }

    public static String getWusUrl() {
        return adjustScheme(hosts.getWusUrl());
    }

    public static String getWwwBaseUrl() {
        return adjustScheme(hosts.getWwwUrl() + "/");
    }

    public static String getWwwPrefixUrl() {
        return adjustScheme(hosts.getWwwUrl() + "/");
    }

    public static String getWwwRootUrl() {
        return adjustScheme(hosts.getWwwUrl() + "/");
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isTestEnvironment() {
        // Treats every code except 3 as test, while getEnvironmentName keys on 2; both agree for
        // the two codes the static block sets.
        return environment != 3;
    }

    /** Reads the scheme setting again (the https switch may have changed since the start). */
    public static void reset() {
        debugMode = SystemSettings.isHttpsEnabled();
    }

    public static void setDebugMode(boolean debug) {
        // Changes the field that adjustScheme reads at once and stores it through SystemSettings,
        // which is where reset reads it from.
        debugMode = debug;
        SystemSettings.setHttpsEnabled(debug);
    }
}
