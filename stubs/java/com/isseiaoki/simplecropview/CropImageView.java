// Stand-in for the simplecropview library (not served by any registry). An ImageView that loads
// a picture from a Uri, shows a crop frame of the chosen ratio centred on it, and on startCrop
// cuts that frame out of the picture, shrinks it to the output size limit and saves it to a Uri.
// Loading and cropping run from the main looper and report through the callbacks.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageView extends ImageView {

    /**
     * Only two modes exist here, whereas the library's CropMode also offers others, such as
     * fitting the image, fixed ratios, a free frame and a circle.
     */
    public enum CropMode {
        /** A 1:1 frame. */
        SQUARE,
        /** The frame given by setCustomRatio. */
        CUSTOM
    }

    /** Longest side a loaded picture is decoded at. */
    private static final int MAX_LOAD_SIDE = 2048;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint overlayPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private int ratioX = 1;
    private int ratioY = 1;
    private float initialFrameScale = 1f;
    private int outputMaxWidth;
    private int outputMaxHeight;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        overlayPaint.setColor(0xAA000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setCropMode(CropMode mode) {
        if (mode == CropMode.SQUARE) {
            ratioX = 1;
            ratioY = 1;
        }
        invalidate();
    }

    /**
     * A frame of ratioX:ratioY (width:height); sets the CUSTOM mode.
     */
    public void setCustomRatio(int ratioX, int ratioY) {
        if (ratioX <= 0 || ratioY <= 0) {
            throw new IllegalArgumentException("ratio must be positive: " + ratioX + ":" + ratioY);
        }
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        invalidate();
    }

    /**
     * The frame's size as a share (0..1] of the largest frame of its ratio that fits the picture.
     */
    public void setInitialFrameScale(float scale) {
        initialFrameScale = scale <= 0f || scale > 1f ? 1f : scale;
        invalidate();
    }

    /**
     * The cropped picture is shrunk (keeping its ratio) to fit within this size.
     */
    public void setOutputMaxSize(int maxWidth, int maxHeight) {
        outputMaxWidth = maxWidth;
        outputMaxHeight = maxHeight;
    }

    public void setCompressFormat(Bitmap.CompressFormat format) {
        compressFormat = format;
    }

    /**
     * The picture is decoded on the main looper here, after the caller's current work, whereas the
     * library loads on a background thread and reports back on the main thread.
     */
    public void startLoad(final Uri source, final LoadCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap loaded;
                try {
                    loaded = decode(source);
                } catch (IOException | RuntimeException e) {
                    loaded = null;
                }
                if (loaded == null) {
                    if (callback != null) {
                        callback.onError();
                    }
                    return;
                }
                bitmap = loaded;
                setImageBitmap(loaded);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Cropping, scaling and saving all run on the main looper here, whereas the library does this
     * work on a background thread.
     */
    public void startCrop(final Uri saveUri, final CropCallback cropCallback, final SaveCallback saveCallback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap cropped;
                try {
                    cropped = crop();
                } catch (RuntimeException e) {
                    cropped = null;
                }
                if (cropped == null) {
                    if (cropCallback != null) {
                        cropCallback.onError();
                    }
                    return;
                }
                if (cropCallback != null) {
                    cropCallback.onSuccess(cropped);
                }
                try {
                    save(cropped, saveUri);
                } catch (IOException | RuntimeException e) {
                    if (saveCallback != null) {
                        saveCallback.onError();
                    }
                    return;
                }
                if (saveCallback != null) {
                    saveCallback.onSuccess(saveUri);
                }
            }
        });
    }

    private InputStream open(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(new File(uri.getPath()));
        }
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return in;
    }

    /**
     * Decodes the picture, halving its size until its longest side is within MAX_LOAD_SIDE.
     */
    private Bitmap decode(Uri source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_LOAD_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        try (InputStream in = open(source)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * The frame within a width x height area: the largest rectangle of the ratio that fits, scaled
     * by the initial frame scale, centred.
     */
    private RectF frameWithin(float left, float top, float width, float height) {
        float frameWidth = width;
        float frameHeight = width * ratioY / ratioX;
        if (frameHeight > height) {
            frameHeight = height;
            frameWidth = height * ratioX / ratioY;
        }
        frameWidth *= initialFrameScale;
        frameHeight *= initialFrameScale;
        float frameLeft = left + (width - frameWidth) / 2f;
        float frameTop = top + (height - frameHeight) / 2f;
        return new RectF(frameLeft, frameTop, frameLeft + frameWidth, frameTop + frameHeight);
    }

    private Bitmap crop() {
        if (bitmap == null) {
            return null;
        }
        RectF frame = frameWithin(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect area = new Rect(Math.round(frame.left), Math.round(frame.top), Math.round(frame.right), Math.round(frame.bottom));
        area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (area.width() <= 0 || area.height() <= 0) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, area.left, area.top, area.width(), area.height());
        if (outputMaxWidth > 0 && outputMaxHeight > 0
                && (cropped.getWidth() > outputMaxWidth || cropped.getHeight() > outputMaxHeight)) {
            float scale = Math.min(outputMaxWidth / (float) cropped.getWidth(), outputMaxHeight / (float) cropped.getHeight());
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                    Math.max(1, Math.round(cropped.getHeight() * scale)), true);
        }
        return cropped;
    }

    private void save(Bitmap cropped, Uri saveUri) throws IOException {
        OutputStream out = "file".equals(saveUri.getScheme())
                ? new FileOutputStream(new File(saveUri.getPath()))
                : getContext().getContentResolver().openOutputStream(saveUri);
        if (out == null) {
            throw new IOException("cannot write " + saveUri);
        }
        try {
            if (!cropped.compress(compressFormat, 100, out)) {
                throw new IOException("cannot encode the cropped picture");
            }
        } finally {
            out.close();
        }
    }

    /**
     * The frame is drawn fixed at the centre of the picture with no handles, and the view takes no
     * touch input, so it cannot be moved or resized as the library's frame can. crop() cuts out
     * the same centred frame.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        if (drawable == null || bitmap == null) {
            return;
        }
        // where the picture is shown within the view
        RectF shown = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(shown);
        shown.offset(getPaddingLeft(), getPaddingTop());
        RectF frame = frameWithin(shown.left, shown.top, shown.width(), shown.height());
        canvas.drawRect(0, 0, getWidth(), frame.top, overlayPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), overlayPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, overlayPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, overlayPaint);
        canvas.drawRect(frame, framePaint);
    }
}
