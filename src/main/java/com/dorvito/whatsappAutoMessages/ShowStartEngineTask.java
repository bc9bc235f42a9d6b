/*
 * Sets the engine button's text to a glyph character, two line breaks and "Start Engine".
 */
package com.dorvito.whatsappAutoMessages;

final class ShowStartEngineTask implements Runnable {
    final MainActivity activity;

    ShowStartEngineTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.engineView.setText("\uf04b\n\nStart Engine");
    }
}
