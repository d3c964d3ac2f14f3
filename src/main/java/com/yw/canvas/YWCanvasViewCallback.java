package com.yw.canvas;

import android.graphics.PointF;

import java.util.ArrayList;

public interface YWCanvasViewCallback {
	/// 获取绘制数据
	void OnGetDrawData();

	/**
	 * 绘制一条线
	 * @param lineID 	线的ID
	 * @param dataIndex 在一条线中的顺序 
	 * @param lineColor 线的颜色，取值为{@link android.graphics.Color}中的Color定义
	 * @param lineWidth 线的宽度
	 * @param points 线的点的集合
	 */
	void OnDrawLine(long lineID, int dataIndex, int lineColor, float lineWidth, ArrayList<PointF> points);
}
