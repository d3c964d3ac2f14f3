package video.render.gl;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.velmeria.video.base.VideoFrame;
import com.velmeria.video.util.DisplayUtils;

import java.nio.ByteBuffer;

import media.render.gl.texture.GlUtils;

/**
 * Draws a video frame into a view: a texture a decoder filled, or an I420 frame that is uploaded
 * first. The frame is cut to its crop (fractions of the texture, from the top left), mirrored
 * for front-camera frames (format 2002) and, in scale mode 0, centre-cropped to fill the view;
 * other modes stretch the whole frame over the view.
 */
public abstract class TextureRenderer {

    public enum TextureType {
        TEXTURE_EXT, TEXTURE_YUV
    }

    private static final int FORMAT_MIRRORED = 2002;

    private final TextureType type;
    private int scaleMode = 0;
    private final int[] planes = new int[3];
    private final float[] matrix = new float[16];
    private final float[] temp = new float[16];

    protected TextureRenderer(TextureType type) {
        this.type = type;
    }

    public TextureType getType() {
        return type;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    /**
     * Draws a texture into the viewWidth x viewHeight view; frameWidth x frameHeight is the
     * visible size of the frame, the part of the texture inside crop.
     */
    public void draw(int textureId, int frameWidth, int frameHeight, int format, int viewWidth, int viewHeight,
                     DisplayUtils.RectF2 crop) {
        planes[0] = textureId;
        render(planes, textureMatrix(frameWidth, frameHeight, format, viewWidth, viewHeight, crop));
    }

    /** Uploads an I420 frame (Y, then U and V at a quarter size each) and draws it into the view. */
    public void drawFrame(VideoFrame frame, int width, int height, int format, int viewWidth, int viewHeight,
                          DisplayUtils.RectF2 crop) {
        if (planes[1] == 0) {
            for (int i = 0; i < 3; i++) {
                planes[i] = GlUtils.createTexture(GLES20.GL_TEXTURE_2D);
            }
        }
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        int ySize = width * height;
        int cw = width / 2;
        int ch = height / 2;
        upload(planes[0], frame.data, 0, width, height);
        upload(planes[1], frame.data, ySize, cw, ch);
        upload(planes[2], frame.data, ySize + cw * ch, cw, ch);
        render(planes, textureMatrix(width, height, format, viewWidth, viewHeight, crop));
    }

    private static void upload(int texture, byte[] data, int offset, int width, int height) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0, GLES20.GL_LUMINANCE,
                GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(data, offset, width * height));
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /** Draws the textures (one, or the Y, U and V planes) over the viewport through the matrix. */
    protected abstract void render(int[] textures, float[] texMatrix);

    public void release() {
        if (planes[1] != 0) {
            GLES20.glDeleteTextures(3, planes, 0);
        }
        planes[0] = planes[1] = planes[2] = 0;
    }

    private float[] textureMatrix(int frameWidth, int frameHeight, int format, int viewWidth, int viewHeight,
                                  DisplayUtils.RectF2 crop) {
        // Built from the texture side: top row first, then the crop, the fill and the mirror.
        System.arraycopy(GlUtils.FLIP_V, 0, matrix, 0, 16);
        if (crop != null && crop.right > crop.left && crop.bottom > crop.top) {
            Matrix.translateM(matrix, 0, crop.left, 1f - crop.bottom, 0f);
            Matrix.scaleM(matrix, 0, crop.right - crop.left, crop.bottom - crop.top, 1f);
        }
        if (scaleMode == 0 && frameWidth > 0 && frameHeight > 0 && viewWidth > 0 && viewHeight > 0) {
            float frameAspect = (float) frameWidth / frameHeight;
            float viewAspect = (float) viewWidth / viewHeight;
            float sx = frameAspect > viewAspect ? viewAspect / frameAspect : 1f;
            float sy = frameAspect > viewAspect ? 1f : frameAspect / viewAspect;
            Matrix.translateM(matrix, 0, (1f - sx) / 2f, (1f - sy) / 2f, 0f);
            Matrix.scaleM(matrix, 0, sx, sy, 1f);
        }
        if (format == FORMAT_MIRRORED) {
            Matrix.multiplyMM(temp, 0, matrix, 0, GlUtils.FLIP_H, 0);
            return temp;
        }
        return matrix;
    }
}
