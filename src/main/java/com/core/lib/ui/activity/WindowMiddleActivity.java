/*
 * Shows an incoming push in a window-mode activity. The Push comes from the launching intent or
 * from a later in-app broadcast, and either way passes through showPush to bindPush, which fills
 * the sender's profile line, avatar, name and a one-line summary of the message. Each profile
 * value is read from the push's Message when there is one, otherwise from its ext map. Tapping the
 * card disables the keyguard, opens the splash or main screen with the push attached, and closes
 * this window; the close button only closes it. The receiver registered in afterCreate is
 * unregistered in onDestroy.
 */
package com.core.lib.ui.activity;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.base.lib.util.ImgUtils;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.ResourceHelper;
import com.base.lib.util.StringUtils;
import com.core.lib.http.model.Message;
import com.core.lib.http.model.Push;
import com.core.lib.ui.widget.FitWidthImageView;
import com.core.lib.util.CurrentUserUtils;
import com.core.lib.util.Tools;

import java.io.Serializable;
import java.util.HashMap;

import unnamed.BaseActivity;
import unnamed.AppResources;

public class WindowMiddleActivity extends BaseActivity {
  /**
   * The generated binding fills these with optional lookups, so a field stays null if the layout
   * lacks its id.
   */
  @BindView(AppResources.id.iv_window_top_img) FitWidthImageView ivWindowTopImg;
  @BindView(AppResources.id.tv_window_top_name) TextView tvWindowTopName;
  @BindView(AppResources.id.tv_window_top_age) TextView tvWindowTopAge;
  @BindView(AppResources.id.tv_window_content) TextView tvWindowContent;
  @BindView(AppResources.id.tv_window_close) TextView tvWindowClose;
  @BindView(AppResources.id.rv_window_top) CardView rvWindowTop;

  @Override public final int getLayoutId() {
    return AppResources.layout.window_middle_activity;
  }

  @Override public final void afterCreate(Bundle savedInstanceState) {
    // Window flags, including showing over the lock screen and turning the screen on
    getWindow().addFlags(6979968);
    // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action, so only broadcasts from
    // inside the app reach the receiver.
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.core.lbs.windowInfo");
    // The platform overload that takes receiver flags exists from API 33, so older versions go
    // through ContextCompat.
    if (Build.VERSION.SDK_INT >= 33) {
      registerReceiver(windowInfoReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      ContextCompat.registerReceiver(this, windowInfoReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    // A missing extra or a value that is not a Push leaves the window open with the layout's
    // default content.
    Serializable pushMsg = getIntent().getSerializableExtra("pushMsg");
    if (pushMsg instanceof Push) {
      Push push = (Push) pushMsg;
      showPush(push);
    }
  }

  @Override public final boolean isWindowMode() {
    return true;
  }

  @Override public final boolean isRunningForeground() {
    return false;
  }

  /**
   * Each matching broadcast rebinds the same window with the new push, replacing what is shown,
   * and exceptions from handling are printed and dropped.
   */
  private BroadcastReceiver windowInfoReceiver = new BroadcastReceiver() {

    @Override public final void onReceive(Context context, Intent intent) {
      if ("com.core.lbs.windowInfo".equals(intent.getAction())) {
        try {
          Serializable pushMsg = intent.getSerializableExtra("pushMsg");
          if (pushMsg instanceof Push) {
            Push push = (Push) pushMsg;
            showPush(push);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  };

  private void showPush(Push push) {
    // A null push closes the window instead of showing empty fields.
    if (push == null) {
      onBackPressed();
      return;
    }

    bindPush(push);
  }

  @SuppressLint("MissingPermission") private void bindPush(Push pushMsg) {
    StringBuilder builder = new StringBuilder();
    Message msg = pushMsg.getMessage();
    HashMap<String, String> ext = pushMsg.getExt();

    // Fallback chain: the Message field wins even when it is empty; ext is read only when there is
    // no Message, and "" is used when both are null.
    String age = msg != null ? msg.getSendUserAge() : (ext != null) ? ext.get("age") : "";
    if (!StringUtils.isEmpty(age)) {
      builder.append(age);
      // The line is built as "age岁 . heightcm . marriage . city", skipping empty parts; with age
      // "25", height "170" and no marriage or city it reads "25岁 . 170cm", but with an empty age
      // it starts with " . ".
      builder.append("岁");
    }

    String height = msg != null ? msg.getSendUserHeight() : (ext != null) ? ext.get("height") : "";
    if (!StringUtils.isEmpty(height)) {
      builder.append(" . ");
      builder.append(height);
      builder.append("cm");
    }

    String marriage = msg != null ? msg.getSendUserMarriage() : (ext != null) ? ext.get("marriage") : "";
    if (!StringUtils.isEmpty(marriage)) {
      CurrentUserUtils utils = CurrentUserUtils.getInstance(false);
      builder.append(" . ");
      // marriage must be an integer string, and it is passed with 5 to queryValue to get its
      // display text.
      builder.append(utils.queryValue(5, Integer.valueOf(marriage)));
    }

    String address = msg != null ? msg.getSendUserCity() : (ext != null) ? ext.get("city") : "";
    if (!StringUtils.isEmpty(address)) {
      builder.append(" . ");
      builder.append(address);
    }

    if (tvWindowTopAge != null) {
      tvWindowTopAge.setText(builder);
    }

    String icon = msg != null ? msg.getSendUserIcon() : (ext != null) ? ext.get("icon") : "";
    if (!StringUtils.isEmpty(icon)) {
      ImgUtils.loadCircle(WindowMiddleActivity.this, icon, ivWindowTopImg);
    }

    String name = msg != null ? msg.getSendUserName() : (ext != null) ? ext.get("nickName") : "";
    tvWindowTopName.setText(name);

    // Without a Message, the push's own text is used.
    String content = (msg != null) ? msg.getContent() : pushMsg.getText();
    if (StringUtils.isEmpty(content)) {
      content = getString(AppResources.string.receive_text_msg);
    }

    if (msg != null) {
      // Branch order decides overlaps: baseType 20 with extendType 19 shows the voice text, not
      // the video text.
      if (msg.getBaseType() == 2 || msg.getExtendType() == 19) {
        content = getString(AppResources.string.receive_voice_msg);
      } else if (msg.getBaseType() == 3) {
        content = getString(AppResources.string.receive_img_msg);
      } else if (msg.getBaseType() == 5) {
        content = getString(AppResources.string.receive_gift_msg);
      } else if (msg.getExtendType() == 2 || msg.getBaseType() == 20) {
        content = getString(AppResources.string.str_receive_video_msg);
      } else if (msg.getExtendType() == 4 || msg.getBaseType() == 21) {
        content = getString(AppResources.string.str_receive_voice_msg);
      } else if (msg.getBaseType() == 7) {
        content = getString(AppResources.string.str_match_msg);
      } else if (msg.getBaseType() == 8) {
        content = getString(AppResources.string.str_dynamic_msg);
      } else if (msg.getBaseType() == 18) {
        // Location message: show the part before the first "_"
        String[] parts = !StringUtils.isEmpty(content) ? content.split("_") : null;
        // Keeps the text before the first "_": "a_b" gives "a", while "_b" gives "" and so falls
        // back to the placeholder.
        content = parts != null ? (parts.length > 0 ? parts[0] : "") : "";
        content = !StringUtils.isEmpty(content) ? content : "[位置]";
      }
    }

    // Text containing "<" has its tags stripped; otherwise a "%s" in it is filled with the
    // str_other_user string.
    if (content.indexOf("<") >= 0) {
      content = StringUtils.delHTMLTag(content);
    } else if (!StringUtils.isEmpty(content) && content.contains("%s")) {
      content = ResourceHelper.format(content,
          ResourceHelper.getString(context, AppResources.string.str_other_user));
    }

    tvWindowContent.setText(content);

    // The pushMsg captured here is what a tap forwards, so a later rebind replaces the listener
    // with the newer push.
    rvWindowTop.setOnClickListener(v -> openTargetActivity(pushMsg, v));

    tvWindowClose.setOnClickListener(this::closeWindow);
  }

  private void openTargetActivity(final Push pushMsg, View v) {
    // The keyguard is disabled before launching so the target screen can be reached from the lock
    // screen.
    KeyguardManager mKeyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
    KeyguardManager.KeyguardLock mKeyguardLock = mKeyguardManager.newKeyguardLock("unLock");
    mKeyguardLock.disableKeyguard();

    Intent intent;
    // The flag defaults to true, so when it has never been written the splash screen is started
    // and the new-task and clear flags replace the existing task.
    if (PreferencesTools.getInstance().getBoolean("mainActivityOnDestroy", true)) {
      intent = new Intent(context, SplashActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    } else {
      intent = new Intent(context, MainActivity.class);
    }
    // Push types 1 and 20 both route to chat, and types with no case get no "from" extra.
    switch (pushMsg.getType()) {
      case 6:
        intent.putExtra("from", "SeeMeActivity");
        break;
      case 1:
      case 20:
        intent.putExtra("from", "ChatActivity");
        break;
      case 21:
        intent.putExtra("from", "PrivateMsgFragment");
        break;
      case 19:
        intent.putExtra("from", "DatingRoomActivity");
        break;
      case 24:
        intent.putExtra("from", "RecommendFragment");
        break;
      case 26:
        intent.putExtra("from", "showNewDynamic");
        break;
      default:
        break;
    }
    intent.putExtra("pushMsg", pushMsg);
    boolean isRunningForeground = Tools.isRunningForeground();
    // Foreground state is passed as 1 for running and 2 for not.
    intent.putExtra("isRunningForeground", isRunningForeground ? 1 : 2);
    startActivity(intent);

    // The window closes right after starting the target.
    onBackPressed();
  }

  private void closeWindow(View v) {
    onBackPressed();
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Nulling the field after unregistering skips a second unregister, and an exception from
    // unregistering is ignored.
    if (windowInfoReceiver != null) {
      try {
        unregisterReceiver(windowInfoReceiver);
      } catch (Exception e) {
      }
      windowInfoReceiver = null;
    }
  }
}
