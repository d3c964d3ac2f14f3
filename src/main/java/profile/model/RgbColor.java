/*
 * Splits Android color resources into red, green and blue components, with helpers that return a
 * start and end color pair for two backgrounds. Each static method returns null when its Context
 * is null.
 */
package profile.model;

import android.content.Context;

import androidx.core.content.ContextCompat;

import cn.velmeria.pengpeng.R;

public class RgbColor {

    private int red;
    private int green;
    private int blue;

    public RgbColor(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /**
     * Index 0 holds the start color and index 1 the end color.
     */
    public static RgbColor[] getAccompanyBgFirstColors(Context context) {
        if (context == null) {
            return null;
        }
        RgbColor startColor = RgbColor.fromColorResource(context, R.color.profile_accompany_bg_first_start);
        RgbColor endColor = RgbColor.fromColorResource(context, R.color.profile_accompany_bg_first_end);
        return new RgbColor[]{startColor, endColor};
    }

    public static RgbColor[] getAccompanyBgLastColors(Context context) {
        if (context == null) {
            return null;
        }
        RgbColor startColor = RgbColor.fromColorResource(context, R.color.profile_accompany_bg_last_start);
        RgbColor endColor = RgbColor.fromColorResource(context, R.color.profile_accompany_bg_last_end);
        return new RgbColor[]{startColor, endColor};
    }

    /**
     * The alpha byte is dropped. Turning the low 24 bits into hex text and parsing that text back
     * yields the same number.
     */
    public static RgbColor fromColorResource(Context context, int colorResInt) {
        if (context == null) {
            return null;
        }
        // 获取到的 16 进制 color
        int currentColor = ContextCompat.getColor(context, colorResInt);
        // 转换为 16 进制字符串，保留最后 6 位
        // 将字符串的 16 进制转换为 10 进制的 int
        int hexColor = Integer.parseInt(Integer.toHexString(currentColor & 0xFFFFFF), 16);
        // For example, 0x80FF8800 masks to 0xFF8800, which gives red 255, green 136 and blue 0.
        int red = (hexColor & 0xFF0000) >> 16;
        int green = (hexColor & 0x00FF00) >> 8;
        int blue = (hexColor & 0x0000FF);

        return new RgbColor(red, green, blue);
    }

    public int getBlue() {
        return blue;
    }

    public int getGreen() {
        return green;
    }

    public int getRed() {
        return red;
    }
}
