package com.basetools.task;

/**
 * Run when the host could not complete the plugin's CreateChannel request.
 */
public abstract class AbstractCreateChannelFailureTask implements IBaseTask {
}
