package app.device;

public class OrientationUtils {
    /**
     * Maps the dominant direction of (x, y) to an angle of 0, 90, 180 or 270 degrees.
     */
    public static int getRotationAngle(float x, float y) {
        if (x >= Math.abs(y)) {
            return 0;
        } else if (y >= Math.abs(x)) {
            return 90;
        } else if (Math.abs(x) >= Math.abs(y)) {
            return 180;
        } else if (Math.abs(y) >= Math.abs(x)) {
            return 270;
        }
        return 0;
    }
}
