package com.core.lib.ui.activity;

/**
 * The chat opened from a dating room ("from" = "roomToChatActivity", so the fragment offers no
 * room card and no call to the host). A screen of its own so that it opens in its own entry over
 * the room; otherwise the same as {@link ChatActivity}.
 */
public class DatingChatActivity extends ChatActivity {
}
