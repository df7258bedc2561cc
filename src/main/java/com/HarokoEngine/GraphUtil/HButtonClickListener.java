package com.HarokoEngine.GraphUtil;

import android.view.MotionEvent;

public interface HButtonClickListener {
    /** Gets the DOWN and UP that fall inside an enabled button. */
    boolean onHBClick(HButton sender, MotionEvent e);
}
