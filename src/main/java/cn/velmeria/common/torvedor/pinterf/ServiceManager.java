package cn.velmeria.common.torvedor.pinterf;

/**
 * Where plugins register the services they implement, and where the app looks them up. A
 * service that no loaded plugin provides is null.
 */
public final class ServiceManager {

    private static final ServiceManager sInstance = new ServiceManager();

    private volatile IVideoService videoService;

    private ServiceManager() {
    }

    public static ServiceManager INSTANCE() {
        return sInstance;
    }

    /** The video plugin's service, or null when the plugin is not loaded. */
    public IVideoService getVideoService() {
        return videoService;
    }

    /** Called by the video plugin when it loads, and with null when it unloads. */
    public void setVideoService(IVideoService service) {
        videoService = service;
    }
}
