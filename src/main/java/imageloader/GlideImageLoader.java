/*
 * Builds Glide requests from a drawable, file or URI, optionally adding an AUTH_TOKEN header or
 * arbitrary request headers, and funnels each one through applyRequest. applyRequest picks the
 * scaling, adds placeholder and error drawables, shows the progress view and attaches an
 * ImageLoadListener that reports to the callback and hides the progress view again. The single
 * INSTANCE holds no state, so calls do not affect each other.
 */
package imageloader;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.Map;

/**
 * Glide based implementation of the {@link ImageLoader} interface.
 *
 * This class centralizes common Glide configuration such as header based loading,
 * default drawables and fit center or center crop behavior.
 */
public final class GlideImageLoader implements ImageLoader {

    public static final GlideImageLoader INSTANCE = new GlideImageLoader();

    /**
     * placeholder and error use -1 to mean none; transformType 2 gives fit center and every other
     * value center crop, e.g. transformType 1 crops the image to fill the view.
     */
    public final void applyRequest(
            RequestBuilder<Drawable> requestBuilder1,
            int placeholder,
            int error,
            ImageLoadCallback callback,
            ImageView imageView,
            View progressView,
            int transformType
    ) {
        RequestBuilder<Drawable> requestBuilder = transformType == 2
                ? requestBuilder1.optionalFitCenter()
                : requestBuilder1.optionalCenterCrop();

        if (placeholder != -1) {
            requestBuilder = requestBuilder.placeholder(placeholder);
        }
        if (error != -1) {
            requestBuilder = requestBuilder.error(error);
        }
        // The progress view is made visible before the load starts; ImageLoadListener hides it
        // again on success or failure.
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }

        // The listener is attached before into(), which is the call that starts the load.
        requestBuilder.listener(new ImageLoadListener(callback, progressView));
        requestBuilder.into(imageView);
    }

    public void loadDrawable(
            Drawable drawable,
            ImageView imageView,
            int placeholder,
            int error,
            ImageLoadCallback callback,
            View progressView,
            int transformType
    ) {
        // imageView supplies the context for Glide.with, so it must not be null.
        RequestBuilder<Drawable> requestBuilder1 = Glide.with(imageView.getContext()).asDrawable().load(drawable);

        applyRequest(requestBuilder1, placeholder, error, callback, imageView, progressView, transformType);
    }

    public void loadFile(
            File file,
            ImageView imageView,
            int placeholder,
            int error,
            ImageLoadCallback callback,
            View progressView,
            int transformType
    ) {
        RequestBuilder<Drawable> requestBuilder1 = Glide.with(imageView.getContext()).asDrawable().load(file);
        applyRequest(requestBuilder1, placeholder, error, callback, imageView, progressView, transformType);
    }

    @SuppressLint("CheckResult")
    public void loadUri(
            Uri uri,
            String token,
            ImageView imageView,
            int placeholder,
            int error,
            ImageLoadCallback callback,
            View progressView,
            int transformType
    ) {
        RequestBuilder<Drawable> requestBuilder1;
        // A non-empty token loads through a GlideUrl carrying it as the AUTH_TOKEN header, while
        // an empty token loads the URI plainly; a null token throws NullPointerException here.
        if (token.length() > 0) {
            RequestManager requestManger = Glide.with(imageView.getContext());
            // These options are built but not applied to the request.
            RequestOptions.skipMemoryCacheOf(true);
            RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE);
            String imageUrl = uri.toString();
            LazyHeaders glideUrlHeaders = new LazyHeaders.Builder().addHeader("AUTH_TOKEN", token).build();
            GlideUrl urlWithHeaders = new GlideUrl(imageUrl, glideUrlHeaders);
            requestBuilder1 = requestManger.asDrawable().load(urlWithHeaders);
        } else {
            requestBuilder1 = Glide.with(imageView.getContext()).asDrawable().load(uri);
        }

        applyRequest(requestBuilder1, placeholder, error, callback, imageView, progressView, transformType);
    }

    public void loadUriWithHeaders(
            Uri uri,
            Map<String, ?> headers,
            ImageView imageView,
            int placeholder,
            int error,
            ImageLoadCallback callback,
            View progressView,
            int transformType
    ) {
        // Logs the URI and only the header names, not their values, at error level.
        Log.e("GlideHelper", uri.toString());
        Log.e("GlideHelper", "Header: " + headers.keySet());
        RequestBuilder<Drawable> requestBuilder1;
        // An empty map loads the URI with no extra headers, the same as loadUri with an empty
        // token.
        if (!headers.isEmpty()) {
            RequestManager requestManger = Glide.with(imageView.getContext());
            String imageUrl = uri.toString();

            LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();
            for (Map.Entry<String, ?> entry : headers.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // Non-string values are sent as their toString text, e.g. an Integer 5 becomes the
                // header value "5"; a null value throws NullPointerException.
                if (value instanceof String) {
                    headersBuilder.addHeader(key, (String) value);
                } else {
                    headersBuilder.addHeader(key, value.toString());
                }
            }
            LazyHeaders glideUrlHeaders = headersBuilder.build();
            GlideUrl urlWithHeaders = new GlideUrl(imageUrl, glideUrlHeaders);
            requestBuilder1 = requestManger.asDrawable().load(urlWithHeaders);
        } else {
            requestBuilder1 = Glide.with(imageView.getContext()).asDrawable().load(uri);
        }

        applyRequest(requestBuilder1, placeholder, error, callback, imageView, progressView, transformType);
    }
}
