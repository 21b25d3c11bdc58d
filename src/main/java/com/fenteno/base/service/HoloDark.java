package com.fenteno.base.service;

import android.view.ViewStub;

import com.fenteno.base.R;

/**
 * The dark theme of the floating speed window.
 */
public class HoloDark extends ThemeClass {

    public HoloDark(ViewStub stub) {
        // The stub must not be inflated yet. The two colours replace ThemeClass's defaults and
        // take effect in init.
        stub.setLayoutResource(R.layout.overlay_holodark);
        backgroundColor = R.color.holodark_bg;
        titleColor = R.color.holodark_title;
    }
}
