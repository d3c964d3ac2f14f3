package video.render.gl;

/**
 * Draws a single texture, external (OES) for TEXTURE_EXT, else 2D; given an I420 frame it shows
 * the luminance plane.
 */
public class Texture2dRenderer extends TextureRenderer {

    private GlConstants program;

    public Texture2dRenderer(TextureType type) {
        super(type);
    }

    @Override
    protected void render(int[] textures, float[] texMatrix) {
        if (program == null) {
            program = new GlConstants(getType() == TextureType.TEXTURE_EXT
                    ? GlConstants.TextureTarget.TEXTURE_EXT : GlConstants.TextureTarget.TEXTURE_2D);
        }
        program.draw(textures[0], texMatrix);
    }

    @Override
    public void release() {
        super.release();
        if (program != null) {
            program.release();
            program = null;
        }
    }
}
