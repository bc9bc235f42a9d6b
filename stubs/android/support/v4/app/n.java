/*
 * Stand-in for the support library's Fragment, under the shrunk name the app uses. It is built on
 * the framework's android.app.Fragment and hands each lifecycle call on to the shrunk method.
 */
package android.support.v4.app;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.a.m;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class n extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    /** onCreate */
    public void a(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container);
    }

    /** onCreateView */
    public View a(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        o();
    }

    /** onResume */
    public void o() {
    }

    @Override
    public void onPause() {
        p();
        super.onPause();
    }

    /** onPause */
    public void p() {
    }

    @Override
    public void onDestroy() {
        q();
        super.onDestroy();
    }

    /** onDestroy */
    public void q() {
    }

    /** getContext */
    public final Context f() {
        return getActivity();
    }

    /** getActivity */
    public final m g() {
        return (m) getActivity();
    }
}
