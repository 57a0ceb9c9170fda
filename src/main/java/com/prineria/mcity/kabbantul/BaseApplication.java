/*
 * Keeps a static reference to the running Application so that helpers such as UrlHelper can reach
 * resources without a Context. It sets up the universal image loader once at start and owns one
 * Volley queue, created lazily. Screens add requests under a tag and can later cancel every
 * request with that tag, and the adapters that load pictures share the image options built here.
 */
package com.prineria.mcity.kabbantul;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Holds the one Volley request queue of the app and sets up the image loader.
 */
public class BaseApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static BaseApplication instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The image loader must be set up before any displayImage call; Application.onCreate runs
        // before any activity, so the adapters can rely on it.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Images shown while loading, for an empty address and on failure, cached in memory and on disk.
     */
    public static DisplayImageOptions getDefaultImageOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_placeholder)
                .showImageForEmptyUri(R.drawable.img_placeholder)
                .showImageOnFail(R.drawable.img_broken)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        if (requestQueue == null) {
            // Created on first use with the application context, so the queue outlives every
            // activity that adds to it.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // cancelPendingRequests cancels all requests that share a tag together.
        request.setTag(tag);
        requestQueue.add(request);
    }

    public void cancelPendingRequests(String tag) {
        // Before the first request there is no queue, so there is nothing to cancel.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }
}
