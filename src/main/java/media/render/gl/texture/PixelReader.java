package media.render.gl.texture;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

/**
 * Reads a frame texture back as RGBA bytes, top row first, through a framebuffer of its own.
 * The frame is read at its full size; the output size is what the consumers crop and scale it to
 * afterwards. The buffer is array-backed and reused for every read.
 */
public class PixelReader {

    private int width;
    private int height;
    private int framebuffer;
    private ByteBuffer buffer;

    public void init(int width, int height, int outputWidth, int outputHeight) {
        this.width = width;
        this.height = height;
        buffer = ByteBuffer.allocate(width * height * 4);
        int[] framebuffers = new int[1];
        GLES20.glGenFramebuffers(1, framebuffers, 0);
        framebuffer = framebuffers[0];
    }

    public ByteBuffer readPixels(int textureId) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                textureId, 0);
        buffer.clear();
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return buffer;
    }

    public void release() {
        if (framebuffer != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
            framebuffer = 0;
        }
        buffer = null;
    }
}
