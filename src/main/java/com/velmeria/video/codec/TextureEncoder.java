/*
 * Wraps one hardware encoder whose input is an EGL window surface: prepare builds the
 * CodecSupport, its input surface and a GlRenderer, then applyConfig sets rotation, crop and frame
 * rate on the renderer. Each drawTexture makes the surface current, renders the texture, drains
 * pending output and presents the frame with the given timestamp. Encoded data returns through
 * onFrameEncoded and goes to the OutputListener with this encoder's stream id. changeBitrate may
 * rebuild the whole encoder at a different size when the rate crosses 800.
 */
package com.velmeria.video.codec;

import android.opengl.GLES20;
import android.view.Surface;

import java.lang.ref.WeakReference;

import com.velmeria.video.util.VideoLog;
import video.render.gl.EglCore;
import video.render.gl.GlConstants;
import video.render.gl.GlRenderer;
import video.render.gl.ViewportTransform;
import video.render.gl.WindowSurface;

public class TextureEncoder implements CodecSupport.EncodedFrameListener {

    /**
     * Rebuilt on every applyConfig call and handed to the renderer.
     */
    private ViewportTransform transform = null;

    private WindowSurface inputWindow;

    private CodecSupport videoEncoder = null;

    private GlRenderer renderer;

    private EncoderConfig config = null;

    /**
     * Tag attached to every output; set by setOutputListener.
     */
    private int streamId = 0;
    
    WeakReference<OutputListener> listener;
    
    /**
     * Weak, so the EglCore stays owned by the caller; changeBitrate uses it when it rebuilds the
     * encoder.
     */
    WeakReference<EglCore> eglCoreRef = null;
    

    /**
     * Rate the current encoder was built with or last set to, compared with 800 in changeBitrate.
     */
    private int bitrate = 0;

    /**
     * Encoder size, used as the draw viewport; after changeBitrate rebuilds at a smaller size it
     * differs from config.
     */
    private int width = 0;
    private int height = 0;
    

    /**
     * Must run after initEncoder, because it uses the renderer.
     */
    private void applyConfig(EncoderConfig config) {
        if (config == null) {
            return;
        }
        transform = new ViewportTransform();
        ViewportTransform.Size outputSize;

        // A capture rotation of 90 or 270 maps to the opposite renderer rotation and swaps the
        // output width and height.
        switch (config.rotation) {
        case 90:
            transform.setRotation(270);
            outputSize = new ViewportTransform.Size(config.height, config.width);
            break;
        case 180:
            transform.setRotation(180);
            outputSize = new ViewportTransform.Size(config.width, config.height);
            break;
        case 270:
            transform.setRotation(90);
            outputSize = new ViewportTransform.Size(config.height, config.width);
            break;
        default:
            transform.setRotation(0);
            outputSize = new ViewportTransform.Size(config.width, config.height);
            break;
        }
        // Without cropToFit, the largest centred region of the capture frame with the output's
        // aspect ratio is cropped, given as fractions of the capture size. Example: capture
        // 1280x720 and output 480x640 after rotation 90 give 1.78 > 0.75, so height 720 and width
        // 720*480/640 = 540, cropX 370, and a crop of (0.289, 0, 0.422, 1).
        if (!config.cropToFit) {
            float frameAspect = ((float) config.captureWidth) / config.captureHeight;

            float outputAspect = (float) outputSize.getWidth() / (float) outputSize.getHeight();

            float newWidth;
            float newHeight;
            if (frameAspect > outputAspect) {
                newHeight = config.captureHeight;
                newWidth = newHeight * outputSize.getWidth() / outputSize.getHeight();
            } else {
                newWidth = config.captureWidth;
                newHeight = newWidth * outputSize.getHeight() / outputSize.getWidth();
            }

            // Skipped when the aspect ratios already match, which leaves no crop.
            if (config.captureWidth != newWidth || config.captureHeight != newHeight) {
                float cropX = (config.captureWidth - newWidth) / 2.0f;
                float cropY = (config.captureHeight - newHeight) / 2.0f;
                transform.setCrop(new ViewportTransform.Crop(cropX / config.captureWidth, cropY
                        / config.captureHeight, newWidth / config.captureWidth, newHeight / config.captureHeight));
            }
        }

        transform.setFrameRate(config.frameRate);
        renderer.setTransform(transform);
    }

    /**
     * Returns false and leaves videoEncoder null when the codec has no input surface or
     * construction throws. On success the new window surface is left current.
     */
    private boolean initEncoder(EncoderConfig config, EglCore coreShared) {
        boolean result = true;
        try {
            videoEncoder = new CodecSupport();
            videoEncoder.configure2(config.width, config.height, config.bitRate, config.iFrameInterval);
            videoEncoder.setListener(this);

            Surface inputSurface = videoEncoder.getInputSurface();
            if (inputSurface != null) {
                inputWindow = new WindowSurface(coreShared, inputSurface, true);
                inputWindow.makeCurrent();
                renderer = new GlRenderer(new GlConstants(config.textureTarget));
                bitrate = config.bitRate;
                width = config.width;
                height = config.height;
                result = true;
            } else {
                videoEncoder = null;
                result = false;
            }
        } catch (IllegalStateException e) {
            if (videoEncoder != null) {
                videoEncoder.release();
                videoEncoder = null;
            }
            inputWindow = null;
            renderer = null;
            result = false;
            VideoLog.error("TextureEncoder init error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            VideoLog.error("TextureEncoder init ioe:" + e.getMessage());
            if (videoEncoder != null) {
                videoEncoder.release();
                videoEncoder = null;
            }
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onFrameEncoded(byte[] data, int size, long pts) {
        if(listener!=null && listener.get()!=null){
            listener.get().onOutput(streamId, data, size, pts);
        }
    }
    
    public void changeBitrate(int bitrate){
        if (videoEncoder == null) {
            VideoLog.error("TextureEncoder changeBitrate error");
            return;
        }
        // A drop from above 800 to 800 or less, with a frame larger than 640x480, rebuilds the
        // encoder at 640x480 (480x640 when portrait), then shrinks one side to keep the source
        // aspect, rounded down to an even number. Example: 1280x720 dropping to 600 starts at
        // 640x480, then height becomes 640/1280*720 = 360, giving 640x360.
        if(bitrate <=800 && config.width * config.height > 640 * 480 && this.bitrate > 800){
            release();
            EncoderConfig config2 = new EncoderConfig(config);
            config2.bitRate = bitrate;
            if(config.height > config.width){
                config2.width = 480;
                config2.height = 640;
            }else{
                config2.width = 640;
                config2.height = 480;
            }
            if((float)config2.width/config2.height > (float)config.width/config.height){
                config2.width = (int)((float)config2.height/config.height*config.width);
                if(config2.width%2!=0){
                    config2.width = config2.width-1;
                }
            }else if((float)config2.width/config2.height < (float)config.width/config.height){
                config2.height = (int)((float)config2.width/config.width*config.height);
                if(config2.height%2!=0){
                    config2.height = config2.height-1;
                }
            }
            // config still holds the original size, so later checks, and a later rise above 800,
            // use that size.
            if (initEncoder(config2, eglCoreRef.get())) {
                applyConfig(config2);
            }
            VideoLog.info("changeBitrate reset encoder,config.mWidth="+config2.width+" config.mHeight="+config2.height+" bitrate="+bitrate);
            return;
        }
        
        // A rise above 800 from 800 or less rebuilds at the size in config; only a change that
        // stays on one side of 800 is set on the running encoder.
        if(bitrate > 800 && this.bitrate <=800){
            release();
            EncoderConfig config2 = new EncoderConfig(config);
            config2.bitRate = bitrate;
            if (initEncoder(config2, eglCoreRef.get())) {
                applyConfig(config2);
            }
            VideoLog.info("changeBitrate reset encoder,config.mWidth="+config2.width+" config.mHeight="+config2.height+" bitrate="+bitrate);
            return;
        }
        
        videoEncoder.setBitrate(bitrate);
        this.bitrate = bitrate;
    }

    public void drainEncoder(boolean endOfStream) {
        if (videoEncoder == null) {
            VideoLog.error("TextureEncoder drainEncoder error");
            return;
        }
        videoEncoder.drainEncoder(endOfStream);
    }

    /**
     * Logs and skips the frame when the encoder is not built, for example after a rebuild that
     * failed.
     */
    public void drawTexture(int textureId, float[] matrix, long timestamp) {
        if (videoEncoder == null || inputWindow == null || renderer == null) {
            VideoLog.error("TextureEncoder drawTexture2Encoder error:" + "mVideoEncoder=" + videoEncoder
                    + " mInputWindowSurface=" + inputWindow + " " + renderer);
            return;
        }
        makeCurrent();
        
        GLES20.glViewport(0, 0, width, height);
        if (matrix == null) {
            renderer.drawTexture(textureId);
        } else {
            renderer.drawTexture(textureId, matrix);
        }
        // Output already produced is drained before the new frame is presented.
        videoEncoder.drainEncoder(false);
        inputWindow.setPresentationTime(timestamp);
        inputWindow.swapBuffers();
    }

    /**
     * config and the EglCore reference are stored even when initialisation fails.
     */
    public boolean prepare(EncoderConfig config, EglCore coreShared) {
        boolean result = false;
        result = initEncoder(config, coreShared);
        if (result) {
            applyConfig(config);
        }
        this.config = config;
        eglCoreRef = new WeakReference<EglCore>(coreShared);
        return result;
    }

    /**
     * Releases the surface, renderer and codec without draining; the listener, stream id and
     * config are kept, so the encoder can be rebuilt.
     */
    public void release() {
        if (inputWindow != null) {
            inputWindow.release();
            inputWindow = null;
        }

        if (renderer != null) {
            renderer.release(true);
            renderer = null;
        }

        if (videoEncoder != null) {
            videoEncoder.release();
            videoEncoder = null;
        }

    }

    public void requestKeyFrame() {
        if (videoEncoder != null) {
            videoEncoder.requestKeyFrame();
        }
    }

    /**
     * Maps orientation codes 1, 2 and 3 to 90, 180 and 270 degrees and anything else to 0, writing
     * into the config passed to prepare. It also sets cropToFit, so from then on applyConfig adds
     * no crop.
     */
    public void setOrientation(int orientation) {
        if (config == null) {
            return;
        }
        switch (orientation) {
        case 1:
            config.rotation = 90;
            break;
        case 2:
            config.rotation = 180;
            break;
        case 3:
            config.rotation = 270;
            break;
        default:
            config.rotation = 0;
            break;
        }
        config.cropToFit = true;
        if (renderer != null) {
            applyConfig ( config);
        }
    }

    public void setOutputListener(OutputListener l, int streamId){
        listener = new WeakReference<OutputListener>(l);
        this.streamId = streamId;
    }
    
    /**
     * Must come before drawing and swapBuffers, because several encoders share one EglCore.
     */
    public void makeCurrent(){
        if (inputWindow == null) {
            VideoLog.error("TextureEncoder surfaceMakeCurrent error");
            return;
        }
        inputWindow.makeCurrent();
    }

    /**
     * Presents whatever was drawn on the current surface, stamped with the given timestamp.
     */
    public void swapBuffers(long timestamp){
        if (inputWindow == null) {
            VideoLog.error("TextureEncoder swapBuffers error");
            return;
        }
        inputWindow.setPresentationTime(timestamp);
        inputWindow.swapBuffers();
    }
    
    public interface OutputListener {
        void onOutput(int streamId, byte[] data, int size, long pts);
    }
}
