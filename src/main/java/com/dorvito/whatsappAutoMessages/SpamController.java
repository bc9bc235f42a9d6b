/*
 * Callbacks through which a message run reports start, pause, stop and errors; SpamStopRunnable
 * delivers onSpamStop.
 */
package com.dorvito.whatsappAutoMessages;

public interface SpamController {
    void onSpamError();

    void onSpamPause();

    void onSpamStart();

    void onSpamStop();
}
