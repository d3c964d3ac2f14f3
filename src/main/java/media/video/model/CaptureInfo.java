package media.video.model;

import com.velmeria.video.util.DisplayUtils;

/**
 * What the server grants for sending one's own video: the session data plus the capture
 * resolution type, codec (payload type), frame rate, bitrate and whether to encode in hardware.
 */
public class CaptureInfo extends VideoSessionInfo {
    private int resolutionType;
    private int codecType;
    private int fps;
    private int bitrate;
    private int hardEncode;

    public int getResolutionType() {
        return resolutionType;
    }

    public void setResolutionType(int resolutionType) {
        this.resolutionType = resolutionType;
    }

    public int getPayloadType() {
        return codecType;
    }

    public void setCodecType(int codecType) {
        this.codecType = codecType;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    /** 1 when the capture is to be encoded in hardware. */
    public int getHardwareEncodeFlag() {
        return hardEncode;
    }

    public void setHardEncode(int hardEncode) {
        this.hardEncode = hardEncode;
    }

    /** Capture width in pixels for the resolution type. */
    public int getWidth() {
        int[] width = new int[1];
        int[] height = new int[1];
        DisplayUtils.getSizeForMode(resolutionType, width, height);
        return width[0];
    }

    /** Capture height in pixels for the resolution type. */
    public int getHeight() {
        int[] width = new int[1];
        int[] height = new int[1];
        DisplayUtils.getSizeForMode(resolutionType, width, height);
        return height[0];
    }
}
