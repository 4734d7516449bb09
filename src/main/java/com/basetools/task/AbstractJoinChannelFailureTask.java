package com.basetools.task;

/**
 * Run when the host could not complete the plugin's JoinChannel request.
 */
public abstract class AbstractJoinChannelFailureTask implements IBaseTask {
}
