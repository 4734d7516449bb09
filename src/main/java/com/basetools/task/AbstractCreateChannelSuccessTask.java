package com.basetools.task;

/**
 * Run when the host has created a call channel, with the new channel id.
 */
public abstract class AbstractCreateChannelSuccessTask {

    public abstract void run(String channelId);
}
