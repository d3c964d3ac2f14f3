/*
 * Holds one stroke and turns its successive points into a smoothed Path of quadratic segments. It
 * also tracks whether every point was identical, in which case it draws a single dot instead.
 * Points arrive through addDrawPoint or addDrawPoints, and doDraw renders them with a stroke paint
 * built from the color and width.
 */
package com.yw.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;

public class YWLine {
	
	private long mLineID;
	protected Paint mPaint = new Paint();
	private Path mPath = new Path();
	private PointF previousPoint1;
	private PointF previousPoint2;
	private int mPointCount;
	private boolean isPoint;
	
	public YWLine(long lineid, int color, float width){
		mPaint.setColor(color);
		mPaint.setStrokeWidth(width);
		mPaint.setStyle(Paint.Style.STROKE);
		mLineID = lineid;
		mPointCount = 0;
		previousPoint1 = new PointF(0, 0);
		previousPoint2 = new PointF(0, 0);
		isPoint = true;
	}
	
	public void addDrawPoint(PointF point){
		// isPoint stays true only while each new point equals the previous one.
		if (mPointCount >= 1) {
			if (isPoint && point.equals(previousPoint1))
				isPoint = true;
			else
				isPoint = false;
		}
		if(mPointCount == 0){
			previousPoint1.set(point);
			previousPoint2.set(point);
		}else{
			// Each segment runs from the midpoint of the two previous points to the midpoint of
			// the previous and new point, with the previous point as the control point. Example:
			// for A(0,0), B(10,0), C(10,10), point C adds a curve from (5,0) via (10,0) to (10,5).
			mPath.moveTo((previousPoint1.x + previousPoint2.x) / 2, (previousPoint1.y + previousPoint2.y) / 2);
			mPath.quadTo(previousPoint1.x, previousPoint1.y, (point.x + previousPoint1.x) / 2, (point.y + previousPoint1.y) / 2);
			previousPoint2.set(previousPoint1);
			previousPoint1.set(point);
		}
		mPointCount++;
	}
	
	public void addDrawPoints(ArrayList<PointF> points){
		for (PointF p : points) {
			addDrawPoint(p);
		}
	}

	public void doDraw(Canvas canvas){
		if(mPointCount == 0)
			return;
		// A path with no length would draw nothing, so a tap is drawn as a point.
		if(isPoint){
			canvas.drawPoint( previousPoint1.x, previousPoint1.y, mPaint);
		}else{
			canvas.drawPath(mPath, mPaint);
		}
	}
	
	public long getLineID(){
		return mLineID;
	}
}
