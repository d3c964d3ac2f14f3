/*
 * Keeps one user's remote strokes keyed by line ID, plus mOrderIDs, which records the order in
 * which IDs first appeared, for undo. addLine creates or extends a YWLineEx, and the undo methods
 * remove entries from both structures. prepareDeleteAllLines marks every line, and
 * getPrepareDeleteLines later collects those that received no batch since. mLineLock guards both
 * the map and the order list.
 */
package com.yw.canvas;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.util.LongSparseArray;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class YWUserGraph {
	
	public static final String TAG = "YWCanvas";
	
	private Object mLineLock = new Object();
	private int mUserID;		/// 用户ID
	private LongSparseArray<YWLineEx> mLines;
	/**
	 * Updated together with mLines on add, clear and undo. IDs whose line is already gone are
	 * dropped later, when undo reaches them.
	 */
	private ArrayList<Long> mOrderIDs;	///< 记录顺序
	
	public YWUserGraph(int userID){
		mUserID = userID;
		mOrderIDs = new ArrayList<Long>();
		mLines = new LongSparseArray<YWLineEx>(0);
	}
	
	/**
	 * Recursive search over ydList[start..end], which assumes ascending order. Returns the index,
	 * or -1 when k is absent or lies outside the range. Example: in [5, 8, 12], k=8 hits mid 1 at
	 * once.
	 */
	private int binarySearch(ArrayList<Long> ydList, long k, int start,
			int end) {
		int mid;
		mid = (start + end) / 2;
		if (k < ydList.get(start))
			return -1;
		if (k > ydList.get(end))
			return -1;
		if (start > end)
			return -1;
		else {
			if (ydList.get(mid) < k)
				return binarySearch(ydList, k, mid + 1, end);
			else if (ydList.get(mid) > k)
				return binarySearch(ydList, k, start, mid - 1);
			else
				return mid;
		}
	}
	
	/**
	 * 向一笔线追加点数据，线不存在时新建
	 */
	@SuppressLint("NewApi")
	public boolean addLine(long lineID, int seq, int lineColor, float lineWidth, ArrayList<PointF> points){
		YWLineEx line = null;
		synchronized (mLineLock) {
			line = mLines.get(lineID);
			if (line == null){
				line = new YWLineEx(lineID, lineColor, lineWidth);
				mLines.put(lineID, line);
				mOrderIDs.add(lineID);
			}
		}
		// Runs outside the lock; a repeated seq returns false.
		return line.addPoints(points, seq);
	}
	
	/**
	 * 清除所有笔迹
	 */
	@SuppressLint("NewApi")
	public boolean clearAllLine(){
		// Returns whether any line was removed; the order list is cleared either way.
		synchronized (mLineLock) {
			mOrderIDs.clear();
			int size = mLines.size();
			if (size == 0)
				return false;
			mLines.clear();
			return true;
		}
	}
	
	public YWLineEx getLine(long lineID){
		synchronized (mLineLock) {
			return mLines.get(lineID);
		}
	}
	
	public ArrayList<Long> getLineIDs(){
		return (ArrayList<Long>) mOrderIDs.clone();
	}
	
	public ArrayList<YWLineEx> getLines(){
		ArrayList<YWLineEx> lines = new ArrayList<YWLineEx>();
		synchronized (mLineLock) {
			// LongSparseArray keeps its keys sorted, so lines come out in ascending ID order, not
			// arrival order.
			for (int i = 0; i < mLines.size(); i++) {
				lines.add(mLines.valueAt(i));
			}
		}
		return lines;
	}
	
	public ArrayList<Long> getPrepareDeleteLines(){
		ArrayList<Long> lines = new ArrayList<Long>();
		synchronized (mLineLock) {
			for (int i = 0; i < mLines.size(); i++) {
				if (mLines.valueAt(i).mPrepareDelete)
					lines.add(mLines.valueAt(i).getLineID());
			}
		}
		return lines;
	}
	
	public int getUserID(){
		return mUserID;
	}
	
	/**
	 * 准备删除
	 */
	public void prepareDeleteAllLines(){
		synchronized (mLineLock) {
			for (int i = 0; i < mLines.size(); i++) {
				mLines.valueAt(i).mPrepareDelete = true;
			}
		}
	}
	
	/**
	 * 撤销最后一笔
	 */
	@SuppressLint("NewApi")
	public long undoLaseLine(){
		// Walks mOrderIDs from the newest ID, discarding IDs whose line is gone. It removes the
		// first line that still exists and returns its ID; 0 means nothing was undone.
		synchronized (mLineLock) {
			int size = mLines.size();
			if (size == 0) {
				mOrderIDs.clear();
				return 0;
			}
			int startP = mOrderIDs.size() - 1;
			long lineID = 0;
			for (int i = startP; i >= 0; i--) {
				lineID = mOrderIDs.get(i);
				YWLineEx line = mLines.get(lineID);
				mOrderIDs.remove(i);
				if (line != null){
					mLines.remove(lineID);
					return lineID;
				}
			}
			return 0;
		}
	}
	
	/**
	 * 撤销固定的一笔
	 */
	@SuppressLint("NewApi")
	public boolean undoLine(long lineID){
		synchronized (mLineLock) {
			int size = mLines.size();
			if (size == 0) {
				mOrderIDs.clear();
				return false;
			}
			int startP = mOrderIDs.size() - 1;
			if (startP != -1){
				// Finds the ID in mOrderIDs by binary search, so the list is expected in ascending
				// order. If the ID is not found, only the map entry is removed.
				int p = binarySearch(mOrderIDs, lineID, 0, mOrderIDs.size() - 1);
				if (p != -1){
					mOrderIDs.remove(p);
				}
			}
			// Returns true only when the line was present in the map.
			YWLineEx line = mLines.get(lineID);
			if (line != null){
				mLines.remove(lineID);
				return true;
			}
		}
		return false;
	}
}
