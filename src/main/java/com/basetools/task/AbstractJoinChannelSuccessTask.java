package com.basetools.task;

/**
 * Run when the host has joined a call channel, with the channel token the server gave.
 */
public abstract class AbstractJoinChannelSuccessTask {

    public abstract void run(String token);
}
