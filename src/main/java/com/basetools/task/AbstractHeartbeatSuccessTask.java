package com.basetools.task;

/**
 * Run after each call heartbeat the server accepted, with the diamonds left.
 */
public abstract class AbstractHeartbeatSuccessTask {

    public abstract void run(long diamondNum);
}
