/*
 * Mutable holder for one raw frame buffer, its size and format.
 */
package com.velmeria.video.base;

public class VideoFrame {
	public byte[] data;
	public int width;
	public int height;
	public int format;
}
