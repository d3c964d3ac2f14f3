package media.render.gl.texture;

import android.opengl.GLES20;
import android.opengl.Matrix;

import video.render.gl.GlConstants;
import video.render.gl.GlMatrix;

/**
 * Renders a camera or screen frame from its external (OES) texture into an RGBA texture of the
 * output size: through the SurfaceTexture's transform, mirrored on request, centre-cropped from
 * the input to the output's aspect ratio, and stored top row first, ready for PixelReader and
 * the encoders.
 */
public class TextureRenderer {

    private GlConstants program;
    private int inputWidth;
    private int inputHeight;
    private int outputWidth;
    private int outputHeight;
    private boolean mirror;
    private float[] transformMatrix = GlMatrix.IDENTITY;
    private int framebuffer;
    private int[] outputTexture;
    private final float[] matrix = new float[16];

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setInputSize(int width, int height) {
        inputWidth = width;
        inputHeight = height;
    }

    public void setOutputSize(int width, int height) {
        if (framebuffer != 0 && (width != outputWidth || height != outputHeight)) {
            releaseTarget();
        }
        outputWidth = width;
        outputHeight = height;
    }

    public void setTransformMatrix(float[] transformMatrix) {
        this.transformMatrix = transformMatrix != null ? transformMatrix : GlMatrix.IDENTITY;
    }

    /** Renders the frame and returns the output texture. */
    public int drawFrame(int textureId) {
        if (program == null) {
            program = new GlConstants(GlConstants.TextureTarget.TEXTURE_EXT);
        }
        if (framebuffer == 0) {
            outputTexture = FrameTextures.create(outputWidth, outputHeight, null);
            int[] framebuffers = new int[1];
            GLES20.glGenFramebuffers(1, framebuffers, 0);
            framebuffer = framebuffers[0];
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                    outputTexture[0], 0);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
        // From the output side: rows top first, then the mirror and the crop, then the frame's own
        // transform.
        System.arraycopy(transformMatrix, 0, matrix, 0, 16);
        if (inputWidth > 0 && inputHeight > 0 && outputWidth > 0 && outputHeight > 0) {
            float inputAspect = (float) inputWidth / inputHeight;
            float outputAspect = (float) outputWidth / outputHeight;
            float sx = inputAspect > outputAspect ? outputAspect / inputAspect : 1f;
            float sy = inputAspect > outputAspect ? 1f : inputAspect / outputAspect;
            Matrix.translateM(matrix, 0, (1f - sx) / 2f, (1f - sy) / 2f, 0f);
            Matrix.scaleM(matrix, 0, sx, sy, 1f);
        }
        if (mirror) {
            Matrix.translateM(matrix, 0, 1f, 0f, 0f);
            Matrix.scaleM(matrix, 0, -1f, 1f, 1f);
        }
        Matrix.translateM(matrix, 0, 0f, 1f, 0f);
        Matrix.scaleM(matrix, 0, 1f, -1f, 1f);
        program.draw(textureId, matrix);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return outputTexture[0];
    }

    private void releaseTarget() {
        if (framebuffer != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
            GLES20.glDeleteTextures(1, outputTexture, 0);
            framebuffer = 0;
            outputTexture = null;
        }
    }

    public void release() {
        releaseTarget();
        if (program != null) {
            program.release();
            program = null;
        }
    }
}
