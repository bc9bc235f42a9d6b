/*
 * Handles the clear-cache click. It asks the bound service to fetch details again, wipes the
 * cached contact and group name stores, and disables the refresh button while a wait message
 * shows.
 */
package com.dorvito.whatsappAutoMessages;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

final class ClearCacheListener implements View.OnClickListener {
    final AddTaskFragment fragment;

    ClearCacheListener(AddTaskFragment addtaskfragment) {
        fragment = addtaskfragment;
    }

    @Override
    public final void onClick(View view) {
        ((AppMain) fragment.getActivity()).service.fetchDetails();
        fragment.getActivity().getSharedPreferences("contactNames", Context.MODE_PRIVATE).edit().clear().commit();
        fragment.getActivity().getSharedPreferences("groupNames", Context.MODE_PRIVATE).edit().clear().commit();
        fragment.refreshListButton.setEnabled(false);
        Toast.makeText(fragment.getContext(), "Please wait", Toast.LENGTH_LONG).show();
    }
}
