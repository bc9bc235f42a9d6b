/*
 * Narrows SpamMode's name list as the user types. After each edit, the whole current text goes to
 * the ArrayAdapter's filter, which runs asynchronously and then republishes the matching rows. The
 * before and during-change hooks do nothing.
 */
package com.dorvito.whatsappAutoMessages;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

final class FilterTextWatcher implements TextWatcher {
    final ArrayAdapter adapter;
    final SpamMode spamMode;

    FilterTextWatcher(SpamMode spamMode, ArrayAdapter arrayAdapter) {
        this.spamMode = spamMode;
        this.adapter = arrayAdapter;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.adapter.getFilter().filter(editable);
    }
}
