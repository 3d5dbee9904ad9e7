/*
 * Declares the image loader type and two helper classes that turn Kotlin-style default-argument
 * calls into full calls on GlideImageLoader. DefaultImpls routes every entry point through
 * loadUri$default, which sends a Map third argument to the header loader and anything else to the
 * token loader. ImageLoaderDefaults then replaces each argument whose mask bit is set with its
 * default before delegating.
 */
package imageloader;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import java.util.Map;

/**
 * Common type for image loaders, with helpers that fill in default arguments.
 */
public interface ImageLoader {

    /**
     * Optional helpers that provide default parameter values for callers using
     * the default argument overloads from Kotlin.
     */
    final class ImageLoaderDefaults {

        /**
         * Mask bits 8, 16, 32, 64 and 128 reset placeholder, error, callback, progressView and
         * transformType; lower bits are not checked, so uri, token and imageView are always used
         * as passed. For example mask 40 (8 plus 32) drops the placeholder and callback and keeps
         * the rest. loader must be a GlideImageLoader or the cast throws ClassCastException.
         */
        public static void loadUri(
                ImageLoader loader,
                Uri uri,
                String token,
                ImageView imageView,
                int placeholder,
                int error,
                ImageLoadCallback callback,
                View progressView,
                int transformType,
                int mask,
                Object defaultBox
        ) {
            if ((mask &  8) != 0) placeholder = -1;
            if ((mask & 16) != 0) error = -1;
            if ((mask & 32) != 0) callback = null;
            if ((mask & 64) != 0) progressView = null;
            // The default transform here is 1, which applyRequest treats as center crop.
            if ((mask & 128) != 0) transformType = 1;
            ((GlideImageLoader) loader).loadUri(uri, token, imageView, placeholder, error, callback, progressView, transformType);
        }

        public static void loadUriWithHeaders(
                ImageLoader loader,
                Uri uri,
                Map<String, ?> headers,
                ImageView imageView,
                int placeholder,
                int error,
                ImageLoadCallback callback,
                View progressView,
                int transformType,
                int mask,
                Object defaultBox
        ) {
            if ((mask &  8) != 0) placeholder = -1;
            if ((mask & 16) != 0) error = -1;
            if ((mask & 32) != 0) callback = null;
            if ((mask & 64) != 0) progressView = null;
            // Unlike loadUri, the default transform here is 2, which applyRequest treats as fit
            // center.
            if ((mask & 128) != 0) transformType = 2;
            ((GlideImageLoader) loader).loadUriWithHeaders(uri, headers, imageView, placeholder, error, callback, progressView, transformType);
        }
    }
    /**
     * The default-argument forms under the names Java callers use (DefaultImpls.loadUri$default,
     * loadUri, loadImage, loadImage$default, load$default): a Map third argument is the request
     * headers (loadUriWithHeaders), anything else the auth token (loadUri).
     */
    final class DefaultImpls {
        /**
         * A Map third argument goes to the header loader; anything else is cast to String, so a
         * non-String throws ClassCastException and a null reaches loadUri as a null token.
         */
        @SuppressWarnings("unchecked")
        public static void loadUri$default(ImageLoader loader, Uri uri, Object tokenOrHeaders, ImageView imageView, int placeholder, int error,
                                           ImageLoadCallback callback, View progressView, int transformType, int mask, Object defaultBox) {
            if (tokenOrHeaders instanceof Map) {
                ImageLoaderDefaults.loadUriWithHeaders(loader, uri, (Map<String, ?>) tokenOrHeaders, imageView, placeholder, error, callback, progressView, transformType, mask, defaultBox);
            } else {
                ImageLoaderDefaults.loadUri(loader, uri, (String) tokenOrHeaders, imageView, placeholder, error, callback, progressView, transformType, mask, defaultBox);
            }
        }

        /**
         * This and the entry points below all forward unchanged to loadUri$default, so they share
         * its routing and mask handling.
         */
        public static void loadUri(ImageLoader loader, Uri uri, Object tokenOrHeaders, ImageView imageView, int placeholder, int error,
                                   ImageLoadCallback callback, View progressView, int transformType, int mask, Object defaultBox) {
            loadUri$default(loader, uri, tokenOrHeaders, imageView, placeholder, error, callback, progressView, transformType, mask, defaultBox);
        }

        public static void loadImage(ImageLoader loader, Uri uri, Object tokenOrHeaders, ImageView imageView, int placeholder, int error,
                                     ImageLoadCallback callback, View progressView, int transformType, int mask, Object defaultBox) {
            loadUri$default(loader, uri, tokenOrHeaders, imageView, placeholder, error, callback, progressView, transformType, mask, defaultBox);
        }

        public static void loadImage$default(ImageLoader loader, Uri uri, Object tokenOrHeaders, ImageView imageView, int placeholder, int error,
                                             ImageLoadCallback callback, View progressView, int transformType, int mask, Object defaultBox) {
            loadUri$default(loader, uri, tokenOrHeaders, imageView, placeholder, error, callback, progressView, transformType, mask, defaultBox);
        }

        public static void load$default(ImageLoader loader, Uri uri, Object tokenOrHeaders, ImageView imageView, int placeholder, int error,
                                        ImageLoadCallback callback, View progressView, int transformType, int mask, Object defaultBox) {
            loadUri$default(loader, uri, tokenOrHeaders, imageView, placeholder, error, callback, progressView, transformType, mask, defaultBox);
        }
    }
}
