/*
 * Stand-in for Mobile Vision's Detector: it takes a camera frame, finds what it detects in it and
 * hands the detections to its processor (field b).
 */
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {
    public Processor<T> b;

    protected abstract SparseArray<T> detect(byte[] nv21, int width, int height);

    final void receiveFrame(byte[] nv21, int width, int height) {
        SparseArray<T> found = detect(nv21, width, height);
        if (b != null)
            b.receiveDetections(new Detections<>(found));
    }

    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T> {
        /** the detected items */
        public final SparseArray<T> a;

        Detections(SparseArray<T> items) {
            a = items;
        }
    }
}
