package com.basetools.task;

/**
 * Run when the host could not complete the plugin's Heartbeat request.
 */
public abstract class AbstractHeartbeatFailureTask implements IBaseTask {
}
