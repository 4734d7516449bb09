/*
 * Looks up the four views of the record button into RecordButtonFragment's fields, and fails at
 * bind time if any id is missing or has the wrong type. No listeners are attached here; the
 * fragment sets its own touch and long-click listeners once permissions are granted. unbind nulls
 * the fields and may be called only once.
 */
package com.core.lib.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.AppResources;

public class RecordButtonFragment_ViewBinding implements Unbinder {

  /**
   * Non-null while bound. Nulling it in unbind makes a second call throw.
   */
  private RecordButtonFragment target;

  public RecordButtonFragment_ViewBinding(RecordButtonFragment target, View source) {
    this.target = target;

    target.ivChatVoiceAnim = Utils
        .<ImageView>findRequiredViewAsType(
            source, AppResources.id.iv_chat_voice_anim,
            "field 'ivChatVoiceAnim'", ImageView.class);
    target.tvCahtTime = Utils
        .<TextView>findRequiredViewAsType(
            source, AppResources.id.tv_caht_time,
            "field 'tvCahtTime'", TextView.class);
    target.ivChatRecordOrPlay = Utils
        .<ImageView>findRequiredViewAsType(
            source, AppResources.id.iv_chat_record_or_play,
            "field 'ivChatRecordOrPlay'", ImageView.class);
    target.tvChatVoiceDescribe = Utils
        .<TextView>findRequiredViewAsType(
            source, AppResources.id.tv_chat_voice_describe,
            "field 'tvChatVoiceDescribe'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordButtonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This releases the fragment's references to the views once they are unbound.
    target.ivChatVoiceAnim = null;
    target.tvCahtTime = null;
    target.ivChatRecordOrPlay = null;
    target.tvChatVoiceDescribe = null;
  }
}
