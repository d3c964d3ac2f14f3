/*
 * Edits happen in three coordinate spaces. Strokes and texts live in image pixels. The clip lives
 * in turned coordinates, which rotateMatrix gives after the quarter turns. The screen uses view
 * pixels, reached through fitMatrix. updateMatrices rebuilds rotateMatrix, turnedBounds,
 * fitMatrix, viewMatrix and inverse, and must run after any change of image, rotation, mode or
 * view size; touches come back to image pixels through inverse. Depending on the mode, a gesture
 * starts a stroke, a text drag or a clip drag. Finished strokes go to per-kind lists that the undo
 * methods pop from the end.
 */
package com.torvedor.imageeditelib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.torvedor.imageeditelib.core.model.EditMode;
import com.torvedor.imageeditelib.core.model.MosaicMode;
import com.torvedor.imageeditelib.core.text.HarvestViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits one image: doodles in the pen colour, mosaic strokes (blocks or blur) that hide what they
 * cover, texts that can be dragged, and a clip with quarter turns. Strokes and texts are kept in
 * image coordinates, so they stay on the picture when it is turned or cut. The clip is a
 * rectangle of the turned image; in CLIP mode the whole turned image shows with the clip frame
 * over it, whose corners and edges can be dragged and whose inside moves it. A tap that moves
 * nothing asks the listener to toggle the menus. getEditedBitmap renders the result at the
 * image's own resolution.
 */
public class IMGView extends View {

    /**
     * The host is told three things: toggleLayout after a tap that moved nothing, onUndoEnabled
     * with whether the current mode has a stroke to undo, and onClipResetEnabled with whether the
     * clip is turned or smaller than the whole image.
     */
    public interface OnCancelSwitchListener {
        void toggleLayout();

        void onUndoEnabled(Boolean value);

        void onClipResetEnabled(Boolean value);
    }

    /**
     * Bit flags, so a corner grab combines two of them (top-left is LEFT | TOP = 3); HANDLE_MOVE
     * is never combined and moves the whole clip.
     */
    private static final int HANDLE_LEFT = 1;
    private static final int HANDLE_TOP = 2;
    private static final int HANDLE_RIGHT = 4;
    private static final int HANDLE_BOTTOM = 8;
    private static final int HANDLE_MOVE = 16;

    /**
     * Path and width are in image pixels; mosaicMode is null for a doodle, and for a mosaic stroke
     * color is ignored because drawMosaic paints it black.
     */
    private static final class Stroke {
        final Path path = new Path();
        final int color;
        final float width;
        final MosaicMode mosaicMode;

        Stroke(int color, float width, MosaicMode mosaicMode) {
            this.color = color;
            this.width = width;
            this.mosaicMode = mosaicMode;
        }
    }

    /**
     * x and y are the centre in image pixels; scale turns layout pixels into image pixels and is
     * fixed when the text is added.
     */
    private static final class TextSticker {
        final StaticLayout layout;
        float x;
        float y;
        final float scale;

        TextSticker(StaticLayout layout, float x, float y, float scale) {
            this.layout = layout;
            this.x = x;
            this.y = y;
            this.scale = scale;
        }
    }

    private Bitmap image;
    /**
     * Shrunk copies of image for the two mosaic kinds, built on first use and dropped when a new
     * image arrives.
     */
    private Bitmap blockImage;
    private Bitmap blurImage;
    private EditMode mode = EditMode.NONE;
    private MosaicMode mosaicMode = MosaicMode.MOSAICNOMAL;
    private int penColor = Color.RED;
    private final List<Stroke> doodles = new ArrayList<>();
    /**
     * Both mosaic kinds share this list, so undoMosaic removes the latest mosaic stroke whatever
     * its kind.
     */
    private final List<Stroke> mosaics = new ArrayList<>();
    private final List<TextSticker> texts = new ArrayList<>();

    /**
     * Clockwise quarter turns, always one of 0, 90, 180 or 270.
     */
    private int rotation;
    /**
     * In turned coordinates; moveClip keeps it inside turnedBounds.
     */
    private final RectF clip = new RectF();
    private int savedRotation;
    private final RectF savedClip = new RectF();
    /**
     * The turned image as (0, 0, width, height), rewritten by every turnMatrix call; a 400×300
     * image at 90 gives (0, 0, 300, 400).
     */
    private final RectF turnedBounds = new RectF();

    private final Matrix rotateMatrix = new Matrix();
    private final Matrix fitMatrix = new Matrix();
    private final Matrix viewMatrix = new Matrix();
    /**
     * Maps view pixels back to image pixels for touches and for sizing new strokes and texts.
     */
    private final Matrix inverse = new Matrix();

    private OnCancelSwitchListener listener;

    private Stroke currentStroke;
    private TextSticker draggedText;
    /**
     * HANDLE_ bits grabbed at ACTION_DOWN in CLIP mode, 0 when nothing was grabbed.
     */
    private int clipHandle;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    /**
     * Set once the finger travels past touchSlop from the down point; until then the gesture
     * counts as a tap.
     */
    private boolean moved;

    /**
     * The drawing steps share this one paint, so each sets its own style, colour and width, and
     * drawMosaic restores the xfermode and filtering it changes.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final float density;
    private final int touchSlop;

    public IMGView(Context context) {
        this(context, null);
    }

    public IMGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnCancelSwitchListener(OnCancelSwitchListener listener) {
        this.listener = listener;
    }

    /** Shows a new image with no edits; the same image again keeps them. */
    public void setImageBitmap(Bitmap bitmap) {
        // The same instance keeps its edits, caches and clip.
        if (bitmap == image) {
            return;
        }
        image = bitmap;
        blockImage = null;
        blurImage = null;
        doodles.clear();
        mosaics.clear();
        texts.clear();
        rotation = 0;
        // With a null image the clip keeps its old value; updateMatrices and onDraw then do
        // nothing.
        if (image != null) {
            clip.set(0, 0, image.getWidth(), image.getHeight());
        }
        updateMatrices();
        invalidate();
    }

    public EditMode getMode() {
        return mode;
    }

    /** Entering CLIP remembers the clip, so cancelClip can go back to it. */
    public void setMode(EditMode mode) {
        // This happens only on entry: a repeated setMode(CLIP) must not overwrite the state that
        // cancelClip returns to.
        if (mode == EditMode.CLIP && this.mode != EditMode.CLIP) {
            savedRotation = rotation;
            savedClip.set(clip);
        }
        this.mode = mode;
        // CLIP fits the whole turned image with a 24dp margin, while other modes fit the clip with
        // none, so the matrices depend on the mode.
        updateMatrices();
        notifyUndoEnabled();
        notifyClipResetEnabled();
        invalidate();
    }

    public void setMosaicMode(EditMode mode, MosaicMode mosaicMode) {
        this.mosaicMode = mosaicMode;
        setMode(mode);
    }

    public MosaicMode getMosicaMode() {
        return mosaicMode;
    }

    public void setPenColor(int color) {
        penColor = color;
    }

    public void undoDoodle() {
        if (!doodles.isEmpty()) {
            doodles.remove(doodles.size() - 1);
            notifyUndoEnabled();
            invalidate();
        }
    }

    public void undoMosaic() {
        if (!mosaics.isEmpty()) {
            mosaics.remove(mosaics.size() - 1);
            notifyUndoEnabled();
            invalidate();
        }
    }

    /** Places the text in the middle of the view, at its on-screen size. */
    public void addTextOperation(HarvestViewModel operation) {
        if (image == null || operation == null || operation.getText() == null) {
            return;
        }
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        // The text is laid out at 24sp in screen pixels and scaled into image pixels below.
        textPaint.setTextSize(24 * getResources().getDisplayMetrics().scaledDensity);
        CharSequence text = operation.getText();
        int maxWidth = Math.max(1, (int) (getWidth() * 0.8f));
        // Lines wrap at 80% of the view width. The max with 1 keeps StaticLayout's width positive
        // before layout.
        int width = Math.max(1, Math.min(maxWidth, (int) Math.ceil(Layout.getDesiredWidth(text, textPaint))));
        StaticLayout layout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        float[] center = toImage(getWidth() / 2f, getHeight() / 2f);
        // inverse.mapRadius(1) is image pixels per screen pixel. For example, it is 2 when a
        // 2000-pixel clip fills a 1000-pixel view, so the text shows at 24sp now.
        texts.add(new TextSticker(layout, center[0], center[1], inverse.mapRadius(1f)));
        invalidate();
    }

    /** A quarter turn clockwise of the image and its clip. */
    public void rotateClip() {
        if (image == null) {
            return;
        }
        // The height is taken before the turn. A clockwise quarter turn sends (x, y) to (H - y,
        // x), so (l, t, r, b) becomes (H - b, l, H - t, r). For example, a full 400×300 clip with
        // H = 300 becomes (0, 0, 300, 400).
        float turnedHeight = turnedBounds.height();
        clip.set(turnedHeight - clip.bottom, clip.left, turnedHeight - clip.top, clip.right);
        rotation = (rotation + 90) % 360;
        // This recomputes turnedBounds for the new rotation, which the next turn relies on.
        updateMatrices();
        notifyClipResetEnabled();
        invalidate();
    }

    /** Back to the whole image, unturned. */
    public void resetClip() {
        if (image == null) {
            return;
        }
        rotation = 0;
        clip.set(0, 0, image.getWidth(), image.getHeight());
        updateMatrices();
        notifyClipResetEnabled();
        invalidate();
    }

    /** Keeps the clip and leaves CLIP. */
    public void doneClip() {
        setMode(EditMode.NONE);
    }

    /** Goes back to the clip from before CLIP was entered and leaves it; outside CLIP nothing changes. */
    public void cancelClip() {
        if (mode != EditMode.CLIP) {
            return;
        }
        // These are restored before setMode, whose updateMatrices then fits the view to the old
        // clip.
        rotation = savedRotation;
        clip.set(savedClip);
        setMode(EditMode.NONE);
    }

    /** The edited image, cut to the clip, at the image's resolution; null without an image. */
    public Bitmap getEditedBitmap() {
        if (image == null) {
            return null;
        }
        Matrix turn = turnMatrix();
        // One output pixel per turned unit, rounded, at least 1 each way; a clip (50.4, 0, 250.6,
        // 100) gives 200×100.
        Bitmap out = Bitmap.createBitmap(Math.max(1, Math.round(clip.width())), Math.max(1, Math.round(clip.height())),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Content goes from image pixels to turned coordinates, then shifts so the clip's top-left
        // lands at the origin. Whatever falls outside the bitmap is dropped, which does the cut.
        canvas.translate(-clip.left, -clip.top);
        canvas.concat(turn);
        drawContent(canvas);
        return out;
    }

    private Matrix turnMatrix() {
        Matrix turn = new Matrix();
        // Rotating about the origin moves the image into negative coordinates; for example, at 90
        // x spans [-h, 0]. The translate brings its bounding box back to (0, 0).
        turn.setRotate(rotation);
        RectF bounds = new RectF(0, 0, image.getWidth(), image.getHeight());
        turn.mapRect(bounds);
        turn.postTranslate(-bounds.left, -bounds.top);
        turnedBounds.set(0, 0, bounds.width(), bounds.height());
        return turn;
    }

    private void updateMatrices() {
        if (image == null) {
            return;
        }
        // rotateMatrix and turnedBounds are kept even before layout, so rotateClip has the turned
        // size.
        rotateMatrix.set(turnMatrix());
        // Without a size no fit can be built; onSizeChanged calls here again once the view is
        // measured.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float pad = mode == EditMode.CLIP ? 24 * density : 0f;
        RectF target = new RectF(pad, pad, getWidth() - pad, getHeight() - pad);
        // CENTER keeps proportions. For example, a 400×300 area in a 1000×500 view scales by 5/3
        // to 666.7×500, with 166.7 pixels on each side.
        fitMatrix.setRectToRect(mode == EditMode.CLIP ? turnedBounds : clip, target, Matrix.ScaleToFit.CENTER);
        viewMatrix.set(rotateMatrix);
        viewMatrix.postConcat(fitMatrix);
        viewMatrix.invert(inverse);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrices();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) {
            return;
        }
        canvas.save();
        canvas.concat(fitMatrix);
        if (mode != EditMode.CLIP) {
            // Only fitMatrix applies here, so this clipRect is in turned coordinates; in CLIP the
            // whole turned image stays visible and drawClipFrame darkens the outside instead.
            canvas.clipRect(clip);
        }
        // After this, drawContent draws in image pixels.
        canvas.concat(rotateMatrix);
        drawContent(canvas);
        canvas.restore();
        if (mode == EditMode.CLIP) {
            drawClipFrame(canvas);
        }
    }

    /** Draws the image and the edits in image coordinates. */
    private void drawContent(Canvas canvas) {
        canvas.drawBitmap(image, 0, 0, paint);
        // Mosaics lie directly on the photo, under the doodles; texts come last and sit on top.
        drawMosaic(canvas, MosaicMode.MOSAICNOMAL);
        drawMosaic(canvas, MosaicMode.MOSAICBLUR);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Stroke stroke : doodles) {
            drawStroke(canvas, stroke, stroke.color);
        }
        // A mosaic stroke in progress is drawn by drawMosaic instead.
        if (currentStroke != null && currentStroke.mosaicMode == null) {
            drawStroke(canvas, currentStroke, currentStroke.color);
        }
        paint.setStyle(Paint.Style.FILL);
        for (TextSticker text : texts) {
            canvas.save();
            canvas.translate(text.x, text.y);
            canvas.scale(text.scale, text.scale);
            canvas.translate(-text.layout.getWidth() / 2f, -text.layout.getHeight() / 2f);
            text.layout.draw(canvas);
            canvas.restore();
        }
    }

    private void drawStroke(Canvas canvas, Stroke stroke, int color) {
        paint.setColor(color);
        paint.setStrokeWidth(stroke.width);
        canvas.drawPath(stroke.path, paint);
    }

    /** The mode's strokes, filled with the mosaic version of the image. */
    private void drawMosaic(Canvas canvas, MosaicMode mosaic) {
        // Collects this kind's strokes plus the one in progress; all block strokes draw before all
        // blur strokes.
        List<Stroke> strokes = new ArrayList<>();
        for (Stroke stroke : mosaics) {
            if (stroke.mosaicMode == mosaic) {
                strokes.add(stroke);
            }
        }
        if (currentStroke != null && currentStroke.mosaicMode == mosaic) {
            strokes.add(currentStroke);
        }
        if (strokes.isEmpty()) {
            return;
        }
        RectF bounds = new RectF(0, 0, image.getWidth(), image.getHeight());
        // Strokes go opaque black into an offscreen layer. SRC_IN then paints the mosaic bitmap
        // only where stroke pixels exist, and restoreToCount lays the result over the photo.
        int layer = canvas.saveLayer(bounds, null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Stroke stroke : strokes) {
            drawStroke(canvas, stroke, Color.BLACK);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Stretching the tiny bitmap unfiltered gives hard blocks; filtered, it gives blur.
        paint.setFilterBitmap(mosaic == MosaicMode.MOSAICBLUR);
        canvas.drawBitmap(mosaicImage(mosaic), null, bounds, paint);
        // Leaving SRC_IN or no filtering set would spoil the doodles and texts drawn next.
        paint.setFilterBitmap(true);
        paint.setXfermode(null);
        canvas.restoreToCount(layer);
    }

    /** The image shrunk so far that, drawn back at full size, it shows as blocks (unfiltered) or blur (filtered). */
    private Bitmap mosaicImage(MosaicMode mosaic) {
        boolean blur = mosaic == MosaicMode.MOSAICBLUR;
        Bitmap cached = blur ? blurImage : blockImage;
        if (cached == null) {
            // Blocks give about 40 per shorter side: 1200×800 gives divisor 20, a 60×40 bitmap and
            // 20-pixel blocks, while a side under 80 gives divisor 1 and no blocks. Blur uses a
            // fixed twelfth, so 1200×800 becomes 100×66.
            int divisor = blur ? 12 : Math.max(1, Math.min(image.getWidth(), image.getHeight()) / 40);
            cached = Bitmap.createScaledBitmap(image, Math.max(1, image.getWidth() / divisor),
                    Math.max(1, image.getHeight() / divisor), blur);
            if (blur) {
                blurImage = cached;
            } else {
                blockImage = cached;
            }
        }
        return cached;
    }

    private void drawClipFrame(Canvas canvas) {
        RectF frame = new RectF(clip);
        // In CLIP the fit covers the whole turned image, so this is where the clip sits on screen.
        fitMatrix.mapRect(frame);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        // The four bands (above, below, then left and right between them) do not overlap, so the
        // shade is even.
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        canvas.drawRect(frame, paint);
        // Marks 16dp long point inward from each corner along both edges.
        float corner = 16 * density;
        paint.setStrokeWidth(4 * density);
        float[] xs = {frame.left, frame.right};
        float[] ys = {frame.top, frame.bottom};
        for (float x : xs) {
            for (float y : ys) {
                float dx = x == frame.left ? corner : -corner;
                float dy = y == frame.top ? corner : -corner;
                canvas.drawLine(x, y, x + dx, y, paint);
                canvas.drawLine(x, y, x, y + dy, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * This is valid only once updateMatrices has built inverse for a sized view.
     */
    private float[] toImage(float x, float y) {
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                if (mode == EditMode.DOODLE || mode == EditMode.MOSAIC) {
                    boolean doodle = mode == EditMode.DOODLE;
                    // Widths are 6dp for doodles and 24dp for mosaics at the current zoom, stored
                    // in image pixels so they scale with the picture later.
                    currentStroke = new Stroke(penColor, inverse.mapRadius((doodle ? 6 : 24) * density),
                            doodle ? null : mosaicMode);
                    float[] point = toImage(x, y);
                    currentStroke.path.moveTo(point[0], point[1]);
                } else if (mode == EditMode.CLIP) {
                    clipHandle = clipHandleAt(x, y);
                } else {
                    // Texts can be grabbed only outside DOODLE, MOSAIC and CLIP.
                    draggedText = textAt(x, y);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // A touch that stays within touchSlop remains a tap and adds no stroke.
                if (!moved && Math.hypot(x - downX, y - downY) > touchSlop) {
                    moved = true;
                }
                if (moved) {
                    onDrag(x, y);
                }
                // These follow every move, even before the slop is passed, so the first drag step
                // starts from the previous event, not the down point.
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentStroke != null) {
                    // A stroke that never moved is dropped, so a tap leaves no dot.
                    if (moved) {
                        (currentStroke.mosaicMode == null ? doodles : mosaics).add(currentStroke);
                        notifyUndoEnabled();
                    }
                    currentStroke = null;
                }
                if (mode == EditMode.CLIP && moved) {
                    notifyClipResetEnabled();
                }
                draggedText = null;
                clipHandle = 0;
                // CANCEL never toggles; a still tap toggles in every mode, DOODLE and MOSAIC
                // included.
                if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
                    listener.toggleLayout();
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void onDrag(float x, float y) {
        if (currentStroke != null) {
            float[] point = toImage(x, y);
            currentStroke.path.lineTo(point[0], point[1]);
        } else if (draggedText != null) {
            // Both ends go through inverse, so the text follows the finger in image pixels
            // whatever the turn and zoom.
            float[] from = toImage(lastX, lastY);
            float[] to = toImage(x, y);
            draggedText.x += to[0] - from[0];
            draggedText.y += to[1] - from[1];
        } else if (clipHandle != 0) {
            // View pixels per turned unit; dividing by it turns the finger's step and the 48dp
            // minimum into clip units. No refit is needed, since the CLIP fit depends only on
            // turnedBounds.
            float scale = fitMatrix.mapRadius(1f);
            moveClip((x - lastX) / scale, (y - lastY) / scale, 48 * density / scale);
        }
        invalidate();
    }

    /**
     * A touch within 24dp of an edge, along that edge's span widened by 24dp, grabs it, and near a
     * corner two bits combine. When both sides are in reach, left wins over right and top over
     * bottom. Elsewhere inside the frame the touch moves it; outside it gives 0 and drags do
     * nothing.
     */
    private int clipHandleAt(float x, float y) {
        RectF frame = new RectF(clip);
        fitMatrix.mapRect(frame);
        float reach = 24 * density;
        int handle = 0;
        if (y > frame.top - reach && y < frame.bottom + reach) {
            if (Math.abs(x - frame.left) < reach) {
                handle |= HANDLE_LEFT;
            } else if (Math.abs(x - frame.right) < reach) {
                handle |= HANDLE_RIGHT;
            }
        }
        if (x > frame.left - reach && x < frame.right + reach) {
            if (Math.abs(y - frame.top) < reach) {
                handle |= HANDLE_TOP;
            } else if (Math.abs(y - frame.bottom) < reach) {
                handle |= HANDLE_BOTTOM;
            }
        }
        if (handle == 0 && frame.contains(x, y)) {
            handle = HANDLE_MOVE;
        }
        return handle;
    }

    /** Moves the clip or its dragged edges by (dx, dy) of the turned image, inside it and no smaller than minSize. */
    private void moveClip(float dx, float dy, float minSize) {
        RectF full = turnedBounds;
        if (clipHandle == HANDLE_MOVE) {
            // The frame shifts without resizing, clamped to the room left on each side; left 10
            // with dx -30 moves by -10.
            dx = Math.max(full.left - clip.left, Math.min(dx, full.right - clip.right));
            dy = Math.max(full.top - clip.top, Math.min(dy, full.bottom - clip.bottom));
            clip.offset(dx, dy);
            return;
        }
        // Capped at the turned image's shorter side, so the minimum always fits inside it.
        float min = Math.min(minSize, Math.min(full.width(), full.height()));
        if ((clipHandle & HANDLE_LEFT) != 0) {
            // Each moved edge stays inside the image and at least min from the opposite edge; left
            // 0, right 100, min 40, dx +80 stops at 60.
            clip.left = Math.max(full.left, Math.min(clip.left + dx, clip.right - min));
        }
        if ((clipHandle & HANDLE_RIGHT) != 0) {
            clip.right = Math.min(full.right, Math.max(clip.right + dx, clip.left + min));
        }
        if ((clipHandle & HANDLE_TOP) != 0) {
            clip.top = Math.max(full.top, Math.min(clip.top + dy, clip.bottom - min));
        }
        if ((clipHandle & HANDLE_BOTTOM) != 0) {
            clip.bottom = Math.min(full.bottom, Math.max(clip.bottom + dy, clip.top + min));
        }
    }

    private TextSticker textAt(float x, float y) {
        float[] point = toImage(x, y);
        // Newest first, matching the draw order, so with overlapping texts the one on top wins.
        for (int i = texts.size() - 1; i >= 0; i--) {
            TextSticker text = texts.get(i);
            float halfWidth = text.layout.getWidth() * text.scale / 2f;
            float halfHeight = text.layout.getHeight() * text.scale / 2f;
            if (Math.abs(point[0] - text.x) <= halfWidth && Math.abs(point[1] - text.y) <= halfHeight) {
                return text;
            }
        }
        return null;
    }

    private void notifyUndoEnabled() {
        if (listener != null) {
            // True only in DOODLE with doodles or in MOSAIC with mosaic strokes.
            listener.onUndoEnabled(mode == EditMode.DOODLE ? !doodles.isEmpty()
                    : mode == EditMode.MOSAIC && !mosaics.isEmpty());
        }
    }

    private void notifyClipResetEnabled() {
        if (listener != null && image != null) {
            // Compared exactly, so four turns with no drag disable reset again.
            listener.onClipResetEnabled(rotation != 0
                    || !clip.equals(new RectF(0, 0, image.getWidth(), image.getHeight())));
        }
    }
}
