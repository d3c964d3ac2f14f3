/*
 * Each render binds the three plane textures to units 0, 1 and 2 and points the samplers at those
 * units. It then loads the texture matrix, draws one quad, unbinds the units in reverse order and
 * clears the current program. The shader program is built lazily on the first render and deleted
 * in release once the base class has released its own resources.
 */
package video.render.gl;

import android.opengl.GLES20;

import media.render.gl.texture.GlUtils;

/**
 * Draws I420 frames: the Y, U and V planes are sampled separately and turned into RGB (BT.601,
 * video range) in the shader.
 */
public class YuvRenderer extends TextureRenderer {

    /**
     * All three samplers read the same vTextureCoord, so each plane texture is stretched over the
     * whole quad whatever its own size, and only the red channel of each texture is read.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform sampler2D sY;\n"
                    + "uniform sampler2D sU;\n"
                    + "uniform sampler2D sV;\n"
                    + "void main() {\n"
                    + "    float y = 1.1643 * (texture2D(sY, vTextureCoord).r - 0.0625);\n"
                    + "    float u = texture2D(sU, vTextureCoord).r - 0.5;\n"
                    + "    float v = texture2D(sV, vTextureCoord).r - 0.5;\n"
                    + "    gl_FragColor = vec4(y + 1.5958 * v, y - 0.39173 * u - 0.8129 * v, y + 2.017 * u, 1.0);\n"
                    + "}\n";

    /**
     * Entry i is bound to texture unit i: sY to unit 0, sU to 1 and sV to 2, matching the loop in
     * render.
     */
    private static final String[] SAMPLERS = {"sY", "sU", "sV"};

    private int program;

    public YuvRenderer() {
        super(TextureType.TEXTURE_YUV);
    }

    @Override
    protected void render(int[] textures, float[] texMatrix) {
        // The program is compiled on the first render, on the thread whose GL context is current
        // then, because the constructor may run before any context exists.
        if (program == 0) {
            program = GlUtils.createProgram(GlConstants.VERTEX_SHADER, FRAGMENT_SHADER);
        }
        GLES20.glUseProgram(program);
        for (int i = 0; i < 3; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, SAMPLERS[i]), i);
        }
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        GlConstants.drawQuad(GLES20.glGetAttribLocation(program, "aPosition"),
                GLES20.glGetAttribLocation(program, "aTextureCoord"));
        // Each unit is unbound so a later renderer sharing this context does not sample these
        // plane textures by accident.
        for (int i = 2; i >= 0; i--) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
        GLES20.glUseProgram(0);
    }

    @Override
    public void release() {
        super.release();
        // Resetting to 0 lets a later render build a fresh program instead of using a deleted
        // handle.
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }
}
