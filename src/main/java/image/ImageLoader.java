/*
 * Turns an address, Uri or resource id into a Glide request aimed at an ImageView. Every entry
 * point ends in show(). Text addresses first pass through toModel(), which wraps http(s) addresses
 * in a GlideUrl carrying the headers from setHeaders(). show() then folds an ImageOptions, plus
 * the defaults from init(), into one RequestOptions. The defaults and headers are static and
 * shared by all callers, so they affect only loads started after they are set.
 */
package image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows images with Glide. init() sets the placeholder and error images used when the options
 * name none; setHeaders() adds request headers (such as the User-Agent) to every http(s) load.
 * The load/display/loadImage/loadUrl/displayImage names are one operation. Callers reach the
 * methods directly or through INSTANCE or instance.
 */
public final class ImageLoader {

    public static final ImageLoader INSTANCE = new ImageLoader();
    public static final ImageLoader instance = INSTANCE;

    /**
     * Zero means no default; show() falls back to these only when the options give neither a
     * drawable nor an id.
     */
    private static int defaultPlaceholderRes;
    private static int defaultErrorRes;
    private static Map<String, String> headers = Collections.emptyMap();

    private ImageLoader() {
    }

    public static void init(Context context, int placeholderRes, int errorRes) {
        defaultPlaceholderRes = placeholderRes;
        defaultErrorRes = errorRes;
    }

    public static void setHeaders(Map<String, String> requestHeaders) {
        // The map is copied, so later edits to the caller's map do not reach loads; null turns
        // header wrapping off.
        headers = requestHeaders == null ? Collections.<String, String>emptyMap() : new HashMap<>(requestHeaders);
    }

    public static void load(ImageView view, String url, ImageOptions options) {
        show(view, toModel(url), options);
    }

    public static void loadImage(ImageView view, String url, ImageOptions options) {
        load(view, url, options);
    }

    public static void loadUrl(ImageView view, String url, ImageOptions options) {
        load(view, url, options);
    }

    public static void display(ImageView view, String url, ImageOptions options) {
        load(view, url, options);
    }

    public static void display(ImageView view, String url) {
        load(view, url, ImageOptions.DEFAULT);
    }

    public static void displayImage(ImageView view, String url, ImageOptions options) {
        load(view, url, options);
    }

    public static void displayImage(ImageView view, Uri uri, ImageOptions options) {
        // A null Uri becomes a null model; otherwise its string form takes the same path as a text
        // address, so only http(s) Uris get headers.
        show(view, uri == null ? null : toModel(uri.toString()), options);
    }

    public static void loadResource(ImageView view, int resId, ImageOptions options) {
        show(view, resId, options);
    }

    public static void loadResource(ImageView view, int resId) {
        show(view, resId, ImageOptions.DEFAULT);
    }

    private static Object toModel(String url) {
        // An empty address is handled like null, so Glide is given no model at all.
        if (url == null || url.length() == 0) {
            return null;
        }
        if ((url.startsWith("http://") || url.startsWith("https://")) && !headers.isEmpty()) {
            LazyHeaders.Builder builder = new LazyHeaders.Builder();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            return new GlideUrl(url, builder.build());
        }
        return url;
    }

    private static void show(ImageView view, Object model, ImageOptions options) {
        if (view == null) {
            return;
        }
        if (options == null) {
            options = ImageOptions.DEFAULT;
        }
        RequestOptions requestOptions = new RequestOptions();
        // Placeholder order is the options' drawable, then its resource id, then the init()
        // default; with all unset no placeholder is set. The error image below follows the same
        // order.
        if (options.placeholderDrawable != null) {
            requestOptions = requestOptions.placeholder(options.placeholderDrawable);
        } else if (options.placeholderRes != 0 || defaultPlaceholderRes != 0) {
            requestOptions = requestOptions.placeholder(options.placeholderRes != 0 ? options.placeholderRes : defaultPlaceholderRes);
        }
        if (options.errorDrawable != null) {
            requestOptions = requestOptions.error(options.errorDrawable);
        } else if (options.errorRes != 0 || defaultErrorRes != 0) {
            requestOptions = requestOptions.error(options.errorRes != 0 ? options.errorRes : defaultErrorRes);
        }
        // Only one shaping branch runs: transformation beats circleCrop, which beats cornerRadius,
        // which beats plain centerCrop. So circleCrop with a radius gives a circle, and centerCrop
        // is combined only with a radius.
        if (options.transformation != null) {
            requestOptions = requestOptions.transform(options.transformation);
        } else if (options.circleCrop) {
            requestOptions = requestOptions.transform(new CircleCrop());
        } else if (options.cornerRadius > 0) {
            // The radius is in dp, scaled by density and rounded to the nearest pixel: 3 dp at
            // density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
            int radiusPx = (int) (options.cornerRadius * view.getResources().getDisplayMetrics().density + 0.5f);
            if (options.centerCrop) {
                // CenterCrop runs first so the corners are cut on the cropped image that fills the
                // view.
                requestOptions = requestOptions.transform(new CenterCrop(), new RoundedCorners(radiusPx));
            } else {
                requestOptions = requestOptions.transform(new RoundedCorners(radiusPx));
            }
        } else if (options.centerCrop) {
            requestOptions = requestOptions.centerCrop();
        }
        // The override needs both dimensions; a width alone is ignored.
        if (options.width > 0 && options.height > 0) {
            requestOptions = requestOptions.override(options.width, options.height);
        }
        if (options.skipMemoryCache) {
            requestOptions = requestOptions.skipMemoryCache(true);
        }
        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(view).load(model).apply(requestOptions);
        if (options.crossFade) {
            request = request.transition(DrawableTransitionOptions.withCrossFade(options.fadeDuration));
        }
        request.into(view);
    }
}
