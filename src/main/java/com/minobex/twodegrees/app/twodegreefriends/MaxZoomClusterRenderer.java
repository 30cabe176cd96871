/*
 * Draws map markers with the library's default clustering but shows a cluster's items as separate
 * markers once the zoom reaches maxZoomLevel. currentZoomLevel is updated only through
 * onCameraMove, so this object must be registered for camera moves; otherwise the constructor
 * value stays in use.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.minobex.twodegrees.model.MarkerItems;

/**
 * Cluster renderer that stops clustering once the camera reaches the max zoom level.
 */
public class MaxZoomClusterRenderer extends DefaultClusterRenderer<MarkerItems> implements ClusterManager.OnClusterItemClickListener<MarkerItems>, GoogleMap.OnCameraMoveListener {
    private final GoogleMap mMap;
    private float maxZoomLevel;
    private float currentZoomLevel;

    public MaxZoomClusterRenderer(Context context, GoogleMap map, ClusterManager<MarkerItems> clusterManager, float currentZoomLevel, float maxZoomLevel) {
        super(context, map, clusterManager);
        mMap = map;
        this.currentZoomLevel = currentZoomLevel;
        this.maxZoomLevel = maxZoomLevel;
    }

    @Override
    public void onCameraMove() {
        currentZoomLevel = mMap.getCameraPosition().zoom;
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<MarkerItems> cluster) {
        boolean isCluster = super.shouldRenderAsCluster(cluster);
        // With maxZoomLevel 18, a cluster draws as one marker at zoom 17.5 and splits into its
        // items at 18 or higher.
        if (isCluster) return currentZoomLevel < maxZoomLevel;
        return isCluster;
    }

    @Override
    public boolean onClusterItemClick(MarkerItems markerItems) {
        return false;
    }

}
