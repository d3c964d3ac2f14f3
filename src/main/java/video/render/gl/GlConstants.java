/*
 * Compiles one shader program at construction, picking the external or 2D fragment shader by the
 * target, and looks up the position, texture coordinate and matrix locations once. draw binds the
 * texture to unit 0, loads the texture matrix and draws a four-vertex strip from the shared quad
 * buffers, then unbinds both the texture and the program. Construction, draw, drawQuad and release
 * all issue GL calls, so they need a current GL context on the calling thread; release deletes the
 * program once and later calls skip it.
 */
package video.render.gl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import media.render.gl.texture.GlUtils;

/**
 * The shader program that draws one texture, 2D or external (OES), over the whole viewport, its
 * texture coordinates taken through a texture matrix.
 */
public class GlConstants {

    public enum TextureTarget {
        TEXTURE_2D, TEXTURE_EXT
    }

    /**
     * Shared by both fragment shaders; the matrix maps each quad texture coordinate before it is
     * interpolated.
     */
    static final String VERTEX_SHADER =
            "uniform mat4 uTexMatrix;\n"
                    + "attribute vec4 aPosition;\n"
                    + "attribute vec4 aTextureCoord;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "void main() {\n"
                    + "    gl_Position = aPosition;\n"
                    + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
                    + "}\n";

    private static final String FRAGMENT_SHADER_2D =
            "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform sampler2D sTexture;\n"
                    + "void main() {\n"
                    + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                    + "}\n";

    /**
     * The extension line must come first for samplerExternalOES to compile.
     */
    private static final String FRAGMENT_SHADER_EXT =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "void main() {\n"
                    + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                    + "}\n";

    private final TextureTarget target;
    private int program;
    private final int positionLoc;
    private final int textureCoordLoc;
    private final int texMatrixLoc;

    public GlConstants(TextureTarget target) {
        this.target = target;
        program = GlUtils.createProgram(VERTEX_SHADER,
                target == TextureTarget.TEXTURE_EXT ? FRAGMENT_SHADER_EXT : FRAGMENT_SHADER_2D);
        positionLoc = GLES20.glGetAttribLocation(program, "aPosition");
        textureCoordLoc = GLES20.glGetAttribLocation(program, "aTextureCoord");
        texMatrixLoc = GLES20.glGetUniformLocation(program, "uTexMatrix");
    }

    public TextureTarget getTarget() {
        return target;
    }

    /** Draws the texture over the viewport of the current surface or framebuffer. */
    public void draw(int textureId, float[] texMatrix) {
        // The bind target must match the sampler type the program was built with.
        int glTarget = target == TextureTarget.TEXTURE_EXT ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // sTexture is never set, so it keeps its default unit 0, the unit made active above.
        GLES20.glBindTexture(glTarget, textureId);
        // transpose is false because the array is in GL's column-major order, as
        // android.opengl.Matrix builds it.
        GLES20.glUniformMatrix4fv(texMatrixLoc, 1, false, texMatrix, 0);
        drawQuad(positionLoc, textureCoordLoc);
        GLES20.glBindTexture(glTarget, 0);
        GLES20.glUseProgram(0);
    }

    static void drawQuad(int positionLoc, int textureCoordLoc) {
        GLES20.glEnableVertexAttribArray(positionLoc);
        // Stride 8 bytes is two floats per vertex, so each attribute reads x, y pairs.
        GLES20.glVertexAttribPointer(positionLoc, 2, GLES20.GL_FLOAT, false, 8, GlUtils.QUAD);
        GLES20.glEnableVertexAttribArray(textureCoordLoc);
        GLES20.glVertexAttribPointer(textureCoordLoc, 2, GLES20.GL_FLOAT, false, 8, GlUtils.QUAD_TEX);
        // Four vertices as a triangle strip give two triangles covering the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Disabling the arrays after the draw leaves the attribute state as it was before the
        // call.
        GLES20.glDisableVertexAttribArray(positionLoc);
        GLES20.glDisableVertexAttribArray(textureCoordLoc);
    }

    public void release() {
        // program is zeroed after deletion so repeated release calls do nothing.
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }
}
