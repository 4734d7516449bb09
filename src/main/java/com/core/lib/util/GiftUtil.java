/*
 * Keeps the gift catalogue in memory and caches each gift's SVGA animation file on disk. Creating
 * the instance starts a list request: a non-empty result is kept, saved to ObjectCache and its
 * last time stored in preferences, while an empty result or an error falls back to the cached
 * copy. Until that reply arrives mList is null and lookups return nothing. preloadGiftSvga
 * downloads animations for VIP users into the disk cache directory and records each gift id with
 * its file path in svgaMap, which the getGiftSvgaPath methods read.
 */
package com.core.lib.util;

import com.base.lib.BaseApplication;
import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.DownloadListener;
import com.base.lib.http.DownloadUtil;
import com.base.lib.logger.ILogger;
import com.base.lib.util.FileUtils;
import com.base.lib.util.ImgUtils;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.StringUtils;
import com.core.lib.MyApplication;
import com.core.lib.http.model.Gift;
import com.core.lib.http.model.response.GiftListResponse;
import com.core.lib.http.repository.TradeRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ObjectCache;

public class GiftUtil {
    private static GiftUtil giftUtil;

    /**
     * Gift list from the server or from ObjectCache; null until the constructor's request returns.
     */
    private ArrayList<Gift> mList;
    /**
     * Maps a gift id to the absolute path of its downloaded SVGA file; an entry is added as each
     * file is found on disk or finishes downloading.
     */
    private HashMap<String, String> svgaMap = new HashMap<>();
    /**
     * Remembers a preload request so that the constructor's reply can rerun it once the list
     * arrives.
     */
    private boolean preloadGiftSvga = false;
    private boolean isVip = false;

    public interface IGetSvgaPahtCallback {
        void onPath(String path);
    }

    private IGetSvgaPahtCallback mCallback;

    /**
     * Both reply paths rerun preloading with preload set to false if it was requested earlier, so
     * downloads start after the list is known. A null response changes nothing.
     */
    public GiftUtil() {
        TradeRepository.getInstance().list(new ApiObserver<GiftListResponse>() {
            @Override
            public void onNext(GiftListResponse giftListResponse) {
                if (giftListResponse != null) {
                    ArrayList<Gift> list = giftListResponse.getGifts();
                    if (list != null && !list.isEmpty()) {
                        mList = list;
                        PreferencesTools.getInstance().putLong("giftLastTime", giftListResponse.getLastTime());
                        ObjectCache.get(BaseApplication.getInstance()).put("giftList", list);
                    } else {
                        mList = (ArrayList<Gift>) ObjectCache.get(MyApplication.getInstance()).getAsObject("giftList");
                    }
                    if (preloadGiftSvga) {
                        preloadGiftSvga(false, isVip);
                    }
                }
            }

            @Override
            public void onErrorResolved(Throwable ex, String exMsg) {
                mList = (ArrayList<Gift>) ObjectCache.get(MyApplication.getInstance()).getAsObject("giftList");
                if (preloadGiftSvga) {
                    preloadGiftSvga(false, isVip);
                }
            }
        });
    }

    /**
     * Creates the instance on first use. preloadGiftSvga clears it when the list is missing, so
     * the next call here requests the list again.
     */
    public static GiftUtil getInstance() {
        if (giftUtil == null) {
            giftUtil = new GiftUtil();
        }
        return giftUtil;
    }

    public void preloadGiftImg() {
        if (mList == null || mList.isEmpty()) return;
        for (Gift gift : mList) {
            String url = gift.getGiftUrl();
            if (!StringUtils.isEmpty(url)) {
                ImgUtils.preload(url);
            }
        }
    }

    /**
     * Takes the VIP flag from the userIsVip preference, which is false when unset.
     */
    public void preloadGiftSvga(boolean preload) {
        preloadGiftSvga(preload, PreferencesTools.getInstance().getBoolean("userIsVip", false));
    }

    /**
     * Stores the flags first so a later list reply can retry. With no list it drops the singleton
     * and returns, and non-VIP users download nothing. With preload set to true it resets
     * DownloadUtil before starting a download for each gift.
     */
    public void preloadGiftSvga(boolean preload, boolean isVip) {
        preloadGiftSvga = preload;
        this.isVip = isVip;
        if (ILogger.DEBUG) {
            ILogger.w("downloadFile preloadGiftSvga: " + preload + ", mList " + mList + ", isVip " + isVip);
        }
        if (mList == null || mList.isEmpty()) {
            GiftUtil.giftUtil = null;
            return;
        }
        if (!isVip) {
            return;
        }
        if (preload) {
            DownloadUtil.getInstance().reset();
        }
        for (Gift gift : mList) {
            String url = gift.getSvgaUrl();
            downloadSvga(gift.getGiftId(), url);
        }
        // The logged size counts only files already on disk, because downloads finish
        // asynchronously.
        if (ILogger.DEBUG) {
            ILogger.w("download svageMap: " + svgaMap.size());
        }
    }

    /**
     * The file is named from the URL inside the disk cache directory. An existing file is mapped
     * at once; otherwise it is mapped when its download finishes. Empty URLs and failed downloads
     * add no entry.
     */
    private void downloadSvga(final String id, String url) {
        if (!StringUtils.isEmpty(url)) {
            File f = FileUtils.getDiskCacheDir(MyApplication.getInstance());
            String path = f.getAbsolutePath();
            String fileName = FileUtils.getFileName(url);
            final File file = new File(path, fileName);
            if (ILogger.DEBUG) {
                ILogger.w("download filePath: " + file.getAbsolutePath() + ", exists " + file.exists());
            }
            if (!file.exists()) {
                DownloadUtil.getInstance().downloadFile(url, file.getPath(), new DownloadListener() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onFinish(File f) {
                        if (ILogger.DEBUG) {
                            ILogger.w("download file: " + f.getAbsolutePath() + ", exists " + f.exists());
                        }
                        if (f != null && f.exists()) {
                            svgaMap.put(id, f.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        if (ILogger.DEBUG) {
                            ILogger.w("download errMsg: " + errMsg);
                        }
                    }
                });
            } else {
                svgaMap.put(id, file.getAbsolutePath());
            }
        }
    }

    public String getGiftSvgaPath(String giftId) {
        return svgaMap.get(giftId);
    }

    /**
     * Passes the cached path to the callback when there is one. Otherwise the callback receives
     * null right away and a download starts for the matching gift, so a later lookup can find the
     * file.
     */
    public void getGiftSvgaPath(String giftId, IGetSvgaPahtCallback callback) {
        String path = null;
        if (svgaMap != null && svgaMap.size() > 0) {
            path = svgaMap.get(giftId);
            if (!StringUtils.isEmpty(path)) {
                if (callback != null) {
                    callback.onPath(path);
                    return;
                }
            }
        }
        if (callback != null) {
            callback.onPath(null);
        }
        if (mList != null && !mList.isEmpty()) {
            // Finds the list entry equal to a Gift built from the id; -1 means there is no such
            // gift.
            int pos = mList.indexOf(new Gift(giftId));
            if (pos != -1) {
                Gift gift = mList.get(pos);
                if (gift != null) {
                    mCallback = callback;
                    String url = gift.getSvgaUrl();
                    downloadSvga(gift.getGiftId(), url);
                }
            }
        }
    }

    public void getGiftIcon(String giftId, ImgUtils.DownloadDrawable downloadDrawable) {
        if (mList != null && !mList.isEmpty()) {
            int pos = mList.indexOf(new Gift(giftId));
            if (pos != -1) {
                Gift gift = mList.get(pos);
                if (gift != null) {
                    String url = gift.getGiftUrl();
                    ILogger.e("Gift = " + gift + ", giftId " + gift.getGiftId()+", url "+url);
                    ImgUtils.getDrawable(url, downloadDrawable);
                }
            }
        }
    }

    public Gift getGiftById(String giftId){
        if (mList != null && !mList.isEmpty()) {
            int pos = mList.indexOf(new Gift(giftId));
            if (pos != -1) {
                return mList.get(pos);
            }
        }
        return null;
    }

    /**
     * Clears every gift's selected flag and returns the held list itself, or null when none is
     * loaded.
     */
    public ArrayList<Gift> getGifts() {
        if (mList != null && !mList.isEmpty()) {
            for (Gift gift : mList) {
                gift.setSelected(false);
            }
        }
        return mList;
    }
}
