/*
 * Plays the GIFs of one nine-grid widget one cell at a time, wrapping back to the first cell after
 * the last. For each cell it asks GifImageLoader to load the GIF, and it advances from the
 * callback when that cell finishes or fails. A singleton keeps the current widget, its holder list
 * and the current holder as weak references, plus an index and a WeakHashMap of widgets already
 * started. play starts a widget once; a different widget or list stops the old one first, and
 * reset or stop lets the same widget start again.
 */
package moment.gif.cache;

import android.view.View;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import moment.widget.MomentNineGridWraperGif;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * @description： 多个gif按照流程播放，播放完一个再接着播下一个；播放周期结束，重新播放第一个
 */
public class GifSequencePlayer {
    private static GifSequencePlayer instance = new GifSequencePlayer();
    private WeakReference<MomentNineGridWraperGif> playingGif;
    /**
     * Keys are held weakly, so a widget's entry vanishes once it is collected; playView checks
     * membership here before playing.
     */
    private Map<MomentNineGridWraperGif, Boolean> playedGifs = new WeakHashMap<>();
    private WeakReference<ArrayList<GifViewHolder>> viewList;
    private WeakReference<GifViewHolder> currentView;
    /**
     * Strong reference to the callback of the cell now loading or playing; it is replaced for each
     * cell and nulled on finish or stop.
     */
    private GifPlayCallback callback;
    private int index;

    private GifSequencePlayer() {

    }

    private GifViewHolder findNextView() {
        if (playingGif == null) return null;
        MomentNineGridWraperGif gifResource = getPlayingGif();
        if (gifResource == null) return null;
        if (!gifResource.isGifFound()) return null;
        ArrayList<GifViewHolder> list = getViewList();
        // Past the end the index wraps: with 3 holders and index 3 it becomes 0 and holder 0 is
        // returned; the recursion runs once because the list is non-empty.
        if (list != null && list.size() > 0) {
            if (index < list.size()) return list.get(index);
            index = 0;
            return findNextView();
        }
        return null;
    }

    public static GifSequencePlayer getInstance() {
        return instance;
    }

    private void playView(GifViewHolder holder) {
        if (holder == null) return;
        MomentNineGridWraperGif gifResource = getPlayingGif();
        if (gifResource == null) return;

        // Cells play only while the widget is still registered as started, so after stop clears
        // playedGifs any pending advance ends here.
        if (playedGifs.containsKey(gifResource)) {
            if (gifResource.isGifFound()) {
                currentView = new WeakReference<GifViewHolder>(holder);
                ProgressBar progressBar = holder.getProgressBar();
                progressBar.setVisibility(View.VISIBLE);
                callback = new GifPlayCallback() {
                    @Override
                    public void onPlaybackFinished(GifImageView view) {
                        callback = null;
                        GifViewHolder holder = getCurrentView();
                        if (holder != null) {
                            holder.getImageView().setVisibility(View.VISIBLE);
                            // A finish from a view that is no longer the current holder's is stale
                            // and does not advance the sequence.
                            if (holder.getGifView() != view) return;
                        }
                        index++;
                        playView(findNextView());
                    }

                    @Override
                    public void onDrawableReady(GifDrawable drawable) {
                        GifViewHolder holder = getCurrentView();
                        if (holder != null) {
                            holder.getGifView().setVisibility(View.VISIBLE);
                            holder.getProxyView().setVisibility(View.INVISIBLE);
                            holder.getProgressBar().setVisibility(View.INVISIBLE);
                            holder.getImageView().setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onLoadFailed() {
                        MomentNineGridWraperGif gifResource = getPlayingGif();
                        if (gifResource != null) {
                            // With a single GIF there is nothing to advance to, so a failure stops
                            // the player.
                            if (gifResource.getGifCount() <= 1) {
                                stop();
                                return;
                            }
                        }
                        GifViewHolder holder = getCurrentView();
                        if (holder != null) {
                            holder.getImageView().setVisibility(View.VISIBLE);
                            holder.getProgressBar().setVisibility(View.INVISIBLE);
                        }
                        index++;
                        playView(findNextView());
                    }
                };
                int loop = 0;
                // A lone GIF gets loop 0 and plays endlessly. With several, each gets loop 1,
                // which GifImageLoader may stretch to three loops for short clips, before the next
                // starts.
                if (gifResource.getGifCount() != 1) loop = 1;
                GifViewHolder h = getCurrentView();
                if (h != null) GifImageLoader.getInstance().loadGif(h.getRequest(), h.getGifView(), loop, callback);
            }
        }
    }

    private void startPlayback(MomentNineGridWraperGif gifResource) {
        if (gifResource == null || !gifResource.isGifFound()) {
            playingGif = null;
            return;
        }
        viewList = new WeakReference<ArrayList<GifViewHolder>>(gifResource.getGifPlayViews());
        if (gifResource.getGifPlayViews() != null) playView(findNextView());
    }

    /**
     * 使播放器重新初始化
     */
    public void reset() {
        playedGifs.clear();
        playingGif = null;
        viewList = null;
        currentView = null;
        callback = null;
        index = 0;
    }

    public GifViewHolder getCurrentView() {
        return currentView != null ? currentView.get() : null;
    }

    public MomentNineGridWraperGif getPlayingGif() {
        return playingGif != null ? playingGif.get() : null;
    }

    public ArrayList<GifViewHolder> getViewList() {
        return viewList != null ? viewList.get() : null;
    }

    /**
     * 播放多张gif图，按照流程轮播
     */
    public void play(MomentNineGridWraperGif gifResource) {
        if (gifResource == null) return;
        MomentNineGridWraperGif current = getPlayingGif();
        ArrayList<GifViewHolder> list = getViewList();
        // Switching to another widget, or to a new holder list for this one, stops the previous
        // sequence and forgets all started widgets.
        if ((current != null && current != gifResource) || (list != null && gifResource.getGifPlayViews() != list)) {
            playedGifs.clear();
            stop();
        }
        // Repeated calls for an already started widget do nothing until reset or stop clears the
        // map.
        if (playedGifs.containsKey(gifResource)) return;
        playingGif = new WeakReference<MomentNineGridWraperGif>(gifResource);
        index = 0;
        if (gifResource.isGifFound()) {
            playedGifs.put(gifResource, true);
            gifResource.setPlaying(true);
            startPlayback(gifResource);
        }
    }

    public void stop() {
        playingGif = null;
        viewList = null;
        playedGifs.clear();
        if (callback != null) callback = null;
        GifViewHolder currentView = getCurrentView();
        if (currentView == null) return;
        if (currentView.getGifView() == null) return;
        currentView.getImageView().setVisibility(View.VISIBLE);
        currentView.getProgressBar().setVisibility(View.INVISIBLE);
        // Stopping the drawable and marking it invisible means the listener set by GifImageLoader
        // detaches instead of reporting if it fires again.
        GifDrawable drawable = (GifDrawable) currentView.getGifView().getDrawable();
        if (drawable != null) {
            drawable.stop();
            drawable.setVisible(false, false);
        }
    }
}
