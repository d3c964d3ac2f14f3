/*
 * A translucent SurfaceView that records finger strokes as YWLine objects and also renders strokes
 * supplied from outside in a 4096x4096 coordinate space. Touch events build the current line and
 * queue its points, converted to that space, for the callback. A Timer started with startTimer
 * calls doDraw and then callbackPoints every 100 ms. Each tick redraws only within 300 ms of the
 * last change and hands the queued points to the callback. mAllLines is guarded by mListLock, and
 * the callback queue is locked on itself.
 */
package com.yw.canvas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class YWCanvasView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {
	
	/**
	 * Holds the view only weakly, so a scheduled task does not keep it alive. Each tick first
	 * redraws, then flushes queued callback points, both on the Timer's thread.
	 */
	private static class YWVanvasViewTimerTask extends TimerTask{
		private final WeakReference<YWCanvasView> mParticleManager;
		public YWVanvasViewTimerTask(YWCanvasView c) {
			mParticleManager = new WeakReference<YWCanvasView>(c);
		}
		@Override
		public void run() {
			if (mParticleManager.get() != null){
				YWCanvasView c = mParticleManager.get();
				c.doDraw();
				c.callbackPoints();
			}
		}
	}
	
	public static final String TAG = "YWCanvas";
	
	/**
	 * Remote and callback coordinates run from 0 to 4096 on each axis, whatever the surface size.
	 */
	private static final int COORDINATE_RATIO = 4096;		///< 数据传输的坐标系为4096x4096，此处进行缩放
	
	/**
	 * Static, so one lock guards the line lists of every instance. It is taken around each add to,
	 * search of and copy of mAllLines.
	 */
	private static final Object mListLock = new Object();
	
	SurfaceHolder mSurfaceHolder;
	int surfaceWidth, surfaceHeight;
	int mLineColor;
	float mLineWidth;
	
	private Paint mBgPaint = null;
	/**
	 * Points of the open stroke, already in 4096 space, waiting for the next callbackPoints flush;
	 * the list also serves as its own lock.
	 */
	ArrayList<PointF> mCBPoints;			///< 用于回调
		
	/**
	 * doDraw compares against this value. It is volatile because the touch, remote and timer
	 * threads all write or read it.
	 */
	public volatile long mChangeTime = 0;			///< 数据或坐标最近一次发生变化的时间
	private boolean mEnableDraw;					///< 是否允许绘图

	private int mLineIndex;			///< 线ID索引，每产生一笔自动累加
	private long mCurrentLineID;	///< 当前线的ID
	private YWLine mCurrentLine;		///< 正在绘制的线
	private ArrayList<YWLine> mAllLines;
	private int mLineIDBase;		///< 线ID的基准数
	/**
	 * Reset to 0 on each ACTION_DOWN and pre-incremented per flush, so the first batch of a stroke
	 * is sent with index 1.
	 */
	private int mDataIndex;				///< 一笔线中回调数据的序号
	
	private Timer mTimer = null;
	private YWVanvasViewTimerTask mTimeTask = null;

	private YWCanvasViewCallback mCallback;
	
	public YWCanvasView(Context context) {
		this(context, null);
	}

	public YWCanvasView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public YWCanvasView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * 转为传入数据的坐标系
	 */
	private void addCallbackPoint(float x, float y){
		// Example: on a 1024x768 surface, touch (512, 384) is queued as (2048, 2048). Points are
		// dropped when no callback is set. The conversion divides by the surface size, which
		// surfaceChanged supplies.
		if (mCallback == null)
			return;
		synchronized (mCBPoints) {
			mCBPoints.add(new PointF(x / getViewWidth()  * COORDINATE_RATIO, y / getViewHeight() * COORDINATE_RATIO));
		}
	}

	@SuppressLint("NewApi")
	private void addLine(YWLine line){
		synchronized (mListLock) {
			mAllLines.add(line);
		}
	}
	
	private void callbackPoints(){
		synchronized (mCBPoints) {
			if (mCBPoints.size() == 0)
				return;
			if (mCallback == null)
				return;
			// The callback receives a copy, so touch handling can clear and refill the queue while
			// the callback holds its batch.
			ArrayList<PointF> points = (ArrayList<PointF>) mCBPoints.clone();
			mCBPoints.clear();
			// Uses the current stroke's ID and style as they are at flush time.
			mCallback.OnDrawLine(mCurrentLineID, ++mDataIndex, mLineColor, mLineWidth, points);
		}
	}

	/**
	 * CLEAR wipes the previous frame to transparent, because the surface is translucent and on
	 * top; the optional fill is painted after that.
	 */
	private void drawBg(Canvas canvas){
		// 清空画板
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		// 绘制背景
		if (mBgPaint != null)
			canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), mBgPaint);
	}
	
	/**
	 * Paints only the background, on surface creation or a color change. Exceptions from locking
	 * are swallowed, and the canvas is posted only if it was obtained.
	 */
	private void drawCanvasColor() {
		if (mBgPaint == null)
			return;
		Canvas canvas = null;
		try {
			canvas = mSurfaceHolder.lockCanvas();
			canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), mBgPaint);
		} catch (Exception e) {
		} finally {
			if (canvas != null) {
				mSurfaceHolder.unlockCanvasAndPost(canvas);
			}
		}
	}

	private void drawContent(Canvas canvas, ArrayList<YWLine> lines){
		for (YWLine l : lines) {
			l.doDraw(canvas);
		}
	}
	
	/**
	 * Scans from the end, so the most recently added line with that ID is returned; returns null
	 * when there is none.
	 */
	private YWLine getLine(Long lineID){
		synchronized (mListLock) {
			for (int i = mAllLines.size() - 1; i >= 0; i--) {
				YWLine l = mAllLines.get(i);
				if (l.getLineID() == lineID)
					return l; 
			}
		}
		return null;
	}
	
	private int getViewHeight(){
		return surfaceHeight;
	}
	
	private int getViewWidth(){
		return surfaceWidth;
	}
	
	@SuppressLint("NewApi")
	private void init(){
		mLineColor = Color.BLACK;
		mLineWidth = 5;
		// Registers for surface lifecycle callbacks and for touch events on this view.
		mSurfaceHolder = getHolder();
		mSurfaceHolder.addCallback(this);
		
		setOnTouchListener(this);
		
		mCBPoints= new ArrayList<PointF>();
		
		// Places the surface above the window and makes it translucent, so views beneath show
		// through cleared areas.
		setZOrderOnTop(true);  
		getHolder().setFormat(PixelFormat.TRANSLUCENT);  
		
		mCurrentLine = null;
		mLineIndex = 0;
		
		mAllLines = new ArrayList<YWLine>();
		mLineIDBase = 0;
		// An ID exists before any touch, and drawing stays off until setEnableDraw(true).
		mCurrentLineID = makeLineID();
		mEnableDraw = false;
		mDataIndex = 0;
	}
	
	private boolean isCreated(){
		// The surface size is known only after surfaceChanged; both drawLine methods refuse input
		// until then.
		return surfaceWidth != 0 && surfaceHeight != 0;
	}
	
	/**
	 * 高32位为秒级时间戳，低位为ID基准数左移4位后拼接4位的线索引
	 */
	private long makeLineID(){
		// Seconds since 1970, cast to int and later shifted into bits 32 to 63.
		long time = (int) (System.currentTimeMillis() / 1000L);		///< 秒级自1970年的秒数
		mLineIndex++;
		int lowBits = mLineIDBase;
		lowBits <<= 4;
		// Only the low 4 bits of the index are kept, so it wraps every 16 strokes. Example: base 3
		// and index 18 give (3<<4)|2 = 50.
		lowBits |= mLineIndex & 0x0F;
		return time << 32 | (lowBits);
	}
	
	private void onTouchEnd(float x, float y){
		// The end point is drawn and queued, then the stroke is closed and its remaining points
		// are flushed at once instead of waiting for the timer.
		mCurrentLine.addDrawPoint(new PointF(x, y));
		addCallbackPoint(x , y);
		mCurrentLine = null;
		callbackPoints();
	}
	
	private void setTimerTask() {
		// The first run comes after 100 ms, then one every 100 ms, on the Timer's own thread.
		mTimer.schedule(mTimeTask, 100, 100); // 定时器

	}
	
	private void updateChangedTime(){
		mChangeTime = System.currentTimeMillis();
	}
	
	/**
	 * 清除内容
	 */
	@SuppressLint("NewApi")
	public void clear(){
		// Removing all lines also marks a change, so the next timer ticks repaint an empty canvas.
		mAllLines.clear();
		updateChangedTime();
	}
	
	/**
	 * 在画布上绘制一帧内容
	 */
	@SuppressLint("NewApi")
	public void doDraw() {
		synchronized (this) {
			// Frames are produced only within 300 ms of the last change; with the 100 ms timer
			// that gives about three repaints per change, then idle.
			if (System.currentTimeMillis() - mChangeTime >= 300)
				return;
			ArrayList<YWLine> lines = new ArrayList<YWLine>();
			synchronized (mListLock) {
				// Draws from a copy, so other threads can add lines while this one paints.
				lines = (ArrayList<YWLine>) mAllLines.clone();
			}
			Canvas canvas = null;
			try {
				// The surface is not valid before creation or after destruction, and lockCanvas
				// can return null; in either case no frame is drawn.
				if (mSurfaceHolder.getSurface().isValid()) {
					// 锁定整个画板进行画图
					canvas = mSurfaceHolder.lockCanvas();
					if (canvas != null) {
						drawBg(canvas);
						drawContent(canvas, lines);
						// 解锁画板显示
						mSurfaceHolder.unlockCanvasAndPost(canvas);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 根据用户的绘制数据绘制一条线
	 * @param lineID 每条线的ID
	 * @param lineColor 线的颜色
	 * @param lineWidth 线的宽度
	 * @param points 一条线的点集合，坐标系为COORDINATE_RATIO
	 */
	@SuppressLint("NewApi")
    public void drawLine(long lineID, int lineColor, float lineWidth, ArrayList<PointF> points){
		// Input points are in 4096 space. Example: on a 1080x1920 surface, (2048, 1024) maps to
		// (540, 480).
		if (!isCreated())	///< 当前View未被创建，不允许绘制
			return;
		if (points.size() == 0)
			return;
		ArrayList<PointF> updatePoints = new ArrayList<PointF>();
		int width = getViewWidth();
		int height = getViewHeight();
		for(PointF p : points){
			float x = p.x / COORDINATE_RATIO * width;
			float y = p.y / COORDINATE_RATIO * height;
			updatePoints.add(new PointF(x, y));
		}
		// Points for an existing ID extend that line, so one stroke can arrive over several calls.
		// A new ID starts a line with the given color and width.
		YWLine line = getLine(lineID);
		if (line == null) {
			line = new YWLine(lineID, lineColor, lineWidth);
			line.addDrawPoints(updatePoints);
			addLine(line);
		}else {
			line.addDrawPoints(updatePoints);
		}
		updateChangedTime();
	}
	
	/**
	 * 根据用户的绘制数据绘制一批线
	 */
	public void drawLines(ArrayList<YWLineEx> lines){
		// Each entry becomes a new YWLine even if its ID is already present. Null entries, lines
		// without points and null points are skipped.
		if (!isCreated())	///< 当前View未被创建，不允许绘制
			return;
		if (lines.size() == 0)
			return;
		int width = getViewWidth();
		int height = getViewHeight();
		for(int i = 0; i < lines.size(); i++) {
			YWLineEx line = lines.get(i);
			if (line == null)
				continue;
			ArrayList<PointF> points = line.getPoints();
			if (points.size() == 0)
				continue;
			YWLine l = new YWLine(line.getLineID(), line.getLineColor(), line.getLineWidth());
			for(int k = 0; k < points.size(); k++){
				PointF p = points.get(k);
				if (p == null)
					continue;
				float x = p.x / COORDINATE_RATIO * width;
				float y = p.y / COORDINATE_RATIO * height;
				l.addDrawPoint(new PointF(x, y));
			}
			addLine(l);
		}
		
		updateChangedTime();
	}
	
	/**
	 * Renders all lines onto an off-screen bitmap of the surface size over a solid bgColor.
	 * Returns null before the size is known or if drawing throws.
	 */
	public Bitmap getBitmap(int bgColor){
		if (surfaceWidth == 0 || surfaceHeight == 0)
			return null;
		Bitmap b = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888);
		ArrayList<YWLine> lines = new ArrayList<YWLine>();
		synchronized (mListLock) {
			lines = (ArrayList<YWLine>) mAllLines.clone();
		}
		try {
			Canvas canvas = new Canvas(b);
			// 绘制背景
			Paint bgPaint = new Paint();
			bgPaint.setColor(bgColor);
			canvas.drawRect(0, 0, b.getWidth(), b.getHeight(), bgPaint);
			drawContent(canvas, lines);
		} catch (Exception e) {
			return null;
		}
		return b;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// While drawing is disabled, touches are still consumed, so they do not reach views below.
		if (!mEnableDraw)
			return true;
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:		///<抬起
		case MotionEvent.ACTION_CANCEL:	///<被取消
		case MotionEvent.ACTION_OUTSIDE:	///<划出区域
			// Lift, cancel and outside all end the stroke; they are ignored when no stroke is
			// open.
			if (mCurrentLine == null)
				return true;
			onTouchEnd(x, y);
			break;
		case MotionEvent.ACTION_MOVE:	///<移动
			// Moves without a preceding down are ignored.
			if (mCurrentLine == null)
				return true;
			addCallbackPoint(x, y);
			mCurrentLine.addDrawPoint(new PointF(x, y));
			break;
		case MotionEvent.ACTION_DOWN:	///<按下
			// Done under the queue's lock, so a timer flush cannot send old points under the new
			// ID or index.
			synchronized (mCBPoints) {
				mDataIndex = 0;
				mCurrentLineID = makeLineID();
				mCurrentLine = new YWLine(mCurrentLineID, mLineColor, mLineWidth);
				addLine(mCurrentLine);
				mCurrentLine.addDrawPoint(new PointF(x, y));
				mCBPoints.clear();
				addCallbackPoint(x, y);
			}
			break;
		}
		// Every handled event marks a change, so the timer redraws.
		updateChangedTime();
		return true;
	}
	
	public void setCallback(YWCanvasViewCallback callback){
		mCallback = callback;
	}
	
	/**
	 * 设置画布底色
	 * @param colorValue 颜色值
	 */
	public void setCanvasColor(int colorValue)
	{
		// A value of 0 (Color.TRANSPARENT) removes the fill. Any other value builds the paint and
		// paints it immediately.
		if (colorValue != 0) {
			mBgPaint = new Paint();
			mBgPaint.setColor(colorValue);
			mBgPaint.setStyle(Paint.Style.FILL);
			drawCanvasColor();
		} else {
			mBgPaint = null;
		}
		updateChangedTime();
	}
	
	/**
	 * 允许绘制
	 */
	public void setEnableDraw(boolean enable){
		mEnableDraw = enable;
	}
	
	/**
	 * 调整笔迹颜色
	 * @param colorValue 颜色值
	 */
	public void setLineColor(int colorValue){
		mLineColor = colorValue;
	}
	
	/**
	 * 设置生成线ID所用的基准数
	 */
	public void setLineIDBase(int seed){
		mLineIDBase = seed;
	}
	
	/**
	 * 调整线的宽度
	 * 将作用于随后绘制的新线
	 */
	public void setLineWidth(float value){
		mLineWidth = value;
	}
	
	/**
	 * Any running timer is cancelled first, so repeated calls leave a single task.
	 */
	public void startTimer() {
		stopTimer();
		mTimer = new Timer();
		mTimeTask = new YWVanvasViewTimerTask(this);
		setTimerTask();
	}
	
	/**
	 * Cancelling the Timer stops future ticks, but a tick already running finishes.
	 */
	public void stopTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
		}
		
		if (mTimeTask != null) {
			mTimeTask.cancel();
			mTimeTask = null;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Once both dimensions are non-zero, the callback is asked for drawing data, because
		// remote points need the size for mapping.
		updateChangedTime();
		surfaceWidth = width;
		surfaceHeight = height;
		if (isCreated() && mCallback != null){
			mCallback.OnGetDrawData();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The translucent format is applied again and the background is painted as soon as the
		// surface exists.
		mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
		drawCanvasColor();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

}
