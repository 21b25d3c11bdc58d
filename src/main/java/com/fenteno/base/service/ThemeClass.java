package com.fenteno.base.service;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.fenteno.base.R;

/**
 * Colours of the floating speed window. A theme sets the ViewStub's layout and its colours; init
 * applies them to the inflated window.
 */
public class ThemeClass {

    /**
     * These are colour resource ids, not colour values; init resolves them with the layout's
     * context. A theme that sets none keeps panel and text.
     */
    int backgroundColor = R.color.panel;
    int titleColor = R.color.text;

    /**
     * The layout must contain both notificationbg and notification_title, or findViewById yields
     * null and init throws.
     */
    public void init(View layout) {
        layout.findViewById(R.id.notificationbg).setBackgroundColor(ContextCompat.getColor(layout.getContext(), backgroundColor));
        ((TextView) layout.findViewById(R.id.notification_title)).setTextColor(ContextCompat.getColor(layout.getContext(), titleColor));
    }
}
