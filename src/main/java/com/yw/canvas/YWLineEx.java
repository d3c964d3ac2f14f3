/*
 * Collects the point batches of one remote stroke and hands out copies for drawing. Batches whose
 * sequence number was already seen are ignored. mPrepareDelete marks the line for removal, and any
 * new batch clears that mark.
 */
package com.yw.canvas;

import android.annotation.SuppressLint;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class YWLineEx {
	
	public static final String TAG = "YWCanvas";
	
	public boolean mPrepareDelete = false;
	
	private Object mListLock = new Object();
	private ArrayList<PointF> mPoints;
	private Set<Integer> mSeqSet;
	private long mLineID;
	private int mLineColor;
	private float mLineWidth;

	public YWLineEx(long lineID, int lineColor, float lineWidth){
		mLineID = lineID;
		mLineColor = lineColor;
		mLineWidth = lineWidth;
		mPoints = new ArrayList<PointF>();
		mSeqSet = new HashSet<Integer>();
	}
	
	@SuppressLint("UseValueOf")
	public boolean addPoints(ArrayList<PointF> points, int seq){
		mPrepareDelete = false;
		// A repeated seq returns false and leaves the points unchanged. Arrival order, not seq,
		// decides the order of points.
		if (mSeqSet.contains(new Integer(seq)))
			return false;
		mSeqSet.add(new Integer(seq));
		synchronized (mListLock) {
			mPoints.addAll(points);
		}
		return true;
	}
	
	public int getLineColor(){
		return mLineColor;
	}
	
	public long getLineID(){
		return mLineID;
	}
	
	public float getLineWidth(){
		return mLineWidth;
	}
	
	/**
	 * Returns a new list holding the same PointF objects, so the caller can iterate while batches
	 * keep arriving.
	 */
	public ArrayList<PointF> getPoints(){
		ArrayList<PointF> points = new ArrayList<PointF>();
		synchronized (mListLock) {
			points = (ArrayList<PointF>) mPoints.clone();
		}
		return points;
	}
}
