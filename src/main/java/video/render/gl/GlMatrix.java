package video.render.gl;

/**
 * Matrices of the GL pipeline.
 */
public final class GlMatrix {

    public static final float[] IDENTITY = {1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f};

    private GlMatrix() {
    }
}
