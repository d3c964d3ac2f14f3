package com.ss.ugc.android.alpha_player.model;

/** Stand-in for AlphaPlayer's DataSource (AlphaPlayer is not served): the video files for each orientation, their scale types and looping. */
public class DataSource {
    private String baseDir;
    private String portraitPath;
    private int portraitScaleType;
    private String landscapePath;
    private int landscapeScaleType;
    private boolean looping;

    public DataSource setBaseDir(String baseDir) {
        this.baseDir = baseDir;
        return this;
    }

    public DataSource setPortraitPath(String portraitPath, int scaleType) {
        this.portraitPath = portraitPath;
        this.portraitScaleType = scaleType;
        return this;
    }

    public DataSource setLandscapePath(String landscapePath, int scaleType) {
        this.landscapePath = landscapePath;
        this.landscapeScaleType = scaleType;
        return this;
    }

    public DataSource setLooping(boolean looping) {
        this.looping = looping;
        return this;
    }
}
