package video.render.gl;

import android.opengl.Matrix;

/**
 * How a GlRenderer places a captured frame in its output: turned by a rotation (in degrees) and
 * cut to a crop of the frame (fractions of its size, measured from the top left).
 */
public class ViewportTransform {

    public static class Size {
        private final int width;
        private final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class Crop {
        final float x;
        final float y;
        final float width;
        final float height;

        public Crop(float x, float y, float width, float height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }

    private int rotation;
    private Crop crop;
    private int frameRate;

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setCrop(Crop crop) {
        this.crop = crop;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    /** The texture-coordinate matrix: rotate about the centre, then map into the crop. */
    public float[] getTextureMatrix() {
        float[] rotate = new float[16];
        Matrix.setIdentityM(rotate, 0);
        if (rotation % 360 != 0) {
            Matrix.translateM(rotate, 0, 0.5f, 0.5f, 0f);
            Matrix.rotateM(rotate, 0, rotation, 0f, 0f, 1f);
            Matrix.translateM(rotate, 0, -0.5f, -0.5f, 0f);
        }
        if (crop == null) {
            return rotate;
        }
        // Texture coordinates count t from the bottom, the crop counts y from the top.
        float[] cut = new float[16];
        Matrix.setIdentityM(cut, 0);
        Matrix.translateM(cut, 0, crop.x, 1f - crop.y - crop.height, 0f);
        Matrix.scaleM(cut, 0, crop.width, crop.height, 1f);
        float[] result = new float[16];
        Matrix.multiplyMM(result, 0, cut, 0, rotate, 0);
        return result;
    }
}
