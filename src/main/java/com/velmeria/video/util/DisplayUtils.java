/*
 * Display helpers: two plain value holders for a float rectangle and an integer size, a table
 * mapping a numeric video mode to a width and height, and queries of the default display's size
 * and orientation through WindowManager. The real-size queries include system bars, while
 * getDisplayWidth uses getSize. The portrait helpers swap axes when the display reports a 90 or
 * 270 degree rotation.
 */
package com.velmeria.video.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class DisplayUtils {

	public static class RectF2 {
		public float top = 0;
		public float left = 0;
		public float right = 0;
		public float bottom = 0;
		
		public RectF2(float l, float t, float r, float b) {
			left = l;
			top = t;
			right = r;
			bottom = b;
		}
		/**
		 * Copy constructor; a null source gives an all-zero rectangle.
		 */
		public RectF2(RectF2 other) {
			if(other == null) {
				left = top = right = bottom = 0;
			} else {
				left = other.left;
				top = other.top;
				right = other.right;
				bottom = other.bottom;
			}
		}
		public String toString() {
			return "RectF(left:"+left+"-top:"+top+"-right:"+right+"-bottom:"+bottom+")";
		}
	}
	public static class Size {
		public int width = 0;
		public int height = 0;
		public Size(int w, int h) {
			width = w;
			height = h;
		}
		public int getHeight() {
			return height;
		}
		public int getWidth() {
			return width;
		}
		public String toString() {
			return "Size("+width+":"+height+")";
		}
	}

	/**
	 * Writes into index 0 of each caller array, so both need at least one element. Unknown modes
	 * fall back to the mode-1 size, 352x288.
	 */
	public static void getSizeForMode(int mode, int[] widthHolder, int[] heightHolder) {
		switch(mode) {
		case 1: {//CIF
			widthHolder[0] = 352;
			heightHolder[0] = 288;
			break;
		}
		case 2: {//HVGA
			widthHolder[0] = 480;
			heightHolder[0] = 320;
			break;
		}
		case 3: {//VGA
			widthHolder[0] = 640;
			heightHolder[0] = 480;
			break;
		}
		case 4: {//360p
			widthHolder[0] = 640;
			heightHolder[0] = 360;
			break;
		}
		case 5: {//HD
			widthHolder[0] = 1280;
			heightHolder[0] = 720;
			break;
		}
		case 6: {//960*540
			widthHolder[0] = 960;
			heightHolder[0] = 540;
			break;
		}
		case 7: {//FHD
			widthHolder[0] = 1920;
			heightHolder[0] = 1080;
			break;
		}
		default: {
			widthHolder[0] = 352;
			heightHolder[0] = 288;
			break;
		}
		}
	}

	/**
	 * From API 17 the height comes from getRealMetrics, which includes system bars. Earlier
	 * versions call getRawHeight through reflection and, if that throws, fall back to getMetrics,
	 * whose height excludes system decorations.
	 */
	public static int getScreenHeight(Context context) {
		int mRealSizeHeight = 0;
		DisplayMetrics dm = new DisplayMetrics();
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			display.getRealMetrics(dm);
			mRealSizeHeight = dm.heightPixels;
		} else {
			try {
				Method mGetRawH = Display.class.getMethod("getRawHeight");
				mRealSizeHeight = (Integer) mGetRawH.invoke(display);
			} catch (Exception e) {
				display.getMetrics(dm);
				mRealSizeHeight = dm.heightPixels;
			}
		}
		return mRealSizeHeight;
	}
	
	/** Physical screen width including system bars, in the current orientation. */
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * Square or undefined orientations also return false.
	 */
	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * A null context, window manager or display yields 480. Otherwise a rotated display swaps the
	 * axes; for example, a real size of 2400x1080 at rotation 90 returns x, 2400.
	 */
	public static int getPortraitHeight(Context context) {
		
		if (context == null) {
			return 480;
		}
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (manager == null) {
			return 480;
		}
		Display display = manager.getDefaultDisplay();
		if (display == null) {
			return 480;
		}
		Point point = new Point();
		display.getRealSize(point);
		int orientation = display.getRotation();			
		
		if ((orientation == Surface.ROTATION_90) || (orientation == Surface.ROTATION_270)) {
			return point.x;
		} else {
			return point.y;
		}
	}
	
	/**
	 * Mirror of getPortraitHeight with 320 as the default. At rotation 90 or 270 it returns y, for
	 * example 1080 for a 2400x1080 real size.
	 */
	public static int getPortraitWidth(Context context) {
		
		if (context == null) {
			return 320;
		}
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (manager == null) {
			return 320;
		}
		Display display = manager.getDefaultDisplay();
		if (display == null) {
			return 320;
		}
		Point point = new Point();
		display.getRealSize(point);
		int orientation = display.getRotation();			
		
		if ((orientation == Surface.ROTATION_90) || (orientation == Surface.ROTATION_270)) {
			return point.y;
		} else {
			return point.x;
		}
	}
	
	/**
	 * getSize reports the size adjusted for system decorations in the current orientation, unlike
	 * the real-size helpers above.
	 */
	public static int getDisplayWidth(Context context) {
		
		if (context == null) {
			return 320;
		}
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (manager == null) {
			return 320;
		}
		Point point = new Point();
		manager.getDefaultDisplay().getSize(point);
		return point.x;
	}
}
