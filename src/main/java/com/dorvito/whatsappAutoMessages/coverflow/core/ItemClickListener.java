/*
 * Receives the zero-based position of the tapped child in a CoverFlow.
 */
package com.dorvito.whatsappAutoMessages.coverflow.core;

public interface ItemClickListener {
    void onItemClick(int index);
}
