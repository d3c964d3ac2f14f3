/*
 * Holds a Bitmap together with a byte count as plain public fields.
 */
package cn.velmeria.lmkit.network.http.model;

import android.graphics.Bitmap;

/**
 * 解析图片后保存图片本长度实体类
 */
public class BitmapWrapper {
    public Bitmap bitmap;
    public long bytes;
}
