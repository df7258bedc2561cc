package com.HarokoEngine.Generic;

/**
 * Stopwatch over a running time that the caller keeps (seconds).
 */
public class ElapsedCounter {
    private float inicio;
    private boolean enMarcha;

    /** Starts timing at t, unless it is already running. */
    public void resume(float t) {
        if (!enMarcha) {
            inicio = t;
            enMarcha = true;
        }
    }

    /** Seconds since resume, or 0 when stopped. */
    public float getElapsed(float t) {
        return enMarcha ? t - inicio : 0f;
    }

    public void reset() {
        enMarcha = false;
    }
}
