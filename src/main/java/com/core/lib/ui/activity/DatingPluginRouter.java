/*
 * Routes app requests to screens inside two RePlugin plugins, "datingPlugin" and "callPlugin", and
 * to a few host activities, and runs the apply and recharge flow for exclusive blind-date rooms.
 * Public entry points go through overload chains that end in enterRoom, launchCallPlugin or
 * openVideoInviteActivity. Before any plugin launch, checkPluginReady or checkCallPluginReady
 * compares the installed plugin version with a server version and download URL kept in
 * PreferencesTools. Each check then either launches, asks the user about an optional update, or
 * starts the install flow in update. Everything is static, so the only shared state is those
 * preference keys, the current user and the loading dialog singleton.
 */
package com.core.lib.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.logger.ILogger;
import com.base.lib.util.BaseTools;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.StringUtils;
import com.base.lib.util.Utils;
import com.basetools.CallHelper;
import com.core.lib.MyApplication;
import com.core.lib.http.model.Room;
import com.core.lib.http.model.UserBase;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.request.RoomGetRequest;
import com.core.lib.http.model.request.RoomRequest;
import com.core.lib.http.repository.RoomRepository;
import com.core.lib.ui.dialog.CustomDialogCallback;
import com.core.lib.ui.dialog.DialogManager;
import com.core.lib.util.Tools;
import com.ixdadex.payment.PaymentManager;
import com.ixdadex.payment.callback.PaymentCallback;
import com.ixdadex.payment.constant.PayType;
import com.qihoo360.replugin.RePlugin;

import java.io.Serializable;

import unnamed.BaseActivity;
import unnamed.LoadingDialogManager;
import unnamed.PhoneViewModel;
import unnamed.PluginDownloadDialog;
import unnamed.PluginStartDialog;
import unnamed.PluginUpdateDialog;
import unnamed.R;
import unnamed.Resource;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

/**
 * Plugin activity router
 */
public class DatingPluginRouter {

    private static String[] permissions = new String[]{
            Manifest.permission.CAMERA,         //相机权限
            Manifest.permission.RECORD_AUDIO    //录音权限
    };

    /**
     * Type codes read by enterRoom's switch, where each one selects a plugin activity class name;
     * an unknown code leaves the name null and nothing is launched.
     */
    private static final int TYPE_CREATE_DATING_ROOM = 1;

    private static final int TYPE_DATING_COMMON_ROOM = 2;

    private static final int TYPE_DATING_GIFT_RANKING = 3;

    private static final int TYPE_DATING_MULTI_ROOM = 4;

    /**
     * Create dating room
     *
     * @param activity
     */
    public static void createDatingRoomActivity(Activity activity, FragmentManager fragmentManager) {
        // Runs the version check with no room data, so the plugin activity only receives the null
        // "roomPassword" extra that enterRoom puts on every intent.
        startPluginActivity(TYPE_CREATE_DATING_ROOM, fragmentManager);
    }

    public static void datingCommonRoomActivity(long roomId, int userRole, String roomName, Activity activity, FragmentManager fragmentManager) {
        // Uses roomType -1, the same default the no-room overloads pass down the chain.
        datingCommonRoomActivity(roomId, userRole, roomName, -1, activity, fragmentManager);
    }

    /**
     * Dating common room router
     *
     * @param roomId
     * @param userRole
     * @param roomName
     * @param roomType
     * @param activity
     */
    public static void datingCommonRoomActivity(long roomId, int userRole, String roomName, int roomType, Activity activity, FragmentManager fragmentManager) {
        // The launch and the closing of the caller both sit inside the runnable. For userRole 1
        // they therefore happen only after the room lookup replies, and not at all if that check
        // rejects entry.
        checkExclusiveRoomLinkAuthority(userRole, roomId, () -> {
            startPluginActivity(TYPE_DATING_COMMON_ROOM, roomId, userRole, roomName, roomType, fragmentManager);
            // Invite screens are left through onBackPressed so their own back handling runs, the
            // VIP invite screen is finished outright, and any other caller stays open under the
            // room.
            if (activity instanceof HomeInviteMsgActivity || activity instanceof DatingInviteActivity) {
                activity.onBackPressed();
            } else if (activity instanceof DatingVipInviteActivity) {
                activity.finish();
            }
        });
    }

    /**
     * Dating common room router with password, corresponds to DatingCommonRoomActivity
     *
     * @param roomId
     * @param userRole
     * @param roomName
     * @param activity
     */
    public static void datingCommonRoomActivity(long roomId, int userRole, String roomName, int roomType, String password, Activity activity, FragmentManager fragmentManager) {
        // Same flow as the overload above, but it carries a room password, which enterRoom writes
        // to the "roomPassword" extra.
        checkExclusiveRoomLinkAuthority(userRole, roomId, () -> {
            startPluginActivity(TYPE_DATING_COMMON_ROOM, roomId, userRole, roomName, roomType, password, fragmentManager);
            if (activity instanceof HomeInviteMsgActivity || activity instanceof DatingInviteActivity) {
                activity.onBackPressed();
            } else if (activity instanceof DatingVipInviteActivity) {
                activity.finish();
            }
        });
    }

    public static void datingMultiRoomActivity(long roomId, int userRole, String roomName, int roomType, Activity activity, FragmentManager fragmentManager) {
        // Same exclusive-link check and caller handling as the common room; only the type code
        // differs, so enterRoom picks the multi-room activity class.
        checkExclusiveRoomLinkAuthority(userRole, roomId, () -> {
            startPluginActivity(TYPE_DATING_MULTI_ROOM, roomId, userRole, roomName, roomType, fragmentManager);
            if (activity instanceof HomeInviteMsgActivity || activity instanceof DatingInviteActivity) {
                activity.onBackPressed();
            } else if (activity instanceof DatingVipInviteActivity) {
                activity.finish();
            }
        });
    }

    /**
     * Only userRole 1 triggers a room lookup; any other role runs the launch at once. For role 1,
     * a network error still runs the launch after an optional toast, so a failed lookup does not
     * block entry. A successful reply skips the launch when no current user or user base is
     * loaded, or when the seat for the user's gender is already taken. Example: gender 1 with
     * room.getHostGirl() non-null shows str_auto_live_late and enters nothing.
     */
    private static void checkExclusiveRoomLinkAuthority(int userRole, long roomId, final Runnable runnable) {
        if (1 == userRole) {
            RoomRepository.getInstance().get(new RoomGetRequest(roomId), new ApiObserver<Room>() {
                @Override
                public void onErrorResolved(Throwable e, String errorMessage) {
                    // filterError only decides whether the message is worth a toast; entry
                    // proceeds either way.
                    if (ApiResponse.ApiResponseError.filterError(e, errorMessage)) {
                        Tools.showToast(errorMessage);
                    }
                    runnable.run();
                }

                @Override
                public void onNext(Room room) {
                    UserDetail currentUser = MyApplication.getInstance().getCurrentUser();
                    // Without a loaded user there is no gender to compare, so this returns
                    // silently and nothing is launched.
                    if (currentUser == null || currentUser.getUserBase() == null) {
                        return;
                    }
                    int gender = currentUser.getUserBase().getGender();
                    // Gender 0 is checked against getHostBoy and gender 1 against getHostGirl; any
                    // other gender value passes both tests and enters.
                    if ((gender == 0 && room.getHostBoy() != null)
                            || (gender == 1 && room.getHostGirl() != null)) {
                        Tools.showToast(R.string.str_auto_live_late);
                        return;
                    }
                    runnable.run();
                }
            });
        } else {
            runnable.run();
        }
    }

    /**
     * Dating gift ranking router
     */
    public static void datingGiftRankingActivity(String userId, Activity activity, FragmentManager fragmentManager) {
        // userId stays a string here; enterRoom converts it with Long.valueOf, so it must be
        // numeric, null or empty.
        startPluginActivity(TYPE_DATING_GIFT_RANKING, userId, fragmentManager);
    }

    /**
     * 发送语音请求
     */
    public static void sendNewCallInvite(long roomId, int userRole, long remoteUid, String remoteNickname, String remoteAvatar, FragmentManager fragmentManager) {
        sendNewCallInvite(roomId, userRole, remoteUid, remoteNickname, remoteAvatar, null, fragmentManager);
    }

    /**
     * 发送语音请求
     */
    public static void sendNewCallInvite(long roomId, int userRole, long remoteUid, String remoteNickname, String remoteAvatar, Serializable datingLimitation, FragmentManager fragmentManager) {
        checkCallPluginReady(fragmentManager, () -> {
            // Sending always passes callTypeTag 0; the receiving overloads forward the caller's
            // tag instead.
            launchCallPlugin(roomId, userRole, remoteUid, remoteNickname, remoteAvatar, 0, datingLimitation, fragmentManager);
        });
    }

    /**
     * 接受语音请求
     */
    public static void receivedNewCallInvite(long roomId, int userRole, long remoteUid, String remoteNickname, String remoteAvatar, int callTypeTag, FragmentManager fragmentManager) {
        // Passes a null datingLimitation through to the full overload below.
        receivedNewCallInvite(roomId, userRole, remoteUid, remoteNickname, remoteAvatar, callTypeTag, null, fragmentManager);
    }

    /**
     * 接受语音请求
     */
    public static void receivedNewCallInvite(long roomId, int userRole, long remoteUid, String remoteNickname, String remoteAvatar, int callTypeTag, Serializable datingLimitation, FragmentManager fragmentManager) {
        // The incoming callTypeTag reaches CallHelper unchanged, and the launch waits on the call
        // plugin check.
        checkCallPluginReady(fragmentManager, () -> {
            launchCallPlugin(roomId, userRole, remoteUid, remoteNickname, remoteAvatar, callTypeTag, datingLimitation, fragmentManager);
        });
    }

    public static void sendVideoCallInvite(long roomId, long remoteUid, String remoteNickname, String remoteAvatar, FragmentManager fragmentManager) {
        // Video calls open an activity in the dating plugin, so they wait on checkPluginReady
        // rather than the call plugin check. Sending passes userRole 1, and both receiving paths
        // pass 3.
        checkPluginReady(fragmentManager, () -> {
            openVideoInviteActivity(roomId, 1, remoteUid, remoteNickname, remoteAvatar, fragmentManager);
        });
    }

    public static void receivedVideoCallInvite(long roomId, long remoteUid, String remoteNickname, String remoteAvatar, FragmentManager fragmentManager) {
        checkPluginReady(fragmentManager, () -> {
            openVideoInviteActivity(roomId, 3, remoteUid, remoteNickname, remoteAvatar, fragmentManager);
        });
    }

    public static void receivedSystemVideoCallInvite(long roomId, long remoteUid, String remoteNickname, String remoteAvatar, FragmentManager fragmentManager) {
        checkPluginReady(fragmentManager, () -> {
            // Differs from receivedVideoCallInvite only by passing videoCallType 1 instead of the
            // default 0.
            openVideoInviteActivity(roomId, 3, remoteUid, remoteNickname, remoteAvatar, 1, fragmentManager);
        });
    }

    private static void openVideoInviteActivity(long roomId, int userRole, long remoteUid, String remoteNickname, String remoteAvatar, FragmentManager fragmentManager) {
        // Default videoCallType of 0 for the ordinary send and receive paths.
        openVideoInviteActivity(roomId, userRole, remoteUid, remoteNickname, remoteAvatar, 0, fragmentManager);
    }

    private static void openVideoInviteActivity(long roomId, int userRole, long remoteUid, String remoteNickname, String remoteAvatar, int videoCallType, FragmentManager fragmentManager) {
        // The loading dialog needs a FragmentManager; without one the launch still happens, just
        // without the dialog.
        if (fragmentManager != null) {
            LoadingDialogManager.getInstance().show(fragmentManager);
        }
        Intent startIntent = new Intent();
        String pluginActivityName = "com.ixdadex.liveblinddate.ui.activity.DatingVideoCallActivity";
        startIntent.putExtra("roomId", roomId);
        // roomType is fixed at 8 for every video call intent, whatever room the caller came from.
        startIntent.putExtra("roomType", 8);
        startIntent.putExtra("userRole", userRole);
        startIntent.putExtra("videoCallType", videoCallType);
        startIntent.putExtra("remoteUid", remoteUid);
        startIntent.putExtra("remoteNickname", remoteNickname);
        startIntent.putExtra("remoteAvatar", remoteAvatar);
        // The component package is the plugin name rather than an app package, so RePlugin
        // resolves the class inside "datingPlugin".
        startIntent.setComponent(new ComponentName("datingPlugin", pluginActivityName));
        // NEW_TASK is required because the intent is started from the application context, not
        // from an activity.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //跳转到该类型Activity
        RePlugin.startActivity(MyApplication.getInstance(), startIntent);
        if (ILogger.DEBUG) {
            new StringBuilder("openVideoInviteActivity download startIntent： ").append(startIntent.toUri(Intent.URI_INTENT_SCHEME));
        }
        if (fragmentManager != null) {
            // The dialog is dismissed as soon as startActivity returns, so it only covers the
            // synchronous part of the launch.
            LoadingDialogManager.getInstance().dismiss();
        }
    }

    /**
     * Overload chain: each step fills what is missing with the same defaults (null userId, roomId
     * 0, userRole 0, null roomName, roomType -1, null password) and ends at the eight-argument
     * version.
     */
    private static void startPluginActivity(int type, FragmentManager fragmentManager) {
        startPluginActivity(type, null, 0L, 0, null, -1, fragmentManager);
    }

    private static void startPluginActivity(int type, String userId, FragmentManager fragmentManager) {
        startPluginActivity(type, userId, 0L, 0, null, -1, fragmentManager);
    }

    private static void startPluginActivity(int type, long roomId, int userRole, String roomName, int roomType, FragmentManager fragmentManager) {
        startPluginActivity(type, null, roomId, userRole, roomName, roomType, fragmentManager);
    }

    private static void startPluginActivity(int type, long roomId, int userRole, String roomName, int roomType, String password, FragmentManager fragmentManager) {
        startPluginActivity(type, null, roomId, userRole, roomName, roomType, password, fragmentManager);
    }

    private static void startPluginActivity(int type, String userId, long roomId, int userRole, String roomName, int roomType, FragmentManager fragmentManager) {
        startPluginActivity(type, userId, roomId, userRole, roomName, roomType, null, fragmentManager);
    }

    /**
     *
     * @param type startActivity number
     * @param userId Gift  activity need parameter.
     * @param roomId
     * @param userRole
     * @param roomName
     * @param roomType
     * @param password
     */
    private static void startPluginActivity(int type, String userId, long roomId, int userRole, String roomName, int roomType, String password, FragmentManager fragmentManager) {
        checkPluginReady(fragmentManager, () -> {
            // The room launch waits until the dating plugin is known to be current, or until the
            // user declines an offered update.
            enterRoom(type, userId, roomId, userRole, roomName, roomType, password, fragmentManager);
        });
    }

    /**
     * 更新插件
     *
     * @param runnable
     */
    private static void checkPluginReady(FragmentManager fragmentManager, final Runnable runnable) {
        // Decisions run in a fixed order. A missing plugin or a negative installed version starts
        // a forced install and drops the launch. A non-host user, a server version no newer than
        // the installed one, or an empty URL launches directly. A null FragmentManager does
        // nothing at all. Otherwise the user is asked. Example: a host with installed 5, stored 6
        // and a URL sees the prompt, while stored 5 launches at once.
        int currentVer = Tools.getDatingPluginVer(); //获取当前插件版本号
        // Reads -1 when no server version is stored, which can never exceed a non-negative
        // installed version.
        int pluginVer = PreferencesTools.getInstance().getInt("pluginVer", -1); //获取网络插件版本号
        int downloadVer = PreferencesTools.getInstance().getInt("downloadPluginVer", -1); //下载插件版本号
        String url = PreferencesTools.getInstance().getString("pluginUrl"); //获取网络下载路径
        if (ILogger.DEBUG) {
            ILogger.e("download 直播插件当前版本： " + currentVer + ", isDatingPluginAvailable " + Tools.isDatingPluginAvailable() + ", 服务端最新版本：" + pluginVer + ", url " + url + ", 已下载完成的新版本：" + downloadVer + ", isHost() " + isHost() + ", fragmentManager " + fragmentManager);
            ILogger.e("download pluginInfo： " + RePlugin.getPluginInfo("datingPlugin"));
        }
        if (!Tools.isDatingPluginAvailable() || currentVer < 0) {
            // The runnable is not run on this path, so the requested room is dropped and the user
            // must repeat the action once installation finishes.
            update(url, -1, fragmentManager, 0);
            return;
        }
        // Only hosts are offered optional updates; every other user launches the installed version
        // even when a newer one is known.
        if (!isHost() || pluginVer <= currentVer || StringUtils.isEmpty(url)) {
            runnable.run();
            return;
        }
        // The prompt needs a FragmentManager to show; without one, neither the launch nor the
        // prompt happens.
        if (fragmentManager == null) {
            return;
        }
        PluginDownloadDialog dialog = PluginDownloadDialog.getInstance();
        dialog.show(fragmentManager, "dialog");
        // The listener is assigned after show() on the shared dialog instance, which replaces any
        // listener left from an earlier prompt.
        dialog.listener = new PluginDownloadDialog.DownloadListener() {
            @Override
            public void onConfirm() {
                // Confirming starts the download with the known server version and does not enter
                // the room.
                update(url, pluginVer, fragmentManager, 0);
                // Clearing the stored version and URL after either answer means each stored notice
                // prompts once; afterwards pluginVer -1 sends the next call straight to the
                // launch.
                PreferencesTools.getInstance().putInt("pluginVer", -1);
                PreferencesTools.getInstance().putString("pluginUrl", "");
            }

            @Override
            public void onCancel() {
                // Declining still enters the room on the installed plugin.
                runnable.run();
                PreferencesTools.getInstance().putInt("pluginVer", -1);
                PreferencesTools.getInstance().putString("pluginUrl", "");
            }
        };
    }

    private static void enterRoom(int type, String userId, long roomId, int userRole, String roomName, int roomType, String password, FragmentManager fragmentManager) {
        // The loading dialog is shown for every type, even one that launches nothing, and is
        // dismissed at the end of the method.
        if (fragmentManager != null) {
            LoadingDialogManager.getInstance().show(fragmentManager);
        }
        String pluginActivityName = null;
        Intent startIntent = new Intent();
        // Set before the switch, so every type carries "roomPassword", null unless the password
        // overload was used.
        startIntent.putExtra("roomPassword", password);
        switch (type) {
            case TYPE_CREATE_DATING_ROOM:
                pluginActivityName = "com.ixdadex.liveblinddate.ui.activity.CreateDatingRoomActivity";
                break;
            case TYPE_DATING_COMMON_ROOM:
                pluginActivityName = "com.ixdadex.liveblinddate.ui.activity.DatingCommonRoomActivity";
                startIntent.putExtra("roomName", roomName);
                startIntent.putExtra("roomId", roomId);
                startIntent.putExtra("roomType", roomType);
                // userRole is added only when positive, so the default 0 leaves the extra absent.
                if (userRole > 0) {
                    startIntent.putExtra("userRole", userRole);
                }
                break;
            case TYPE_DATING_GIFT_RANKING:
                pluginActivityName = "com.ixdadex.liveblinddate.ui.activity.DatingGiftRankingActivity";
                // A null or empty userId becomes 0. The conditional unboxes to long, so the extra
                // is always a long, and a non-numeric string makes Long.valueOf throw
                // NumberFormatException.
                startIntent.putExtra("userId", TextUtils.isEmpty(userId) ? 0 : Long.valueOf(userId));
                break;
            case TYPE_DATING_MULTI_ROOM:
                pluginActivityName = "com.ixdadex.liveblinddate.ui.activity.Dating7RoomActivity";
                startIntent.putExtra("roomName", roomName);
                startIntent.putExtra("roomId", roomId);
                startIntent.putExtra("roomType", roomType);
                if (userRole > 0) {
                    startIntent.putExtra("userRole", userRole);
                }
                break;
        }
        // Guards the unknown-type case, where pluginActivityName stays null.
        if (!TextUtils.isEmpty(pluginActivityName)) {
            startIntent.setComponent(new ComponentName("datingPlugin", pluginActivityName));
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //跳转到该类型Activity
            RePlugin.startActivity(MyApplication.getInstance(), startIntent);
        }
        if (ILogger.DEBUG) {
            new StringBuilder("enterRoom download startIntent： ").append(startIntent.toUri(Intent.URI_INTENT_SCHEME));
        }
        if (fragmentManager != null) {
            LoadingDialogManager.getInstance().dismiss();
        }
    }

    private static void checkCallPluginReady(FragmentManager fragmentManager, final Runnable runnable) {
        // Same decision order as checkPluginReady, but it reads the "call"-prefixed preference
        // keys, passes type 1 to update, and applies no host condition, so any user can be offered
        // a newer call plugin.
        int currentVer = Tools.getCallPluginVer(); //获取当前插件版本号
        int pluginVer = PreferencesTools.getInstance().getInt("callPluginVer", -1); //获取网络插件版本号
        int downloadVer = PreferencesTools.getInstance().getInt("downloadCallPluginVer", -1); //下载插件版本号
        String url = PreferencesTools.getInstance().getString("callPluginUrl"); //获取网络下载路径
        if (ILogger.DEBUG) {
            ILogger.e("download 1v1插件当前版本： " + currentVer + ", isCallPluginAvailable " + Tools.isCallPluginAvailable() + ", 服务端最新版本：" + pluginVer + ", url " + url + ", 已下载完成的新版本：" + downloadVer + ", fragmentManager " + fragmentManager);
            ILogger.e("download pluginInfo： " + RePlugin.getPluginInfo("callPlugin"));
        }
        if (!Tools.isCallPluginAvailable() || currentVer < 0) {
            // A missing call plugin starts the forced install with version -1, and the call is not
            // placed.
            update(url, -1, fragmentManager, 1);
            return;
        }

        // An unchanged or older server version, or an empty URL, goes straight to the call screen.
        if (pluginVer <= currentVer || StringUtils.isEmpty(url)) {
            runnable.run();
            return;
        }
        if (fragmentManager == null) {
            return;
        }
        PluginDownloadDialog dialog = PluginDownloadDialog.getInstance();
        dialog.show(fragmentManager, "dialog");
        dialog.listener = new PluginDownloadDialog.DownloadListener() {
            @Override
            public void onConfirm() {
                // Confirming downloads the newer call plugin and does not start the call;
                // cancelling starts it on the installed version.
                update(url, pluginVer, fragmentManager, 1);
                // Clearing these keys makes the next call skip the prompt until a new server
                // version is stored.
                PreferencesTools.getInstance().putInt("callPluginVer", -1);
                PreferencesTools.getInstance().putString("callPluginUrl", "");
            }

            @Override
            public void onCancel() {
                runnable.run();
                PreferencesTools.getInstance().putInt("callPluginVer", -1);
                PreferencesTools.getInstance().putString("callPluginUrl", "");
            }
        };
    }

    private static void launchCallPlugin(long roomId, int userRole, long remoteUid, String remoteNickname, String remoteAvatar, int callTypeTag, Serializable datingLimitation, FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            LoadingDialogManager.getInstance().show(fragmentManager);
        }
        // The intent, including the target plugin and activity, comes entirely from CallHelper;
        // this method only adds the wake-up and the loading dialog around it.
        final Intent startIntent = CallHelper.createCallIntentForPlugin(roomId, userRole, remoteUid, remoteNickname, remoteAvatar, callTypeTag, datingLimitation);
        // Runs before startActivity so that the call screen can appear over a locked, dark device.
        wakeUpAndLock();
        RePlugin.startActivity(MyApplication.getInstance(), startIntent);
        if (ILogger.DEBUG) {
            new StringBuilder("enterRoom download startIntent： ").append(startIntent.toUri(Intent.URI_INTENT_SCHEME));
        }
        if (fragmentManager != null) {
            LoadingDialogManager.getInstance().dismiss();
        }
    }

    // 相当于锁屏页被清除，并点亮屏幕
    @SuppressLint({"InvalidWakeLockTag", "MissingPermission"})
    private static void wakeUpAndLock() {
        // Disables the keyguard through the older KeyguardLock API. The wake lock uses
        // ACQUIRE_CAUSES_WAKEUP to turn the screen on; releasing it straight away leaves the
        // screen to the normal display timeout instead of holding it on.
        KeyguardManager km = (KeyguardManager) Utils.getApp().getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
        kl.disableKeyguard();

        PowerManager pm = (PowerManager) Utils.getApp().getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        wl.acquire();
        wl.release();
    }

    private static void update(String url, int pluginVer, FragmentManager fragmentManager, int type) {
        // With no FragmentManager there is nowhere to show the download dialog, so this returns
        // silently with no toast.
        if (fragmentManager == null) {
            return;
        }
        // An empty URL cannot be downloaded, so the user is told that no plugin URL is available.
        if (StringUtils.isEmpty(url)) {
            Tools.showToast(MyApplication.getInstance().getString(R.string.str_plugin_url_null));
            return;
        }
        PluginUpdateDialog updateFragment = new PluginUpdateDialog();
        // type 0 marks the dating plugin and 1 the call plugin, and pluginVer -1 is passed when
        // the plugin has to be installed from scratch.
        updateFragment = PluginUpdateDialog.newInstance(url, pluginVer, type);
        updateFragment.show(fragmentManager, "downloadPluginDialog");
        // Success shows the start dialog and returns. A failed download, or an exception while
        // showing that dialog, falls through to the toast asking for an app relaunch.
        updateFragment.resultListener = isSuccess -> {
            if (isSuccess) {
                try {
                    PluginStartDialog.getInstance().show(fragmentManager, "dialog");
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Tools.showToast(MyApplication.getInstance().getString(R.string.str_relaunch_app_text));
        };
    }

    // 相亲房
    public static void enterExclusiveRoom(long roomId, Activity activity, boolean needJumpActivity) {
        // The activity hosts the confirm and recharge dialogs in every case, but it is passed to
        // roomRequest for backing out only when needJumpActivity is true.
        showBlindDateCommonDialog(roomId, activity, needJumpActivity);
    }

    /**
     * 判断是否是主播，进行房间版本的判断
     */
    private static boolean isHost() {
        // userType 2 counts as a host; a null user or user base counts as not a host, which limits
        // checkPluginReady to launching directly or forcing an install.
        UserDetail currentUser = MyApplication.getInstance().getCurrentUser();
        if (currentUser != null) {
            UserBase userBase = currentUser.getUserBase();
            return userBase != null && userBase.getUserType() == 2;
        }
        return false;
    }

    private static void showBlindDateCommonDialog(long roomId, Activity activity, boolean needJumpActivity) {
        // Gender comes from the "currentGender" preference, defaulting to 0, not from the loaded
        // user as in checkExclusiveRoomLinkAuthority.
        int currentGender = PreferencesTools.getInstance().getInt("currentGender", 0);
        String format = MyApplication.getInstance().getString(R.string.dialog_message_exclusive_blind_date);
        // For gender 0 the message is the template filled with the configured price, for example a
        // price of 30 gives the template with "30"; any other gender sees the plain apply hint.
        DialogManager.showBlindDateCommonDialog(activity,
                "",
                R.drawable.shape_ring_apply_for_mike,
                currentGender == 0 ? String.format(format, String.valueOf(Tools.getConfig().getMaleGuestDatingPricePer())) : MyApplication.getInstance().getString(R.string.str_exclusive_apply_hint),
                MyApplication.getInstance().getString(R.string.dating_cancel),
                R.color.colorA7A7A7,
                MyApplication.getInstance().getString(R.string.dating_accept),
                R.color.colorF03668,
                new CustomDialogCallback() {
                    @Override
                    public void onLeftButtonClick(Dialog dialog) {
                        if (dialog != null) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onRightButtonClick(Dialog dialog) {
                        // 女嘉宾
                        if (currentGender == 1) {
                            roomRequest(roomId, needJumpActivity ? activity : null);
                            if (dialog != null) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return;
                        }

                        // 男嘉宾,若余额不足,提醒余额不足，并且打开充值界面
                        int diamondBalance = PreferencesTools.getInstance().getInt("diamondBalance", 0);
                        int maleGuestDatingPrice = Tools.getConfig().getMaleGuestDatingPricePer();
                        if (diamondBalance >= maleGuestDatingPrice) {
                            roomRequest(roomId, needJumpActivity ? activity : null);
                            if (dialog != null) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            Tools.showToast(String.format(MyApplication.getInstance().getString(R.string.str_insufficient_balance_format),
                                    String.valueOf(maleGuestDatingPrice)));
                            // The recharge dialog is opened before the confirm dialog is
                            // dismissed, and it does nothing when the activity is null.
                            showRechargeDialog(activity);
                            if (dialog != null) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    private static void roomRequest(long roomId, Activity activity) {
        // A null activity means the request is sent without leaving the current screen on success.
        RoomRequest body = new RoomRequest(roomId);
        RoomRepository.getInstance().request(body, new ApiObserver() {
            @Override
            public void onErrorResolved(Throwable e, String errorMessage) {
                // Errors that filterError rejects are dropped without a message.
                if (!ApiResponse.filterError(e, errorMessage)) {
                    return;
                }
                Tools.showToast(errorMessage);
            }

            @Override
            public void onNext(Object response) {
                Tools.showToast(MyApplication.getInstance().getString(R.string.str_apply_for_dating));
                // Backs out of the caller only when enterExclusiveRoom asked for it through
                // needJumpActivity.
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    private static void showRechargeDialog(Activity activity) {
        // A null activity leaves nothing to host the dialog, so no recharge is offered.
        if (activity == null) {
            return;
        }
        DialogManager.showRechargeDialog(activity, (diamondBean, payType, dialog) -> {
            // Maps the dialog's integer choice onto a PayType: 0 picks one constant and every
            // other value picks the other.
            PayType type = payType == 0 ? PayType.ALIPAY : PayType.WXPAY;
            String serviceId = diamondBean.getServiceId();
            PaymentManager.pay(activity, type, serviceId, new PaymentCallback() {
                @Override
                public void onPaymentSuccess() {
                    // On success the recharge dialog stays open until the refreshed balance
                    // arrives, and getDiamondBean closes it then.
                    getDiamondBean(activity, dialog);
                }

                @Override
                public void onPaymentFailure(int errorCode, String errorMsg) {
                    // A failure only shows the message and keeps the recharge dialog open so the
                    // user can try again.
                    BaseTools.showToast(errorMsg);
                }

                @Override
                public void onPaymentCancel() {
                    BaseTools.showToast(R.string.pay_cancel);
                    if (dialog != null) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        });
    }

    private static void getDiamondBean(Activity activity, Dialog dialog) {
        // Only a BaseActivity can own the PhoneViewModel; any other activity returns here, leaving
        // the recharge dialog open.
        if (activity == null) {
            return;
        }
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            PhoneViewModel phoneViewModel = ViewModelProviders.of(baseActivity).get(PhoneViewModel.class);
            // Removing earlier observers first stops repeated payments from stacking several
            // observers that would each toast.
            phoneViewModel.getDiamondBalance().removeObservers(baseActivity);
            // LiveData hands its current value to a new observer straight away, so the value from
            // before the refresh is kept and skipped by reference in the observer.
            final Object staleBalance = phoneViewModel.getDiamondBalance().getValue();
            phoneViewModel.refresh();
            phoneViewModel.getDiamondBalance().observe(baseActivity, resource -> {
                if (resource == staleBalance) {
                    return;
                }
                // Payment has already succeeded, so both SUCCESS and ERROR report success and
                // close the dialog; any other status does nothing and waits for the next value.
                switch (resource.status) {
                    case Resource.SUCCESS:
                        BaseTools.showToast(R.string.pay_success);
                        if (dialog != null) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case Resource.ERROR:
                        if (ILogger.DEBUG) {
                            // Logs that payment succeeded but fetching the diamond count failed,
                            // then closes the dialog the same way as the success branch.
                            ILogger.e("支付成功，但获取钻石数量失败");
                        }
                        BaseTools.showToast(R.string.pay_success);
                        if (dialog != null) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            });
        }
    }

    public static void ChatActivity(String sendName, String avatar, long sendUId) {
        ChatActivity(sendName, avatar, sendUId, null);
    }
    public static void ChatActivity(String sendName, String avatar, long sendUId, String from) {
        // Opens a host activity, not a plugin one, and uses NEW_TASK because the start comes from
        // the application context.
        Intent intent = new Intent(MyApplication.getInstance(), ChatActivity.class);
        intent.putExtra("sendName", sendName);
        intent.putExtra("sendUserIcon", avatar);
        intent.putExtra("sendUid", sendUId);
        // "from" is set only when given, so the two-argument overload leaves it out entirely.
        if (!StringUtils.isEmpty(from)) {
            intent.putExtra("from", from);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    public static void datingChat(String sendName, String avatar, long sendUId) {
        Intent intent = new Intent(MyApplication.getInstance(), DatingChatActivity.class);
        intent.putExtra("sendName", sendName);
        intent.putExtra("sendUserIcon", avatar);
        intent.putExtra("sendUid", sendUId);
        // Unlike ChatActivity, this always sets "from" to "roomToChatActivity" and opens
        // DatingChatActivity instead.
        intent.putExtra("from","roomToChatActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    public static void showWebViewActivity(String url, String title) {
        // An empty URL opens nothing; only debug builds show a toast about it.
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent(MyApplication.getInstance(), WebViewActivity.class);
            intent.putExtra("webUrl", url);
            intent.putExtra("title", title);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().startActivity(intent);
        } else {
            if (ILogger.DEBUG) {
                Tools.showToast("传入的url为空！！！");
            }
        }
    }
}
