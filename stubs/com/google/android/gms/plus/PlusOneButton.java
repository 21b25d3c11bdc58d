// Stand-in for the Google+ +1 button (a social service that no registry serves here): a plain
// labelled view that keeps the address it was set up with.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PlusOneButton extends TextView {

    private String url;

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+1");
    }

    /**
     * The request code is ignored here.
     */
    public void initialize(String url, int requestCode) {
        this.url = url;
    }
}
