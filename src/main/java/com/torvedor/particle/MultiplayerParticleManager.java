/*
 * Shares touch-driven particle effects between players. Local touches from the bound
 * YWParticleView are queued per effect group, scaled into a 0..4096 space and sent through
 * MfcpInterface. Points received from the channel are scaled back to pixels and queued the same
 * way. A 100 ms Timer drains up to 25 points per group, posts their effects to the UI thread and
 * flushes pending outgoing points. Calls go in the order bind, connect, joinChannel, setIds. The
 * queues are guarded by locker, and outgoing points by outputList's own monitor, because touches
 * and the timer run on different threads.
 */
package com.torvedor.particle;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;

import com.mfcp.manager.MfcpCallbackInterface;
import com.mfcp.manager.MfcpInterface;
import com.mfcp.manager.MfcpListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MultiplayerParticleManager implements TouchPointListener,
        MfcpListener {

    private MfcpInterface mfcpInterface;
    private MfcpCallbackInterface callbackInterface;
    /**
     * Set as soon as openClient returns and cleared only by disconnect, so it does not reflect the
     * join result.
     */
    private boolean connected;

    private WeakReference<YWParticleView> viewRef;
    private WeakReference<ViewGroup> groupRef;
    private WeakReference<ChannelCallback> callback;
    /**
     * Selects which queue and effect local touches feed, 1 to 5; 0, as after unbind, matches no
     * queue, but touches are still buffered for sending.
     */
    private int groupId;
    private int playerId;
    private static final String TAG = "Phone+";
    /**
     * View size in pixels, read lazily from the view; 0 means the size is not known yet, which
     * blocks scaling.
     */
    private int cachedWidth;
    private int cachedHeight;
    private ArrayList<Drawable> drawablesType1;
    private ArrayList<Drawable> drawablesType2;
    private ArrayList<Drawable> drawablesType3;
    private ArrayList<Drawable> drawablesType4;
    private ArrayList<Drawable> drawablesType5;
    private ArrayList<PointF> points1;
    private ArrayList<PointF> points2;
    private ArrayList<PointF> points3;
    private ArrayList<PointF> points4;
    private ArrayList<PointF> points5;
    /**
     * Guards points1 to points5, which onPoint, onRecvPoints and the timer task all touch.
     */
    private static final Object locker = new Object();
    private Timer timer = null;
    private PointFlushTask flushTask;
    private ArrayList<PointF> outputList;

    /**
     * Maps a group number to its queue; any value outside 1 to 5 gives null, which callers treat
     * as a drop.
     */
    private ArrayList<PointF> getCurrentPoints(int groupId) {
        switch (groupId) {
            case 1:
                return points1;
            case 2:
                return points2;
            case 3:
                return points3;
            case 4:
                return points4;
            case 5:
                return points5;
        }
        return null;
    }

    private void sendPoints() {
        // The buffer is emptied before the connection check, so points collected while not
        // connected are discarded rather than sent later.
        ArrayList<PointF> output = new ArrayList<>();
        synchronized (outputList) {
            output.addAll(outputList);
            outputList.clear();
        }
        if (!connected) {
            return;
        }
        mfcpInterface.SendPoints(playerId, groupId, output);
    }

    private static class PointFlushTask extends TimerTask {
        private final WeakReference<MultiplayerParticleManager> managerRef;

        public PointFlushTask(MultiplayerParticleManager manager) {
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void run() {
            if (managerRef.get() != null) {
                MultiplayerParticleManager manager = managerRef.get();
                // Runs on the Timer thread: update emits the queued effects, then sendPoints
                // flushes the outgoing points.
                manager.update();
                manager.sendPoints();
            }
        }
    }

    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
            flushTask = new PointFlushTask(this);
            // First run after 100 ms, then every 100 ms; at 25 points per group per tick, each
            // queue drains at most 250 points a second.
            timer.schedule(flushTask, 100, 100);
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (flushTask != null) {
            flushTask.cancel();
            flushTask = null;
        }
    }

    // Takes up to 25 queued points per effect type and emits them.
    private void update() {
        final ArrayList<PointF> c1 = new ArrayList<>();
        final ArrayList<PointF> c2 = new ArrayList<>();
        final ArrayList<PointF> c3 = new ArrayList<>();
        final ArrayList<PointF> c4 = new ArrayList<>();
        final ArrayList<PointF> c5 = new ArrayList<>();
        synchronized (locker) {
            for (int i = 0; i < 25; i++) {
                if (points1.size() > 0) {
                    c1.add(points1.remove(0));
                }
                if (points2.size() > 0) {
                    c2.add(points2.remove(0));
                }
                if (points3.size() > 0) {
                    c3.add(points3.remove(0));
                }
                if ((points4.size() > 0)) {
                    c4.add(points4.remove(0));
                }
                if (points5.size() > 0) {
                    c5.add(points5.remove(0));
                }
            }
        }
        if (c1.size() != 0 || c2.size() != 0 || c3.size() != 0 || c4.size() != 0 || c5.size() != 0) {
            emitParticles(c1, c2, c3, c4, c5);
        }
    }

    private void emitParticles(final ArrayList<PointF> c1, final ArrayList<PointF> c2,
                               final ArrayList<PointF> c3, final ArrayList<PointF> c4,
                               final ArrayList<PointF> c5) {
        // Without a bound container the drained points are lost, because they were already removed
        // from the queues.
        if (groupRef == null || groupRef.get() == null)
            return;
        // ParticleSystem adds views to the container, which Android allows only on the UI thread,
        // so emission is posted through the container itself.
        groupRef.get().post(new Runnable() {
            @Override
            public void run() {
                // Groups 1 to 5 map to the mixed, spark, scale, alpha and rotating effects, each
                // with its own drawable list.
                if (c1.size() != 0) {
                    MixedParticleEffect.emit(groupRef.get(), drawablesType1, c1);
                }
                if (c2.size() != 0) {
                    SparkParticleEffect.emit(groupRef.get(), drawablesType2, c2);
                }
                if (c3.size() != 0) {
                    ScaleParticleEffect.emit(groupRef.get(), drawablesType3, c3);
                }
                if (c4.size() != 0) {
                    AlphaParticleEffect.emit(groupRef.get(), drawablesType4, c4);
                }
                if (c5.size() != 0) {
                    RotatingParticleEffect.emit(groupRef.get(), drawablesType5, c5);
                }
            }
        });

    }

    private static final MultiplayerParticleManager instance = new MultiplayerParticleManager();

    public static MultiplayerParticleManager getInstance() {
        return instance;
    }

    public MultiplayerParticleManager() {
        groupId = 0;
        playerId = 0;
        mfcpInterface = new MfcpInterface();
        callbackInterface = new MfcpCallbackInterface();
        connected = false;
        cachedWidth = 0;
        cachedHeight = 0;
        drawablesType1 = new ArrayList<>();
        drawablesType2 = new ArrayList<>();
        drawablesType3 = new ArrayList<>();
        drawablesType4 = new ArrayList<>();
        drawablesType5 = new ArrayList<>();
        points1 = new ArrayList<>();
        points2 = new ArrayList<>();
        points3 = new ArrayList<>();
        points4 = new ArrayList<>();
        points5 = new ArrayList<>();
        outputList = new ArrayList<>();
    }

    @Override
    public void onPoint(PointF point, int action) {
        // Group 5 reacts only to action 1, which YWParticleView reports for up, cancel and
        // outside; down and move touches are ignored.
        if (groupId == 5) {
            if (action != 1) {
                return;
            }
        }
        ArrayList<PointF> currentPoints = getCurrentPoints(groupId);
        if (currentPoints != null) {
            synchronized (locker) {
                currentPoints.add(point);
            }
        }

        // Before the view has been measured, the point is still queued for local display but is
        // not sent.
        if (cachedWidth == 0 || cachedHeight == 0) {
            cachedWidth = viewRef.get().getViewWidth();
            cachedHeight = viewRef.get().getViewHeight();
            if (cachedWidth == 0 || cachedHeight == 0)
                return;
        }
        // Points are sent in a view-independent 0..4096 coordinate space.
        PointF realPoint = new PointF(point.x / (float) cachedWidth * 4096, point.y / (float) cachedHeight * 4096);
        // With a 1080-pixel-wide view, x = 540 becomes 540 / 1080 * 4096 = 2048.
        synchronized (outputList) {
            outputList.add(realPoint);
        }
        // Action 1 ends a stroke, so the buffer is flushed now instead of waiting up to 100 ms for
        // the timer.
        if (action == 1) {
            sendPoints();
        }
    }

    public void disconnect() {
        mfcpInterface.DisconnectGds();
        connected = false;
    }

    public void release() {
        stopTimer();
        // Detaching the view callback stops local touches from reaching onPoint.
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().setCallBack(null);
            viewRef = null;
        }
        // ExitChannel is sent only while connected, and connected itself stays true after release.
        if (!connected)
            return;
        mfcpInterface.ExitChannel();
    }

    public void connect(String svrName, int port, String token) {
        // Repeated calls while connected are ignored, so a new server or token needs disconnect
        // first.
        if (connected) {
            return;
        }
        callbackInterface.setCallBackListener(this);
        mfcpInterface.openClient(callbackInterface, svrName, port, null, token);
        connected = true;
    }

    /**
     * Copies the given list into the per-type list; types outside 1 to 5 are ignored, and
     * emitParticles chooses the effect for each type.
     */
    public void setDrawables(int type, ArrayList<Drawable> drawables) {
        switch (type) {
            case 1:
                drawablesType1.clear();
                drawablesType1.addAll(drawables);
                break;
            case 2:
                drawablesType2.clear();
                drawablesType2.addAll(drawables);
                break;
            case 3:
                drawablesType3.clear();
                drawablesType3.addAll(drawables);
                break;
            case 4:
                drawablesType4.clear();
                drawablesType4.addAll(drawables);
                break;
            case 5:
                drawablesType5.clear();
                drawablesType5.addAll(drawables);
                break;
            default:
                break;
        }
    }

    @Override
    public void onJoinChannel(int ret, String strInfo) {
        Log.d(TAG, "join channel " + strInfo + " result is " + ret);
        if (callback != null && callback.get() != null) {
            callback.get().onChannelJoined(ret, strInfo);
        }
    }

    @Override
    public void onRecvPoints(int group, ArrayList<PointF> pointFS) {
        // A batch that arrives before the view size is known is dropped whole.
        if (cachedWidth == 0 || cachedHeight == 0) {
            if (viewRef != null && viewRef.get() != null) {
                cachedWidth = viewRef.get().getViewWidth();
                cachedHeight = viewRef.get().getViewHeight();
            }
            if (cachedWidth == 0 || cachedHeight == 0)
                return;
        }
        ArrayList<PointF> currentPoints = getCurrentPoints(group);
        if (currentPoints != null) {
            synchronized (locker) {
                for (int i = 0; i < pointFS.size(); i++) {
                    PointF pt = pointFS.get(i);
                    // This reverses the outgoing scaling: with a 1920-pixel-tall view, y = 1024
                    // becomes 1024 / 4096 * 1920 = 480.
                    PointF ptReal = new PointF(pt.x / 4096f * cachedWidth, pt.y / 4096f * cachedHeight);

                    currentPoints.add(ptReal);
                }
            }
        }
    }

    @Override
    public void onServerDisconnected() {
        if (callback != null && callback.get() != null) {
            callback.get().onServerDisconnected();
        }
    }

    public void joinChannel(int serverId, String channelId, String token, int playId) {
        // Requires bind first. The timer and view callback are set up even when not connected, and
        // in that case no join request is sent.
        if (viewRef == null || viewRef.get() == null)
            return;
        startTimer();
        viewRef.get().setCallBack(this);
        if (!connected) {
            return;
        }
        mfcpInterface.JoinChannel(serverId, token, playId, channelId);
    }

    public void bind(ViewGroup group, YWParticleView view) {
        // Held weakly, so once the container or view is collected, emission and touch handling
        // stop.
        groupRef = new WeakReference(group);
        viewRef = new WeakReference(view);
    }

    public void setIds(int groupId, int playerId) {
        this.groupId = groupId;
        this.playerId = playerId;
        // Makes the view route its own touches to onTouch, which forwards them to the callback set
        // in joinChannel.
        if(viewRef != null && viewRef.get() != null)
            viewRef.get().setOnTouchListener(viewRef.get());
    }

    public void unbind() {
        // Resets the ids and detaches the touch listener, but keeps the timer, the view callback
        // and the connection.
        groupId = 0;
        playerId = 0;
        if(viewRef != null && viewRef.get() != null)
            viewRef.get().setOnTouchListener(null);
    }
}
