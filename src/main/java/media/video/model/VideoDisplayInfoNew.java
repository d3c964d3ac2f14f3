package media.video.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What the server grants for showing others' video: the session data, the streams to show
 * (user and ssrc each), whether to fit the image and whether to decode in hardware.
 */
public class VideoDisplayInfoNew extends VideoSessionInfo {
    private int fitImage;
    private int hardDecode;
    private List<VideoDisplayingInfo> displayingInfos = new ArrayList<>();

    public int getFitImage() {
        return fitImage;
    }

    public void setFitImage(int fitImage) {
        this.fitImage = fitImage;
    }

    /** 1 when the streams are to be decoded in hardware. */
    public int getHardwareDecodeFlag() {
        return hardDecode;
    }

    public void setHardDecode(int hardDecode) {
        this.hardDecode = hardDecode;
    }

    public List<VideoDisplayingInfo> getDisplayingInfos() {
        return displayingInfos;
    }

    public void setDisplayingInfos(List<VideoDisplayingInfo> infos) {
        displayingInfos = infos == null ? new ArrayList<>() : infos;
    }

    /** The stream of this user, or null when the user's video is not among them. */
    public VideoDisplayingInfo getDisplayingInfo(int userId) {
        for (VideoDisplayingInfo info : displayingInfos) {
            if (info.getUserId() == userId) {
                return info;
            }
        }
        return null;
    }
}
