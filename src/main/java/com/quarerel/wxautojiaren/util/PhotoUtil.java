/*
 * Loads images into Fresco SimpleDraweeViews or prefetches them into Fresco's bitmap cache. String
 * and File entry points convert their input to a Uri and pass it to prefetchResized or
 * displayResized. Those two build an ImageRequest with resize options and auto-rotation.
 * displayUrl and displayGif build their own controllers with animation autoplay. Fresco must be
 * initialized before any of these run. A null or empty input is logged and dropped, except in
 * displayUrl and displayGif, which substitute a placeholder string and still issue a request.
 */
package com.quarerel.wxautojiaren.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public class PhotoUtil {

    private static final String TAG = PhotoUtil.class.getSimpleName();
    private PhotoUtil() {
    }

    public static void prefetchResized(Context context, Uri uri, int width, int height) {
        if (uri == null) {
            Log.e(TAG, "display: error the url is empty");
            return;
        }

        // LOW priority keeps prefetches behind visible loads. The decoded bitmap, scaled toward
        // width x height, goes into the memory cache so a later displayResized with the same size
        // can reuse it.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(width, height)).setProgressiveRenderingEnabled(true).setRequestPriority(Priority.LOW).setAutoRotateEnabled(true).build();
        Fresco.getImagePipeline().prefetchToBitmapCache(request, context);
    }


    public static void prefetchUrlResized(Context context, String url, int width, int height) {

        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "display: error the url is empty");
            return;
        }

        // Uri.parse does not validate its input, so a malformed URL only fails later inside the
        // Fresco pipeline.
        prefetchResized(context, Uri.parse(url), width, height);
    }


    public static void displayUri(SimpleDraweeView simpleDraweeView,
                                  Uri uri) {

        if (uri == null) {
            Log.e(TAG, "display: error the url is empty");
            return;
        }

        simpleDraweeView.setImageURI(uri);
    }

    public static void displayResized(SimpleDraweeView simpleDraweeView,
                                      Uri uri, int width, int height) {

        if (uri == null) {
            Log.e(TAG, "display: error the url is empty");
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(width, height)).setProgressiveRenderingEnabled(true).setAutoRotateEnabled(true).build();

        // Passing the view's current controller lets Fresco reuse it instead of allocating a new
        // one each time the view is rebound.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setOldController(simpleDraweeView
                .getController()).setImageRequest(request).build();
        simpleDraweeView.setController(controller);

    }

    public static void displayFile(SimpleDraweeView simpleDraweeView,
                                   File file, int width, int height) {
        if (file == null) {
            Log.e(TAG, "display: error the file is empty");
            return;
        }

        Uri fileUri = Uri.fromFile(file);
        if (fileUri == null) {
            return;
        }

        displayResized(simpleDraweeView, fileUri, width, height);
    }

    public static void displayUrl(SimpleDraweeView simpleDraweeView,
                                    String url) {

        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "display: error the url is empty");
            url = "ddd";
        }

        Uri uri = Uri.parse(url);
        // The resize is fixed at 100x100 whatever the view's size. Local thumbnail previews let a
        // local file show its thumbnail before the full image decodes.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(100,100)).setLocalThumbnailPreviewsEnabled(true).setProgressiveRenderingEnabled(true).build();

        DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(simpleDraweeView
                .getController()).setAutoPlayAnimations(true).build();
        simpleDraweeView.setImageURI(uri, controller);
    }

    public static void displayUrlResized(SimpleDraweeView simpleDraweeView,
                                         String url, int width, int height) {

        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "display: error the url is empty");
            return;
        }

        displayResized(simpleDraweeView, Uri.parse(url), width, height);
    }

    public static void displayGif(SimpleDraweeView simpleDraweeView,
                       String url) {

        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "display: error the url is empty");
            url = "ddd";
        }
        L.info("加载gif 图片");


        Uri uri = Uri.parse(url);

        // With no resize options, the animation decodes at full size, and autoplay starts it as
        // soon as it has loaded.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).build();
        simpleDraweeView.setController(controller);
    }
}
