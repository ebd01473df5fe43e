/*
 * Wraps Glide requests that load images into views or into bitmap targets. Every request built
 * here skips the memory cache, and a resource id of 0 leaves that placeholder, error or fallback
 * drawable unset. The loadImage and loadBitmapUrl routes first pass the url through
 * RequestFactory.buildUrl, while showImage, loadBitmapDirect and loadBitmap use it as given. One
 * wallpaper path shows a downloaded bitmap, saves it through a temporary file, and on a successful
 * save clears a refresh time in AppPreferences.
 */
package com.garrolor.api.config.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.RequestManager;
import com.zhisong.suixishenghuo.R;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.util.file.FileManager;
import com.garrolor.util.io.IoUtils;
import com.garrolor.preference.AppPreferences;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class ImageLoader {


    private static ImageLoader imageLoader;


    private ImageLoader() {

    }

    /**
     * Created on the first call and kept in the static field; the class has no instance fields, so
     * every caller shares the same loader.
     */
    public static ImageLoader getInstance() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader();
        }
        return imageLoader;
    }

    /**
     * Zero for any resource id leaves that drawable unset; a null imageSize lets Glide size from
     * the target, otherwise the x and y pixel values are requested exactly. SOURCE disk caching
     * keeps the downloaded data rather than the resized result, so a later request at another size
     * reuses the download.
     */
    public DrawableRequestBuilder<String> buildRequest(
            Context context, String url, int placeholderResId, int errorResId, int fallbackResId,
            boolean centerCrop, Point imageSize) {

        DrawableRequestBuilder<String> request = getRequestManager(context)
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE);

        if (placeholderResId != 0) {
            request.placeholder(placeholderResId);
        }

        if (errorResId != 0) {
            request.error(errorResId);
        }

        if (fallbackResId != 0) {
            request.fallback(fallbackResId);
        }

        // centerCrop fills the view and trims the overflow, while fitCenter shows the whole image
        // inside the view, possibly leaving empty margins.
        if (centerCrop) {
            request.centerCrop();
        } else {
            request.fitCenter();
        }

        if (imageSize != null) {
            request.override(imageSize.x, imageSize.y);
        }

        return request;
    }

    /**
     * Uses the same no-picture image for placeholder, error and fallback, and gets center-crop
     * through loadImageWithPlaceholders.
     */
    public Target<GlideDrawable> loadImageDefault(
            Context context, String url, ImageView imageView) {
        return loadImageWithPlaceholders(context, url, imageView,
                R.mipmap.ic_no_pic, R.mipmap.ic_no_pic, R.mipmap.ic_no_pic);
    }


    public Target<GlideDrawable> loadImageWithPlaceholders(
            Context context, String url, ImageView imageView,
            int placeholderResId, int errorResId, int fallbackResId) {
        return loadImage(context, url, imageView,
                placeholderResId, errorResId, fallbackResId, true);
    }


    /**
     * The url is expanded by RequestFactory.buildUrl before loading; showImage skips that step, so
     * a url that must stay unchanged goes to showImage instead.
     */
    public Target<GlideDrawable> loadImage(
            Context context, String url, ImageView imageView,
            int placeholderResId, int errorResId, int fallbackResId, boolean centerCrop) {
        String fullUrl = RequestFactory.buildUrl(url);

        return showImage(context, fullUrl, imageView,
                placeholderResId, errorResId, fallbackResId, centerCrop);
    }

    public RequestManager getRequestManager(Context context) {
        return Glide.with(context);
    }

    /**
     * Disk caching is off, so each call downloads afresh; no placeholders are set and the target
     * is not the view, so the view keeps its current picture until the bitmap arrives.
     */
    public void loadBingWallpaper(Context context, final ImageView imageView) {
        loadBitmap(context, "https://wallpaper.example/sys/bing/1366.php", DiskCacheStrategy.NONE, 0, 0, 0, new SimpleTarget<Bitmap>() {

            // Glide delivers this on the main thread, which is why the view can be updated
            // directly here.
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {

                imageView.setImageBitmap(bitmap);

                // The view is updated before saving, so a failed write still shows the new image;
                // only a successful save clears the stored refresh time.
                boolean success = saveBitmapToFile(bitmap, FileManager.getInstance().getBingImageFile());

                if (success) {
                    AppPreferences.getInstance().clearBingImageRefreshTime();
                }
            }
        });
    }


    /**
     * Takes the url unchanged; asBitmap decodes to a Bitmap for the SimpleTarget instead of a
     * drawable, and the caller chooses the disk strategy.
     */
    public void loadBitmap(Context context, String url, DiskCacheStrategy cacheStrategy,
                           int placeholderResId, int errorResId, int fallbackResId, SimpleTarget<Bitmap> target) {

        BitmapTypeRequest<String> request = getRequestManager(context)
                .load(url).asBitmap();
        request.skipMemoryCache(true).diskCacheStrategy(cacheStrategy);

        if (placeholderResId != 0) {
            request.placeholder(placeholderResId);
        }

        if (errorResId != 0) {
            request.error(errorResId);
        }

        if (fallbackResId != 0) {
            request.fallback(fallbackResId);
        }

        request.into(target);
    }


    /**
     * Goes through loadBitmapUrl, so the url is expanded by RequestFactory.buildUrl, and uses
     * SOURCE caching with the no-picture image for all three states.
     */
    public void loadBitmapDefault(Context context, String url, SimpleTarget<Bitmap> target) {
        loadBitmapUrl(context, url, DiskCacheStrategy.SOURCE,
                R.mipmap.ic_no_pic, R.mipmap.ic_no_pic, R.mipmap.ic_no_pic, target);
    }


    // The bitmap is written to a temporary file first, which then replaces the target file.
    public boolean saveBitmapToFile(Bitmap bitmap, File targetFile) {
        File tempFile = FileManager.getInstance().getTempFile(targetFile);

        FileOutputStream fos = null;
        boolean success = false;

        try {
            fos = new FileOutputStream(tempFile);
            // Quality 100 keeps the JPEG as close to the bitmap as the format allows; if compress
            // returns false, success stays false and the target file is not touched.
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            if (compressed) {
                // An existing target is deleted first because File.renameTo may fail when the
                // destination exists on some platforms; if deletion fails, a message is shown and
                // false is returned, and the finally block still closes the stream.
                if (targetFile.exists()) {
                    if (targetFile.delete()) {
                        success = tempFile.renameTo(targetFile);
                    } else {
                        ViewUtils.showMessage("删除已有缓存文件失败");
                        return false;
                    }
                } else {
                    success = tempFile.renameTo(targetFile);
                }
            }

        } catch (FileNotFoundException e) {
            // Only opening the temporary file throws this, and the method then returns false.
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fos);
        }

        return success;
    }
    /**
     * Builds with no size override and loads into the view, returning the target Glide bound to
     * that view.
     */
    public Target<GlideDrawable> showImage(Context context, String url, ImageView imageView,
            int placeholderResId, int errorResId, int fallbackResId, boolean centerCrop) {

        DrawableRequestBuilder<String> request = buildRequest(context, url, placeholderResId, errorResId, fallbackResId, centerCrop, null);
        return request.into(imageView);
    }


    /**
     * Expands the url with RequestFactory.buildUrl and hands on to loadBitmapDirect, which
     * forwards it unchanged to loadBitmap.
     */
    public void loadBitmapUrl(Context context, String url, DiskCacheStrategy cacheStrategy,
                              int placeholderResId, int errorResId, int fallbackResId, SimpleTarget<Bitmap> target) {

        String fullUrl = RequestFactory.buildUrl(url);

        loadBitmapDirect(context, fullUrl, cacheStrategy, placeholderResId, errorResId, fallbackResId, target);
    }

    /**
     * The route for urls that are already complete, since nothing here rewrites them.
     */
    public void loadBitmapDirect(Context context, String url, DiskCacheStrategy cacheStrategy,
            int placeholderResId, int errorResId, int fallbackResId, SimpleTarget<Bitmap> target) {
        loadBitmap(context, url, cacheStrategy, placeholderResId, errorResId, fallbackResId, target);
    }

}
