/*
 * Picks the camera preview size closest to a requested width and height. It sorts the candidates
 * by area, then looks for the size whose height is nearest the target among those whose aspect
 * ratio is within 0.1 of the target ratio. If no size passes the ratio check, a second scan picks
 * the nearest height alone.
 */
package app.device;

import android.hardware.Camera;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraSizeUtils {

    public static Camera.Size getBestPreviewSize(List<Camera.Size> sizes,
                                                 int width, int height) {
        Camera.Size bestSize = null;
        if (sizes == null) {
            return null;
        }
        // Sorts the caller's list in place. Both scans use <=, so a tie in height difference goes
        // to the later size in the list, which is the one with the larger area.
        Collections.sort(sizes, new SizeAreaComparator());

        double targetRatio = (double) width / height;
        double minDiff = Double.MAX_VALUE;
        double minHeightDiff = Double.MAX_VALUE;
        // Try to find a size matching both the aspect ratio and the height
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            // Example: a 1920x1080 target has ratio 1.78. A 1280x720 size (1.78) passes, and a
            // 640x480 size (1.33) is skipped.
            if (Math.abs(ratio - targetRatio) > 0.1) {
                continue;
            }

            if (Math.abs(size.height - height) <= minHeightDiff) {
                minHeightDiff = Math.abs(size.height - height);
                bestSize = size;
            }
        }
        // Cannot find one matching the aspect ratio, ignore the requirement
        if (bestSize == null) {
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - height) <= minDiff) {
                    minDiff = Math.abs(size.height - height);
                    bestSize = size;
                }
            }
        }
        return bestSize;
    }

    private static class SizeAreaComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size size, Camera.Size t1) {
            return size.width * size.height - t1.width * t1.height;
        }
    }
}
