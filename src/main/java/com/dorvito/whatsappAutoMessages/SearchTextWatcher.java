/*
 * Narrows the recipient list as the user types by passing the search text to the array adapter's
 * filter. Only afterTextChanged acts; the other two callbacks are empty.
 */
package com.dorvito.whatsappAutoMessages;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

final class SearchTextWatcher implements TextWatcher {
    final AddTaskFragment fragment;
    final ArrayAdapter arrayAdapter;

    SearchTextWatcher(AddTaskFragment addtaskfragment, ArrayAdapter arrayadapter) {
        fragment = addtaskfragment;
        arrayAdapter = arrayadapter;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Filter.filter runs asynchronously and then updates the adapter, so the list refreshes
        // slightly after each keystroke.
        arrayAdapter.getFilter().filter(editable);
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
