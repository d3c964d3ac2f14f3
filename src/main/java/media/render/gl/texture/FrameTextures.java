package media.render.gl.texture;

import android.opengl.GLES20;

import java.nio.Buffer;

/**
 * Creates the RGBA 2D textures that frames are rendered into.
 */
public final class FrameTextures {

    private FrameTextures() {
    }

    /** One RGBA texture of width x height, filled from pixels (undefined when null). */
    public static int[] create(int width, int height, Buffer pixels) {
        int texture = GlUtils.createTexture(GLES20.GL_TEXTURE_2D);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return new int[]{texture};
    }
}
