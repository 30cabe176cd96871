// Stand-in for Google Play services maps (not served by any registry; the real view needs the
// device's Play services app). A plain view that owns a GoogleMap, draws its polylines and
// markers on a flat background, pans on drag and turns taps into marker or map clicks.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

public class MapView extends FrameLayout {

    private static final String STATE_LAT = "map_camera_lat";
    private static final String STATE_LNG = "map_camera_lng";
    private static final String STATE_ZOOM = "map_camera_zoom";

    private final GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean panning;

    public MapView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, new GoogleMap(context));
    }

    MapView(Context context, AttributeSet attrs, GoogleMap map) {
        super(context, attrs);
        this.map = map;
        map.setView(this);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Puts back the camera kept by onSaveInstanceState.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ZOOM)) {
            map.changeCamera(CameraPosition.fromLatLngZoom(new LatLng(savedInstanceState.getDouble(STATE_LAT),
                    savedInstanceState.getDouble(STATE_LNG)), savedInstanceState.getFloat(STATE_ZOOM)),
                    GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        }
    }

    public void onResume() {
        invalidate();
    }

    /**
     * Empty here, as are onDestroy and onLowMemory, whereas the real MapView relies on the host
     * forwarding these lifecycle calls to run and release its map.
     */
    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDouble(STATE_LAT, camera.target.latitude);
        outState.putDouble(STATE_LNG, camera.target.longitude);
        outState.putFloat(STATE_ZOOM, camera.zoom);
    }

    /**
     * The map is handed over from the main looper, after the caller's current work.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    /**
     * Only a flat colour with the polylines and markers is drawn here, while the real MapView
     * renders map tiles and labels beneath them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xE8, 0xE6, 0xE1));
        Projection projection = map.getProjection();

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Polyline polyline : map.getPolylines()) {
            List<LatLng> points = polyline.getPoints();
            if (points.size() < 2) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                Point p = projection.toScreenLocation(points.get(i));
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            paint.setColor(polyline.getColor());
            paint.setStrokeWidth(polyline.getWidth());
            canvas.drawPath(path, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        float pinRadius = 8 * getResources().getDisplayMetrics().density;
        for (Marker marker : map.getMarkers()) {
            Point p = projection.toScreenLocation(marker.getPosition());
            Bitmap icon = marker.getIcon() != null ? marker.getIcon().getBitmap() : null;
            if (icon != null) {
                // anchored at the middle of its bottom edge
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), paint);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(p.x, p.y - pinRadius, pinRadius, paint);
            }
        }
    }

    /**
     * Only one-finger drags and taps are handled here, whereas the real map also zooms on pinch or
     * double tap, tilts, rotates and flings. A drag here stops as soon as the finger lifts.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                panning = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!panning && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop
                        && map.getUiSettings().isScrollGesturesEnabled()) {
                    panning = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    map.changeCamera(map.getCameraPosition(), GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE);
                }
                if (panning) {
                    pan(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (panning) {
                    map.cameraSettled();
                } else {
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The ground follows the finger: the centre moves the other way by the same pixels.
     */
    private void pan(float dx, float dy) {
        Projection projection = map.getProjection();
        LatLng centre = projection.fromScreenLocation(new Point(Math.round(getWidth() / 2f - dx), Math.round(getHeight() / 2f - dy)));
        CameraPosition camera = map.getCameraPosition();
        map.setCameraWithoutNotice(new CameraPosition(centre, camera.zoom, camera.tilt, camera.bearing));
    }

    private void tap(float x, float y) {
        Projection projection = map.getProjection();
        List<Marker> markers = map.getMarkers();
        float pinRadius = 8 * getResources().getDisplayMetrics().density;
        // the marker drawn last is on top
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Point p = projection.toScreenLocation(marker.getPosition());
            Bitmap icon = marker.getIcon() != null ? marker.getIcon().getBitmap() : null;
            float halfWidth = icon != null ? icon.getWidth() / 2f : pinRadius;
            float height = icon != null ? icon.getHeight() : 2 * pinRadius;
            if (x >= p.x - halfWidth && x <= p.x + halfWidth && y >= p.y - height && y <= p.y) {
                map.performMarkerClick(marker);
                return;
            }
        }
        map.performMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
    }
}
