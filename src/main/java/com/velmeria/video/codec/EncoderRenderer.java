/*
 * Keeps a copy of the latest frame that can be drawn again: setTexture runs the incoming texture
 * and matrix through a TextureRenderer and stores the texture id it returns, and draw later
 * renders that id with the stored matrix into a viewport of the size given to setSize. setSize
 * must come first, and because release sets the filter to null, neither setSize nor setTexture may
 * follow release.
 */
package com.velmeria.video.codec;

import android.opengl.GLES20;

import media.render.gl.texture.TextureRenderer;
import video.render.gl.GlConstants;
import video.render.gl.GlRenderer;

public class EncoderRenderer extends GlRenderer {

    private int textureId = -1;
    private float[] transformMatrix = null;
    private int width, height;

    private TextureRenderer filter = new TextureRenderer();

    public EncoderRenderer(){
        super(new GlConstants(GlConstants.TextureTarget.TEXTURE_2D));
    }

    public void draw() {
        GLES20.glViewport(0, 0, width, height);
        if (transformMatrix != null) {
            drawTexture(textureId, transformMatrix);
        } else {
            drawTexture(textureId);
        }
    }

    public void setTexture(int textureId, float[] matrix) {
        filter.setTransformMatrix(matrix);
        this.textureId = filter.drawFrame(textureId);
        transformMatrix = matrix;
    }

    public void release() {
        super.release(true);
        if(filter!=null){
            filter.release();
            filter = null;
        }
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        filter.setMirror(false);
        filter.setInputSize(width, height);
        filter.setOutputSize(width, height);
    }
    

}
