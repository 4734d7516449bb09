/*
 * Shows an incoming push as a timed window-mode activity that closes itself after a timeout. The
 * Push from the launching intent, or from any later in-app broadcast, goes through
 * showTimedWindow. That method starts a close timer, then calls bindPush, which chooses one of two
 * layouts from a saved foreground flag and fills its avatar, name and message summary. Only the
 * timer started for the latest push may close the window, which is tracked by a shared generation
 * counter. Tapping the card opens the splash or main screen with the push and closes the window;
 * tapping the surrounding body only closes it.
 */
package com.core.lib.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.base.lib.logger.ILogger;
import com.base.lib.util.ImgUtils;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.ResourceHelper;
import com.base.lib.util.StringUtils;
import com.core.lib.http.model.Message;
import com.core.lib.http.model.Push;
import com.core.lib.ui.widget.FitWidthImageView;
import com.core.lib.util.CurrentUserUtils;
import com.core.lib.util.DateTimeUtil;
import com.core.lib.util.Tools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import unnamed.BaseActivity;
import unnamed.AppResources;
import unnamed.RxLifecycleHelper;

public class WindowTopActivity extends BaseActivity {
  CardView cardTop;
  RelativeLayout forceNotifyLayout;
  RelativeLayout notifyLayout;
  RelativeLayout windowBodyLayout;

  /**
   * The window closes 6000 ms after the most recent push was shown.
   */
  private final int timeoutMillis = 6000;

  /**
   * Incremented for each push shown, so a timer only acts if no newer push has arrived since it
   * started.
   */
  private volatile int timerGeneration;

  @Override public final int getLayoutId() {
    return AppResources.layout.window_top_activity;
  }

  @Override public final void afterCreate(Bundle savedInstanceState) {
    // These views must be looked up before showTimedWindow, because bindPush uses them directly.
    cardTop = findViewById(AppResources.id.rv_window_top);
    forceNotifyLayout = findViewById(AppResources.id.top_force_notify_layout);
    notifyLayout = findViewById(AppResources.id.top_notify_layout);
    windowBodyLayout = findViewById(AppResources.id.ll_window_top_body);

    // The intent's push is shown before the receiver is registered, so only broadcasts sent after
    // registration refresh the window.
    Serializable pushMsg = getIntent().getSerializableExtra("pushMsg");

    if (pushMsg instanceof Push) {
      Push push = (Push) pushMsg;
      showTimedWindow(push);
    }

    // Not exported, so other apps cannot deliver this action; API 33 and up use the platform
    // overload, older versions use ContextCompat.
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.core.lbs.windowInfo");
    if (Build.VERSION.SDK_INT >= 33) {
      registerReceiver(windowInfoReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      ContextCompat.registerReceiver(this, windowInfoReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
    if (ILogger.DEBUG) {
      ILogger.d("lbs-AlarmReceiver pushMsg afterCreate ");
    }
  }

  @Override public final boolean isWindowMode() {
    return true;
  }

  /**
   * Reports the stored preference, which defaults to false when unset.
   */
  @Override public final boolean isRunningForeground() {
    return isAppInForeground();
  }

  /**
   * Each matching broadcast shows its push in this same window and restarts the close countdown;
   * exceptions are printed and dropped.
   */
  private BroadcastReceiver windowInfoReceiver = new BroadcastReceiver() {

    @Override public final void onReceive(Context context, Intent intent) {
      if ("com.core.lbs.windowInfo".equals(intent.getAction())) {
        try {
          Serializable pushMsg = intent.getSerializableExtra("pushMsg");
          if (pushMsg instanceof Push) {
            Push push = (Push) pushMsg;
            showTimedWindow(push);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  };

  private void showTimedWindow(Push push) {
    // A null push closes the window.
    if (push == null) {
      onBackPressed();
      return;
    }

    // Close the window automatically after the timeout
    final int generation = ++timerGeneration;
    // The timer runs on the main thread and is composed with the lifecycle helper. Example: push A
    // at 0 s takes generation 1 and push B at 4 s takes generation 2. At 6 s A's timer sees 2 and
    // does nothing, and at 10 s B's timer closes the window.
    Observable.timer(timeoutMillis, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .compose(RxLifecycleHelper.bindLifecycle(lifecycleProvider))
        .subscribe((Long aLong) -> {
          if (generation == timerGeneration) {
            WindowTopActivity.this.onTimeout(aLong);
          }
        });
    bindPush(push);
  }

  private void onTimeout(Long aLong) throws Exception {
    onBackPressed();
  }

  /**
   * Reads the saved flag, not live process state, with false when it was never written.
   */
  private static boolean isAppInForeground() {
    return PreferencesTools.getInstance().getBoolean("isRunningForeground", false);
  }

  private void bindPush(Push pushMsg) {
    Message msg = pushMsg.getMessage();
    HashMap<String, String> ext = pushMsg.getExt();

    boolean isAppRunning = isAppInForeground();
    if (ILogger.DEBUG) {
      ILogger.d("lbs- AlarmReceiver initView isAppRunning " + isAppRunning);
    }

    FitWidthImageView ivWindowTopImg;
    TextView tvWindowTopName;
    TextView tvWindowContent;

    // Both layouts hold views with the same ids, so each lookup is scoped to the visible layout to
    // avoid reaching the hidden copy.
    if (isAppRunning) {
      notifyLayout.setVisibility(View.VISIBLE);
      forceNotifyLayout.setVisibility(View.GONE);
      ivWindowTopImg = notifyLayout.findViewById(AppResources.id.iv_window_top_img);
      tvWindowTopName = notifyLayout.findViewById(AppResources.id.tv_window_top_name);
      tvWindowContent = notifyLayout.findViewById(AppResources.id.tv_window_content);

      // The time view is looked up from the whole activity; with no Message the send time passed
      // for display is "".
      TextView tvWindowTopTime = findViewById(AppResources.id.tv_window_top_time);

      String sendTime = msg != null ? msg.getSendTime() : "";
      String timeStringDisplay = DateTimeUtil.getTimeStringDisplay(sendTime);

      tvWindowTopTime.setText(timeStringDisplay);

    } else {
      forceNotifyLayout.setVisibility(View.VISIBLE);
      notifyLayout.setVisibility(View.GONE);
      ivWindowTopImg = forceNotifyLayout.findViewById(AppResources.id.iv_window_top_img);
      tvWindowTopName = forceNotifyLayout.findViewById(AppResources.id.tv_window_top_name);
      tvWindowContent = forceNotifyLayout.findViewById(AppResources.id.tv_window_content);

      // Profile line, e.g. age "25", height "170", city "X" gives "25岁 . 170cm . X"; empty parts
      // are skipped, and an empty age leaves a leading " . ".
      StringBuilder builder = new StringBuilder();
      String age = msg != null ? msg.getSendUserAge() : (ext != null) ? ext.get("age") : "";
      if (!StringUtils.isEmpty(age)) {
        builder.append(age);
        builder.append("岁");
      }

      String height =
          msg != null ? msg.getSendUserHeight() : (ext != null) ? ext.get("height") : "";
      if (!StringUtils.isEmpty(height)) {
        builder.append(" . ");
        builder.append(height);
        builder.append("cm");
      }

      String marriage =
          msg != null ? msg.getSendUserMarriage() : (ext != null) ? ext.get("marriage") : "";
      if (!StringUtils.isEmpty(marriage)) {
        CurrentUserUtils utils = CurrentUserUtils.getInstance(false);
        builder.append(" . ");
        // marriage must parse as an integer; it is passed with 5 to queryValue for its display
        // text.
        builder.append(utils.queryValue(5, Integer.valueOf(marriage)));
      }

      String address = msg != null ? msg.getSendUserCity() : (ext != null) ? ext.get("city") : "";
      if (!StringUtils.isEmpty(address)) {
        builder.append(" . ");
        builder.append(address);
      }

      TextView tvWindowTopAge = findViewById(AppResources.id.tv_window_top_age);
      tvWindowTopAge.setText(builder);
    }
    // Avatar, name and content are bound the same way in both layouts, using whichever views the
    // branch above picked.
    loadIcon(msg, ext, ivWindowTopImg);
    bindName(pushMsg, ext, tvWindowTopName);
    bindContent(pushMsg, tvWindowContent);

    // The card opens the target, while the body around it only closes the window.
    cardTop.setOnClickListener(v -> openTargetActivity(pushMsg, v));

    windowBodyLayout.setOnClickListener(this::closeWindow);
  }

  private void openTargetActivity(final Push pushMsg, View v) {
    Intent intent;
    // The flag defaults to true, so the splash screen with new-task and clear flags is used unless
    // it was saved as false.
    if (PreferencesTools.getInstance().getBoolean("mainActivityOnDestroy", true)) {
      intent = new Intent(context, SplashActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
          | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    } else {
      intent = new Intent(context, MainActivity.class);
    }
    // Types 1 and 20 both route to chat; unlisted types get no "from" extra.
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
    // Encoded as 1 when running in the foreground and 2 otherwise, then the window closes after
    // the launch.
    intent.putExtra("isRunningForeground", isRunningForeground ? 1 : 2);
    startActivity(intent);

    onBackPressed();
  }

  private void closeWindow(View v) {
    onBackPressed();
  }

  /**
   * The Message icon wins even when it is empty; ext "icon" is used only without a Message, and
   * nothing loads for an empty URL.
   */
  private void loadIcon(Message msg, HashMap<String, String> ext, FitWidthImageView ivWindowTopImg) {
    String url;
    if (msg != null) {
      url = msg.getSendUserIcon();
    } else if (ext != null) {
      url = ext.get("icon");
    } else {
      url = "";
    }
    if (!StringUtils.isEmpty(url)) {
      ImgUtils.loadCircle(WindowTopActivity.this, url, ivWindowTopImg);
    }
  }

  private static void bindName(Push pushMsg, HashMap<String, String> ext, TextView tvWindowTopName) {
    if (pushMsg != null) {
      Message message = pushMsg.getMessage();
      String nickName;
      if (message != null) {
        nickName = message.getSendUserName();
      } else if (ext != null) {
        nickName = ext.get("nickName");
      } else {
        nickName = "";
      }
      // An empty nickname falls back to the push title.
      if (StringUtils.isEmpty(nickName)) {
        nickName = pushMsg.getTitle();
      }
      tvWindowTopName.setText(nickName);
    }
  }

  private void bindContent(Push pushMsg, TextView tvWindowContent) {
    Message msg = pushMsg.getMessage();
    // Without a Message, the push's text is used, and empty content becomes the plain-text
    // placeholder.
    String content = (msg != null) ? msg.getContent() : pushMsg.getText();

    if (StringUtils.isEmpty(content)) {
      content = getString(AppResources.string.receive_text_msg);
    }

    if (msg != null) {
      // The order of these checks decides overlapping codes, e.g. baseType 20 with extendType 19
      // shows the voice text.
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
        // Location text keeps what is before the first "_", so "a_b" gives "a", and "_b" falls
        // back to the placeholder.
        content = parts != null ? (parts.length > 0 ? parts[0] : "") : "";
        content = !StringUtils.isEmpty(content) ? content : "[位置]";
      }
    }

    // Content containing "<" has its tags stripped; otherwise a "%s" in it is filled with the
    // str_other_user string.
    if (content.indexOf("<") >= 0) {
      content = StringUtils.delHTMLTag(content);
    } else if (!StringUtils.isEmpty(content) && content.contains("%s")) {
      content = ResourceHelper.format(content,
          ResourceHelper.getString(context, AppResources.string.str_other_user));
    }

    tvWindowContent.setText(content);
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
  }

  @Override public void onDestroy() {
    if (ILogger.DEBUG) {
      ILogger.d("lbs-AlarmReceiver pushMsg onDestroy ");
    }
    super.onDestroy();
    // Nulling the field prevents a second unregister, and an exception from unregistering is
    // ignored.
    if (windowInfoReceiver != null) {
      try {
        unregisterReceiver(windowInfoReceiver);
      } catch (Exception e) {
      }
      windowInfoReceiver = null;
    }
  }
}
