/*
 * Stand-in for Mobile Vision's Detector: it takes a camera frame, finds what it detects in it and
 * hands the detections to its processor.
 */
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {
    private Processor<T> processor;

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    protected abstract SparseArray<T> detect(byte[] nv21, int width, int height);

    final void receiveFrame(byte[] nv21, int width, int height) {
        SparseArray<T> found = detect(nv21, width, height);
        if (processor != null)
            processor.receiveDetections(new Detections<>(found));
    }

    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T> {
        private final SparseArray<T> items;

        Detections(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }
    }
}
