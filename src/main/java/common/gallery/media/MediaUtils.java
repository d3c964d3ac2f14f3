/*
 * Classifies media files into numeric kinds and reads video length. getMediaType returns 1 for
 * still images, 2 for GIFs, 3 for video and 4 for audio, trying the MIME type first and falling
 * back to the file extension. getVideoDuration asks MediaMetadataRetriever for the duration in
 * milliseconds and returns 0 when it is absent or any step throws. The two methods share no state.
 */
package common.gallery.media;

import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class MediaUtils {

    public static final int getVideoDuration(String filePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();

                int duration;
                // The inner try releases the retriever on failure and rethrows, so the outer catch
                // still logs and returns 0; e.g. a non-numeric duration makes parseInt throw
                // NumberFormatException, giving 0.
                try {
                    retriever.setDataSource(filePath);
                    String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    duration = time == null ? 0 : Integer.parseInt(time);
                } catch (Throwable cause) {
                    // close the retriever while keeping the original failure
                    retriever.release();
                    throw cause;
                }
                retriever.release();

                return duration;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            try {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(filePath);
                String time = mmr.extractMetadata(9);
                if (time != null) {
                    return Integer.parseInt(time);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return 0;
        }
    }

    public static final int getMediaType(String type, String path) {
        if (null != type) {
            List imgType = CollectionsKt.listOf(new String[]{"image/png", "image/PNG", "image/jpeg", "image/JPEG", "image/webp", "image/WEBP", "image/bmp", "imagex-ms-bmp"});
            List gifType = CollectionsKt.listOf(new String[]{"image/GIF", "image/gif"});
            List videoType = CollectionsKt.listOf(new String[]{"video/3gp", "video/3gpp", "video/3gpp2", "video/avi", "video/mp4", "video/quicktime", "video/x-msvideo", "video/x-matroska", "video/mpeg", "video/webm", "video/mp2ts", "video/mov", "video/flv"});
            List audioType = CollectionsKt.listOf(new String[]{"audio/mpeg", "audio/x-ms-wma", "audio/x-wav", "audio/amr", "audio/wav", "audio/aac", "audio/mp4", "audio/quicktime", "audio/lamr", "audio/3gpp"});
            // Lookups are exact and case-sensitive: "image/png" gives 1, but "Image/png" matches
            // no list and falls through to the path check.
            if (imgType.contains(type)) {
                return 1;
            }

            if (gifType.contains(type)) {
                return 2;
            }

            if (videoType.contains(type)) {
                return 3;
            }

            if (audioType.contains(type)) {
                return 4;
            }
        }

        // The extension fallback never yields 4: video extensions give 3, .gif or .GIF gives 2,
        // and everything else counts as an image (1), including an unknown extension or a null or
        // empty path. Video extensions are lowercase only, so "clip.MP4" gives 1.
        if (null != path && !TextUtils.isEmpty(path)) {
            if (!path.endsWith(".mov") && !path.endsWith(".mp4") && !path.endsWith(".avi") && !path.endsWith(".264") && !path.endsWith(".3gp") && !path.endsWith(".flv")) {
                return !path.endsWith(".jpg") && !path.endsWith(".png") && !path.endsWith(".jpeg") && !path.endsWith(".bmp") && !path.endsWith(".JPG") && !path.endsWith(".PNG") && !path.endsWith(".BMP") ? (!path.endsWith(".gif") && !path.endsWith(".GIF") ? 1 : 2) : 1;
            } else {
                return 3;
            }
        } else {
            return 1;
        }
    }
}
