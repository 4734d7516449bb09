package com.basetools;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.basetools.api.ICallApi;
import com.basetools.api.ICallService;

import java.io.Serializable;

/**
 * Shared between the host and the call component: builds the intent that opens the call screen,
 * either in the call plugin or in the call module built into the app, and holds the host's
 * {@link ICallApi} and {@link ICallService} for the component to use.
 */
public class CallHelper {

    /** Plugin name of the call plugin, the package part of a plugin component. */
    public static final String CALL_PLUGIN_NAME = "callPlugin";

    /** Class of the call screen, the same in the plugin and in the module. */
    public static final String CALL_ACTIVITY = "com.ixdadex.callplugin.ui.CallActivity";

    public static final String EXTRA_ROOM_ID = "roomId";
    public static final String EXTRA_USER_ROLE = "userRole";
    public static final String EXTRA_REMOTE_UID = "remoteUid";
    public static final String EXTRA_REMOTE_NICKNAME = "remoteNickname";
    public static final String EXTRA_REMOTE_AVATAR = "remoteAvatar";
    public static final String EXTRA_CALL_TYPE_TAG = "callTypeTag";
    public static final String EXTRA_DATA = "datingLimitation";

    private static ICallApi sCallApi;
    private static ICallService sCallService;

    /**
     * Hands the host's side to the call component.
     */
    public static void init(ICallApi callApi, ICallService callService) {
        sCallApi = callApi;
        sCallService = callService;
    }

    public static ICallApi getCallApi() {
        return sCallApi;
    }

    public static ICallService getCallService() {
        return sCallService;
    }

    /**
     * The call screen of the call plugin, started through the plugin framework.
     *
     * @param roomId      call channel, 0 for an invite that has none yet
     * @param userRole    the call type the callers pass here: 8 video, 9 voice
     * @param callTypeTag 0 for an outgoing call; for an incoming one 1 user invite, 2 system invite
     * @param data        extra data of the caller (such as the invite message), may be null
     */
    public static Intent createCallIntentForPlugin(long roomId, int userRole, long remoteUid, String remoteNickname,
                                                   String remoteAvatar, int callTypeTag, Serializable data) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(CALL_PLUGIN_NAME, CALL_ACTIVITY));
        putExtras(intent, roomId, userRole, remoteUid, remoteNickname, remoteAvatar, callTypeTag, data);
        return intent;
    }

    /**
     * The call screen of the call module built into the app; the arguments are those of
     * {@link #createCallIntentForPlugin}.
     */
    public static Intent createCallIntentForModule(Context context, long roomId, int userRole, long remoteUid,
                                                   String remoteNickname, String remoteAvatar, int callTypeTag,
                                                   Serializable data) {
        Intent intent = new Intent();
        intent.setClassName(context, CALL_ACTIVITY);
        putExtras(intent, roomId, userRole, remoteUid, remoteNickname, remoteAvatar, callTypeTag, data);
        return intent;
    }

    private static void putExtras(Intent intent, long roomId, int userRole, long remoteUid, String remoteNickname,
                                  String remoteAvatar, int callTypeTag, Serializable data) {
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_USER_ROLE, userRole);
        intent.putExtra(EXTRA_REMOTE_UID, remoteUid);
        intent.putExtra(EXTRA_REMOTE_NICKNAME, remoteNickname);
        intent.putExtra(EXTRA_REMOTE_AVATAR, remoteAvatar);
        intent.putExtra(EXTRA_CALL_TYPE_TAG, callTypeTag);
        if (data != null) {
            intent.putExtra(EXTRA_DATA, data);
        }
        // Callers start it from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
