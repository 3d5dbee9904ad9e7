/*
 * Groups map items into clusters off the main thread and hands each result to a renderer.
 * Camera-idle events compare the new zoom with the last one seen and call recluster. recluster
 * cancels any running ClusterTask and starts a fresh one on the shared AsyncTask pool. The task
 * computes clusters under the read side of algorithmLock, and onPostExecute delivers them to the
 * renderer on the main thread. Marker and info-window clicks go straight to the MarkerManager,
 * which also owns both marker collections.
 */
package cluster;

import algo.Algorithm;
import algo.CachingAlgorithm;
import algo.DistanceAlgorithm;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import markers.MarkerManager;

import render.ClusterRenderer;
import render.DefaultClusterRenderer;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {
    /**
     * doInBackground holds the read lock while computing, so a thread taking the write lock waits
     * for that computation to end.
     */
    public final ReadWriteLock algorithmLock = new ReentrantReadWriteLock();
    /**
     * recluster holds the write lock while it cancels and replaces clusterTask, so concurrent
     * calls cannot interleave the swap.
     */
    public final ReadWriteLock taskLock = new ReentrantReadWriteLock();
    /**
     * Created unstarted so the first recluster has a task to cancel.
     */
    public ClusterManager<T>.ClusterTask clusterTask;
    public final MarkerManager markerManager;
    public Algorithm<T> algorithm;
    public ClusterRenderer<T> renderer;
    public final MarkerManager.Collection markers;
    public final MarkerManager.Collection clusterMarkers;
    public GoogleMap map;
    public OnClusterItemClickListener<T> onClusterItemClickListener;
    public OnClusterClickListener<T> onClusterClickListener;
    /**
     * Null until the first camera-idle event, so that event always reclusters.
     */
    public CameraPosition previousCameraPosition;

    public ClusterManager(Context context, GoogleMap googleMap) {
        this.map = googleMap;
        this.markerManager = new MarkerManager(googleMap);
        this.markers = this.markerManager.new Collection();
        this.clusterMarkers = this.markerManager.new Collection();
        this.renderer = new DefaultClusterRenderer<>(context, googleMap, this);
        this.algorithm = new CachingAlgorithm<>(new DistanceAlgorithm<>());
        this.clusterTask = new ClusterTask();
        // No clusters exist yet; they arrive only after the first recluster.
        this.renderer.onAdd();
    }

    public void recluster() {
        this.taskLock.writeLock().lock();
        try {
            // A cancelled AsyncTask skips onPostExecute, so a stale result never reaches the
            // renderer.
            this.clusterTask.cancel(true);
            this.clusterTask = new ClusterTask();
            // Zoom is read here on the calling thread and passed as the task's only argument.
            this.clusterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new Float[]{Float.valueOf(this.map.getCameraPosition().zoom)});
        } finally {
            this.taskLock.writeLock().unlock();
        }
    }

    public void setRenderer(ClusterRenderer<T> view) {
        this.renderer.setOnClusterClickListener(null);
        this.renderer.setOnClusterItemClickListener(null);
        this.markers.clear();
        this.clusterMarkers.clear();
        this.renderer.onRemove();
        this.renderer = view;
        this.renderer.onAdd();
        this.renderer.setOnClusterClickListener(this.onClusterClickListener);
        // Info-window and item callbacks are reset to null; only the two stored click listeners
        // carry over to the new renderer.
        this.renderer.setClusterInfoListener(null);
        this.renderer.setOnClusterItemClickListener(this.onClusterItemClickListener);
        this.renderer.setClusterItemCallback(null);
        // The new renderer starts empty, so it needs clusters for the current zoom.
        recluster();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        this.markerManager.onInfoWindowClick(marker);
    }

    @Override
    public void onCameraIdle() {
        // Camera-aware renderers get every idle event, even when the zoom is unchanged.
        if (this.renderer instanceof GoogleMap.OnCameraIdleListener) {
            ((GoogleMap.OnCameraIdleListener) this.renderer).onCameraIdle();
        }
        CameraPosition position = this.map.getCameraPosition();
        // Only recluster when the zoom level actually changed.
        if (this.previousCameraPosition == null || this.previousCameraPosition.zoom != position.zoom) {
            // Example: an idle event at zoom 12 after an earlier one at 12 keeps the clusters,
            // while 12 followed by 13.5 stores the position and reclusters.
            this.previousCameraPosition = this.map.getCameraPosition();
            recluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the click, so the map skips its default marker handling.
        return this.markerManager.onMarkerClick(marker);
    }

    public class ClusterTask extends AsyncTask<Float, Void, Set<? extends Cluster<T>>> {
        public ClusterTask() {
        }

        @Override
        public Set<? extends Cluster<T>> doInBackground(Float... zoom) {
            ClusterManager.this.algorithmLock.readLock().lock();
            try {
                return ClusterManager.this.algorithm.getClusters(zoom[0].floatValue());
            } finally {
                ClusterManager.this.algorithmLock.readLock().unlock();
            }
        }

        @Override
        public void onPostExecute(Set<? extends Cluster<T>> clusters) {
            ClusterManager.this.renderer.onClustersChanged(clusters);
        }
    }

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T t);
    }

    public interface ClusterInfoListener<T extends ClusterItem> {
        void onClusterInfoWindowClick(Cluster<T> cluster);
    }

    public interface ClusterItemCallback<T extends ClusterItem> {
        void onClusterItemCallback(T clusterItem);
    }
}
