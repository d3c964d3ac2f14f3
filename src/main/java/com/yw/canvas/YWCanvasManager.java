/*
 * Singleton that keeps a shared drawing canvas in step with a remote graffiti session. Local
 * strokes come in through OnDrawLine and are sent out through GcpInterface, while other members'
 * lines, undos and clears arrive through the GcpListener callbacks. Each drawer's lines live in a
 * YWUserGraph in sUserGraphList, and every known line is also indexed in mLines, with its drawing
 * order kept in mOrderedIDList. updateCanvasView repaints from that order. Every change to those
 * three collections happens under mLineLock, and the weakly held view is used under
 * mCanvasViewLock. initManager opens the client once; startGraffiti binds the view, resets line
 * state and joins a channel; stopGraffiti clears state and detaches the view.
 */
package com.yw.canvas;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.Log;
import android.util.SparseArray;

import com.prilerex.manager.GcpCallbackInterface;
import com.prilerex.manager.GcpInterface;
import com.prilerex.manager.GcpListener;

import android.util.LongSparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class YWCanvasManager implements GcpListener, YWCanvasViewCallback {
    private static final String TAG = "YWCanvas";

    /**
     * A width type travels in the high byte of each line's colour, and getLineWidth maps it to a
     * stroke width: Thin 6, Common 12, Wide 25, VeryWide 50.
     */
    public static final int	YWLineWidthType_None 	= 0;
    public static final int	YWLineWidthType_Thin 	= 1;
    public static final int	YWLineWidthType_Common 	= 2;
    public static final int	YWLineWidthType_Wide 	= 3;
    public static final int	YWLineWidthType_VeryWide= 4;

    private static final YWCanvasManager instance = new YWCanvasManager();

    private Object 				mCanvasViewLock = new Object();
    private GcpInterface 		sGcpInterface = new GcpInterface();
    private GcpCallbackInterface sCallbackInterface = new GcpCallbackInterface();
    private boolean 			mInited		= false;
    private Object 				mLineLock = new Object();
    private int 				mCurrentLineWidthType 	= YWLineWidthType_None;
    private int                 mUserID;
    /**
     * Held weakly so the singleton does not keep the view alive, so every use checks both the
     * reference and get() for null.
     */
    private WeakReference<YWCanvasView> mCanvasView = null;
    private WeakReference<YWCanvasManagerListener> cbListener=null;
    /**
     * Holds one graph per drawer, keyed by user id.
     */
    private SparseArray<YWUserGraph>  sUserGraphList = new SparseArray<YWUserGraph>(0);
    private ArrayList<Long>     	mOrderedIDList = new ArrayList<Long>(); // Line IDs in drawing order
    /**
     * Removing an id from here is enough to hide a line, because updateCanvasView drops order
     * entries whose line is gone.
     */
    private LongSparseArray<YWLineEx>           mLines = new LongSparseArray<YWLineEx>(0);

    private YWCanvasManager(){
    }

    public static YWCanvasManager getInstance() { return instance; }

    /**
     * The lines are first snapshotted in drawing order under mLineLock, and the view is then
     * repainted under mCanvasViewLock, so the two locks are not held together here.
     */
    private void updateCanvasView() {
        ArrayList<YWLineEx>  paintData = new ArrayList<YWLineEx>();

        synchronized (mLineLock) {
            for(int i = 0; i < mOrderedIDList.size(); ++i) {
                long lineID = mOrderedIDList.get(i);
                YWLineEx line = mLines.get(lineID);
                if ( line!= null) {
                    paintData.add(line);
                } else {
                    // Stale ids are pruned during the walk. The index steps back so the element
                    // shifted into slot i is not skipped: with order [5,7,9] and 7 missing, 7 is
                    // removed at i=1, i returns to 1, and 9 is read next.
                    mOrderedIDList.remove(i);
                    --i;
                }
            }
        }

        synchronized (mCanvasViewLock) {
            if (mCanvasView == null || mCanvasView.get() == null) {
                return;
            }
            // The view is cleared even when no lines remain, so a fully undone canvas ends up
            // blank.
            mCanvasView.get().clear();
            if (paintData.size() != 0) {
                mCanvasView.get().drawLines(paintData);
            }
        }
    }


    // YWCanvasViewCallback
    @Override
    public void OnDrawLine(long lineID, int userID, int color, float lineWidth, ArrayList<PointF> points) {
        // Line width type in the high byte, RGB in the low three bytes
        int argb = ((mCurrentLineWidthType << 24) + (color & 0xFFFFFF));
        // The local stroke is sent to the server first. For example, width type 3 with colour
        // 0xFF112233 packs to 0x03112233. The stroke is then stored under this client's own id
        // mUserID, not the userID argument.
        sGcpInterface.DrawLine(lineID, userID, argb, points);

        YWUserGraph userGraph;
        synchronized (mLineLock) {
            userGraph = sUserGraphList.get(mUserID);
            if (userGraph == null) {
                userGraph = new YWUserGraph(mUserID);
                sUserGraphList.put(mUserID, userGraph);
            }
        }
        // addLine runs outside the lock. Afterwards the line is indexed only if the graph kept it
        // and mLines does not already hold that id.
        userGraph.addLine(lineID, userID, color, lineWidth, points);
        synchronized (mLineLock) {
            YWLineEx line = userGraph.getLine(lineID);
            if (mLines.get(lineID) == null && line != null) {
                mLines.put(lineID, line);
                mOrderedIDList.add(lineID);
            }
        }
    }
    @Override
    public void OnGetDrawData() {
        // When the view asks for content, everything is repainted from the stored order.
        updateCanvasView();
    }

    // GcpListener
    @Override
    public void onServerDisconnected() {
        Log.d(TAG, "TDS disconnected");
        if (cbListener!=null && cbListener.get() != null)
            cbListener.get().onServerDisconnected();
    }
    @Override
    public void onMemberClearCanvas(int userID) {
        Log.d(TAG, "member clear canvas");
        // A user id of 0 means the whole canvas, so all graphs, the index and the order are
        // dropped and the listener is told. Any other id removes only that user's lines.
        if (userID == 0) {
            //clear canvas
            synchronized (mLineLock) {
                sUserGraphList.clear();
                mLines.clear();
                mOrderedIDList.clear();
            }

            synchronized (mCanvasViewLock) {
                if (mCanvasView != null && mCanvasView.get() != null) {
                    mCanvasView.get().clear();
                }
            }
            if (cbListener!=null && cbListener.get() != null) {
                cbListener.get().onMemberClearCanvas();
            }
        }
        else {//clear this user
            // An unknown user has nothing to clear.
            YWUserGraph userGraph = sUserGraphList.get(userID);
            if (userGraph == null)
                return;

            ArrayList<Long> lineIDs = userGraph.getLineIDs();
            synchronized (mLineLock) {
                mOrderedIDList.removeAll(lineIDs);
                for (int i = 0; i < lineIDs.size(); ++i) {
                    mLines.remove(lineIDs.get(i));
                }
            }

            // The repaint happens only when clearAllLine reports that something was removed.
            if (userGraph.clearAllLine()) {
                updateCanvasView();
            }
        }
    }
    @Override
    public void onMemberDrawLine(int drawerID, long lineID, int userID, int color, ArrayList<PointF> points) {
        // Empty strokes are ignored. The shallow clone gives the graph and the view their own
        // list, though the PointF objects are still shared with the caller.
        if (points.size() == 0) {
            return;
        }
        ArrayList<PointF> pointsTemp = (ArrayList<PointF>)points.clone();

        YWUserGraph userGraph;
        synchronized (mLineLock) {
            // Lines are grouped by drawerID, while userID is passed on to the line itself.
            userGraph = sUserGraphList.get(drawerID);
            if (userGraph == null) {
                userGraph = new YWUserGraph(drawerID);
                sUserGraphList.put(drawerID, userGraph);
            }
        }

        // The incoming high byte holds the width type and the low bytes are rebuilt as an opaque
        // colour. For example, 0x02FF0000 gives red at width 12. A high byte of 0x80 or more
        // shifts to a negative number and falls to the default width of 12.
        int r = ((color & 0x00ff0000) >> 16);
        int g = ((color & 0x0000ff00) >> 8);
        int b = ((color & 0x000000ff));
        int argb = Color.rgb(r, g, b);

        float lineWidth = getLineWidth(((color & 0xff000000) >> 24));

        synchronized (mCanvasViewLock)
        {
            // With no view bound, the && chain skips addLine, so the stroke is neither drawn nor
            // added to the graph.
            if (mCanvasView != null && mCanvasView.get() != null && userGraph.addLine(lineID, userID, argb, lineWidth, pointsTemp)) {
                mCanvasView.get().drawLine(lineID, argb, lineWidth, pointsTemp);
            }
        }

        synchronized (mLineLock)
        {
            // The line is indexed by the same rule as in OnDrawLine.
            YWLineEx line = userGraph.getLine(lineID);
            if (mLines.get(lineID) == null && line != null)
            {
                mLines.put(lineID, line);
                mOrderedIDList.add(lineID);
            }
        }
    }
    @Override
    public void onMemberUndo(int userID, long lineID) {
        YWUserGraph userGraph = sUserGraphList.get(userID);
        if (userGraph == null)
            return;

        synchronized (mLineLock) {
            // Only the index entry is removed. The id left in mOrderedIDList is pruned by
            // updateCanvasView, and the repaint depends on undoLine reporting a removal.
            mLines.remove(lineID);
        }

        if (userGraph.undoLine(lineID)) {
            updateCanvasView();
        }
    }
    @Override
    public void onStartGraffiti(int isSuccess, String channelID) {
        // On joining, every existing line is marked for deletion in its graph. onCacheRecvFinish
        // later removes the lines returned by getPrepareDeleteLines.
        int userCount = sUserGraphList.size();
        for (int i = 0; i < userCount; ++i) {
            YWUserGraph userGraph = sUserGraphList.valueAt(i);
            userGraph.prepareDeleteAllLines();
        }
        Log.d(TAG, "Join channel " + channelID + " result is " + isSuccess);
        if (cbListener!=null && cbListener.get() != null)
            cbListener.get().onStartGraffiti(isSuccess, channelID);
    }
    @Override
    public void onCacheRecvFinish(long lineID) {
        // needUpdate is set when any marked line is found, so the canvas is repainted once after
        // the loop rather than once per line.
        boolean needUpdate = false;
        synchronized (mLineLock) {
            // User graphs are read under mLineLock here, the lock every change to
            // sUserGraphList takes.
            for (int i = 0; i < sUserGraphList.size(); ++i) {
                YWUserGraph userGraph = sUserGraphList.valueAt(i);

                ArrayList<Long> lineIDs = userGraph.getPrepareDeleteLines();
                for (int j = 0; j < lineIDs.size(); ++j) {
                    Long lineIDTmp = lineIDs.get(j);
                    mLines.remove(lineIDTmp);
                    userGraph.undoLine(lineIDTmp);
                    needUpdate = true;
                }
            }
        }

        if (needUpdate) {
            updateCanvasView();
        }
    }

    public boolean clearCanvas() {
        // Only the request is sent and local lines are left untouched. onMemberClearCanvas treats
        // id 0 as clearing every user.
        return sGcpInterface.ClearCanvas(0);
    }
    public boolean clearSelfGraph() { return sGcpInterface.ClearCanvas(mUserID);	}
    public boolean clearOtherGraph(int nUserID) {
        return sGcpInterface.ClearCanvas(nUserID);
    }
    public boolean undoSelfLastLine() {
        // Unlike the other undo and clear calls, this one updates local state before sending. It
        // returns false without sending when this user has no graph yet.
        YWUserGraph userGraph = sUserGraphList.get(mUserID);
        if (userGraph == null) {
            return false;
        }

        Long lineID = userGraph.undoLaseLine();
        // A returned id of 0 is treated as nothing undone: the repaint is skipped, but the undo
        // request is still sent.
        if (lineID != 0) {
            synchronized (mLineLock) {
                mLines.remove(lineID);
            }
            updateCanvasView();
        }

        return sGcpInterface.UndoLastline(mUserID);
    }
    public boolean undoOtherLastLine(int userID) { return sGcpInterface.UndoLastline(userID); }
    public void setLineColor(int color) {
        synchronized (mCanvasViewLock) {
            if (mCanvasView != null && mCanvasView.get() != null) {
                mCanvasView.get().setLineColor(color);
            }
        }
    }

    /**
     * None, Common and any unknown type all give 12.
     */
    private float getLineWidth(int lineWidthType) {
        float lineWidth = 12;
        switch (lineWidthType)
        {
            case YWLineWidthType_None:
                break;
            case YWLineWidthType_Thin:
                lineWidth = 6;
                break;
            case YWLineWidthType_Common:
                lineWidth = 12;
                break;
            case YWLineWidthType_Wide:
                lineWidth = 25;
                break;
            case YWLineWidthType_VeryWide:
                lineWidth = 50;
                break;
            default:
                break;
        }

        return lineWidth;
    }

    public void setLineWidth(int lineWidthType) {
        // The type is stored for packing in OnDrawLine even when no view is bound; the view
        // receives only the mapped width.
        mCurrentLineWidthType 	= lineWidthType;
        synchronized (mCanvasViewLock)
        {
            if (mCanvasView != null && mCanvasView.get() != null) {
                float lineWidth = getLineWidth(lineWidthType);
                mCanvasView.get().setLineWidth(lineWidth);
            }
        }
    }

    public void enableDraw(boolean enable) {
        synchronized (mCanvasViewLock)
        {
            if (mCanvasView != null && mCanvasView.get() != null) {
                mCanvasView.get().setEnableDraw(enable);
            }
        }
    }
    public void initManager(String ip, int port, String appID) {
        // The client is opened only once, and later calls are ignored even if they pass another
        // address. The callback interface is wired to this manager before the client opens.
        if (mInited )
            return;

        sCallbackInterface.setCallBackListener(this);
        sGcpInterface.openClient(sCallbackInterface, ip, port, null, appID);
        mInited = true;
    }

    public void setListener(YWCanvasManagerListener cbListener) {
        this.cbListener = new WeakReference<>(cbListener);
    }
    @SuppressLint("NewApi")
    public boolean startGraffiti(YWCanvasView canvasView, int userID, String channelID, String token, int optType) {
        // Bad parameters are rejected before any state changes.
        if (canvasView == null || token.isEmpty() || optType == 0) {
            Log.d(TAG, "startGraffiti fail, param error");
            return false;
        }

        mUserID = userID;
        synchronized (mCanvasViewLock) {
            mCanvasView = new WeakReference<>(canvasView);
            if (mCanvasView != null && mCanvasView.get() != null) {
                mCanvasView.get().setCallback(this);
                mCanvasView.get().setLineIDBase(userID);
                mCanvasView.get().startTimer();
            }
        }

        // Lines from an earlier session are dropped before the channel is joined.
        synchronized (mLineLock){
            sUserGraphList.clear();
            mLines.clear();
            mOrderedIDList.clear();
        }

        Log.d(TAG, "Start graffiti channelID = " + channelID);
        return sGcpInterface.StartGraffiti(userID, token, optType, channelID);
    }

    public boolean stopGraffiti() {
        Log.d(TAG, "Stop Graffiti");
        // Local state is cleared and the view detached before StopGraffiti is sent. The reference
        // is nulled only while the view is still alive.
        synchronized (mLineLock){
            sUserGraphList.clear();
            mLines.clear();
            mOrderedIDList.clear();
        }
        synchronized (mCanvasViewLock)
        {
            if (mCanvasView != null && mCanvasView.get() != null) {
                mCanvasView.get().stopTimer();
                mCanvasView.get().clear();
                mCanvasView = null;
            }
        }

        return sGcpInterface.StopGraffiti();
    }

    public void disconnectGds(){
        sGcpInterface.DisconnectGds();
    }

    public void reconnectGds(){

    }
}
