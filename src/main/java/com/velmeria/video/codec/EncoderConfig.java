/*
 * Carries the settings for one encoding session: capture size, rotation, encoded size, bit rate,
 * key frame interval, frame rate, GL texture target, shared EGL context, a crop flag and an
 * optional list of extra streams, each with its own size, bit rate and stream id. The fields are
 * public and are changed after construction: TextureEncoder rewrites rotation and cropToFit when
 * the orientation changes, and HardwareEncoder rewrites bitRate.
 */
package com.velmeria.video.codec;

import android.opengl.EGLContext;

import java.util.ArrayList;

import video.render.gl.GlConstants.TextureTarget;

/**
 * 推流配置
 */
public class EncoderConfig {
    public int captureWidth;
    public int captureHeight;

    /**
     * Read by TextureEncoder as 90, 180 or 270 degrees; any other value is treated as no rotation.
     */
    public int rotation;
    // 视频编码宽度
    public int width;
    // 视频编码高度
    public int height;
    // 码率
    public int bitRate;
    // I帧间隔
    public int iFrameInterval;

    public int frameRate;

    public TextureTarget textureTarget;

    public EGLContext eglContext;
    // 为true时不按输出比例裁剪采集画面
    public boolean cropToFit;
    
    /**
     * Stays null until the first addRegion call, so getRegions returns null, not an empty list,
     * when no extra streams were added.
     */
    private ArrayList<SubStreamConfig> regions = null;

    public EncoderConfig(int captureWidth, int captureHeight, int rotation, int frameRate, int width, int height,
            int bitRate, int iFrameInterval, TextureTarget textureTarget, EGLContext eglContext, boolean crop) {
        this.captureWidth = captureWidth;
        this.captureHeight = captureHeight;

        this.rotation = rotation;

        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.iFrameInterval = iFrameInterval;

        this.eglContext = eglContext;
        this.frameRate = frameRate;
        this.textureTarget = textureTarget;
        this.cropToFit = crop;
    }
    
    public void addRegion(int width, int height, int bitRate, int streamId){
        if(regions==null){
            regions = new ArrayList<SubStreamConfig>();
        }
        regions.add(new SubStreamConfig(width, height, bitRate, streamId));
    }

    /**
     * Returns the field itself, so changes a caller makes to the list reach this config.
     */
    public ArrayList<SubStreamConfig> getRegions() {
        return regions;
    }

    @Override
    public String toString() {
        return "EncoderConfig: captureWidth=" + captureWidth + " captureHeight=" + captureHeight + " mWidth=" + width
                + " mHeight=" + height + " mBitRate=" + bitRate;
    }
    
    /**
     * Copies every field except regions, so the copy reports no extra streams.
     */
    public EncoderConfig(EncoderConfig config){
        this.captureWidth = config.captureWidth;
        this.captureHeight = config.captureHeight;

        this.rotation = config.rotation;

        this.width = config.width;
        this.height = config.height;
        this.bitRate = config.bitRate;
        this.iFrameInterval = config.iFrameInterval;

        this.eglContext = config.eglContext;
        this.frameRate = config.frameRate;
        this.textureTarget = config.textureTarget;
        this.cropToFit = config.cropToFit;
    }
    
    /**
     * As a non-static inner class, each instance holds a reference to the EncoderConfig that
     * created it.
     */
    public class SubStreamConfig{
        public int width;
        public int height;
        public int bitRate;
        public int streamId;
        
        public SubStreamConfig(int width, int height, int bitRate, int streamId){
            this.width = width;
            this.height = height;
            this.streamId = streamId;
            this.bitRate = bitRate;
        }
    }
}
