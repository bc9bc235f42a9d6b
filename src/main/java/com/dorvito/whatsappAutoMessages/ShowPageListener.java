/*
 * Each tab gets one instance holding a fixed pair of tags, so every click calls AppMain.showPage
 * with the same page shown and the other hidden.
 */
package com.dorvito.whatsappAutoMessages;

import android.view.View;

/**
 * Switches AppMain to one of its two pages.
 */
final class ShowPageListener implements View.OnClickListener {
    final AppMain appMain;
    final String shownTag;
    final String hiddenTag;

    ShowPageListener(AppMain appMain, String shownTag, String hiddenTag) {
        this.appMain = appMain;
        this.shownTag = shownTag;
        this.hiddenTag = hiddenTag;
    }

    @Override
    public final void onClick(View view) {
        appMain.showPage(shownTag, hiddenTag);
    }
}
