package video.render.gl;

import android.opengl.Matrix;

import media.render.gl.texture.GlUtils;

/**
 * Draws a frame texture into the current surface through its program, placed by the
 * ViewportTransform. A frame with a matrix (a SurfaceTexture's) is sampled through it; one
 * without is a texture the pipeline filled top row first.
 */
public class GlRenderer {

    private GlConstants program;
    private ViewportTransform transform;
    private final float[] matrix = new float[16];

    public GlRenderer(GlConstants program) {
        this.program = program;
    }

    public void setTransform(ViewportTransform transform) {
        this.transform = transform;
    }

    public void drawTexture(int textureId) {
        drawTexture(textureId, GlUtils.FLIP_V);
    }

    public void drawTexture(int textureId, float[] texMatrix) {
        if (program == null) {
            return;
        }
        if (transform == null) {
            program.draw(textureId, texMatrix);
            return;
        }
        Matrix.multiplyMM(matrix, 0, texMatrix, 0, transform.getTextureMatrix(), 0);
        program.draw(textureId, matrix);
    }

    /** Frees the program; without doEglCleanup it is only dropped (its context is gone already). */
    public void release(boolean doEglCleanup) {
        if (program != null) {
            if (doEglCleanup) {
                program.release();
            }
            program = null;
        }
    }
}
