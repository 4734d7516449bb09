/*
 * Builds WeChat media messages and hands them to the SDK API held by LoginHelper; the scene
 * constant chooses a one-to-one chat or Moments. App and web-page shares build a web-page object
 * on the calling thread. Image shares decode the bitmap inside a TaskExecutor task and then attach
 * a JPEG thumbnail. Every path ends in send, which tags the request and dispatches it, and nothing
 * is returned to the caller.
 */
package com.core.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import unnamed.ApiUrls;
import unnamed.AppResources;
import unnamed.LoginHelper;
import unnamed.TaskExecutor;

/**
 * Shares the app, an image or a web page to a WeChat chat ("Friend") or to Moments
 * ("FriendCircle") through the WeChat open SDK.
 */
public final class ShareManager {

    /**
     * Thumbnail edge in pixels; both sides are forced to this size.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * The single instance is created eagerly; the class keeps no state of its own.
     */
    private static final ShareManager INSTANCE = new ShareManager();

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public void shareAppToFriend(Context context) {
        shareApp(context, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareAppToFriendCircle(Context context) {
        shareApp(context, SendMessageToWX.Req.WXSceneTimeline);
    }

    /** @param image a local path or an http(s) URL */
    public void shareImage2Friend(Context context, String image) {
        shareImage(image, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareImage2FriendCircle(Context context, String image) {
        shareImage(image, SendMessageToWX.Req.WXSceneTimeline);
    }

    public void shareWebPage2Friend(Context context, String url, String title, String brief) {
        shareWebPage(url, title, brief, null, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareWebPage2FriendCircle(Context context, String url, String title, String brief) {
        shareWebPage(url, title, brief, null, SendMessageToWX.Req.WXSceneTimeline);
    }

    /** The app's home page, under its name and icon. */
    private void shareApp(Context context, int scene) {
        String name = context.getString(AppResources.string.app_name);
        // Decoded from the launcher icon resource and passed on as the page thumbnail.
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
        shareWebPage(ApiUrls.BASE_HOST, name, name, icon, scene);
    }

    private void shareWebPage(String url, String title, String brief, Bitmap thumb, int scene) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = brief;
        // Plain web-page shares pass no thumbnail, so thumbData stays unset.
        if (thumb != null) {
            message.thumbData = thumbData(thumb);
        }
        send("webpage", message, scene);
    }

    /** Reads the image (off the main thread for a URL) and sends it with a small thumbnail. */
    private void shareImage(String image, int scene) {
        TaskExecutor.execute(() -> {
            Bitmap bitmap;
            // Any string starting with "http" is fetched as a URL; anything else is read as a file
            // path.
            if (image.startsWith("http")) {
                try (InputStream in = new URL(image).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                    // When reading fails, the user sees the generic error toast and nothing is
                    // sent.
                    Tools.showToast(AppResources.string.errcode_unknown);
                    return;
                }
            } else {
                bitmap = BitmapFactory.decodeFile(image);
            }
            // decodeFile and decodeStream give null for a missing or undecodable image.
            if (bitmap == null) {
                Tools.showToast(AppResources.string.errcode_unknown);
                return;
            }
            WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
            message.thumbData = thumbData(bitmap);
            send("img", message, scene);
        });
    }

    private static byte[] thumbData(Bitmap bitmap) {
        // Scaled to a 150 by 150 square whatever the aspect ratio, so a 300 by 150 image is
        // squeezed horizontally.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compressed in memory as a JPEG at quality 80.
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    private static void send(String type, WXMediaMessage message, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag joins the message type to the current time in milliseconds, so each
        // call gets a tag such as "img" followed by those digits.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        LoginHelper.getInstance().api().sendReq(req);
    }
}
