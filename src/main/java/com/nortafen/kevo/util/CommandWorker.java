package com.nortafen.kevo.util;

/**
 * Sends lock and unlock commands to one lock, locally or through a gateway. initialize must come
 * before command; shutdown releases what initialize set up, and restart does both.
 */
public interface CommandWorker {

    void initialize();

    void command();

    /**
     * After shutdown, command needs initialize or restart again first.
     */
    void shutdown();

    void restart();
}
