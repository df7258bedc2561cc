package com.HarokoEngine.GraphUtil;

import android.app.Activity;

/**
 * The application that holds an HKView: it gives its activity and builds the screens once the
 * view knows its size.
 */
public interface HApp {
    Activity getAppActivity();

    void onHKViewSized(HKView view);
}
