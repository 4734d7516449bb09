package com.basetools.task;

/**
 * A task the host runs when a plugin request ends, with no result to pass on.
 */
public interface IBaseTask {

    void run();
}
