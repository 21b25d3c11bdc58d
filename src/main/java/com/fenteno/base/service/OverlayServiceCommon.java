/*
 * Runs a started-only service that draws a speed display over other apps. It inflates
 * R.layout.activity_read into a LinearLayout, fills its view stub with a HoloDark theme, and adds
 * the result to the WindowManager as a non-focusable window anchored top-left. A touch listener
 * drags the window around, and two presses within 300 ms stop the service. A Handler runnable
 * repaints the speed once a second from shared preferences, converting it to the chosen unit while
 * LocationUpdateService runs. doStop, doHide and openIntent all end in doFinish, which stops the
 * refresh loop, may start an external STOP_READING service, fades the layout and stops the
 * service; onDestroy removes the window.
 */
package com.fenteno.base.service;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenteno.base.R;
import com.fenteno.base.Util.Utils;
import com.fenteno.base.application.MainApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Shows a draggable overlay window with the current speed; a double tap closes it.
 */

public class OverlayServiceCommon extends Service {

    public static int ID_NOTIFICATION = 2018;

    /**
     * Added to the fill-in intent's flags in openIntent only when the target is an activity.
     */
    public static final int FLAG_FLOATING_WINDOW = 8192;


    private WindowManager windowManager;
    private LinearLayout layout;
    private WindowManager.LayoutParams layoutParams;
    boolean mHasDoubleClicked = false;
    /**
     * Starts at 0, so the first press differs from it by the whole current epoch time and never
     * counts as a double press.
     */
    long lastPressTime;

    private Boolean _enable = true;
    private String currentPackage = "";

    private ThemeClass themeClass = new ThemeClass();

    /**
     * Built when the service object is created on the main thread, so textRunnable and its view
     * updates run on the main looper.
     */
    Handler textHandler = new Handler();
    Runnable textRunnable;
    String fontPathbold = "fonts/digi_bold.ttf";

    ArrayList<String> myArray;


    private PopupWindow pwindo;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate() {
        super.onCreate();

        windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);

        LayoutInflater inflater = LayoutInflater.from(this);
        layout = new LinearLayout(this);
        inflater.inflate(R.layout.activity_read, layout);
        ViewStub stub = (ViewStub) layout.findViewById(R.id.viewStub);

        // On phones the stub's width becomes the shorter screen side, so both 1080x1920 and
        // 1920x1080 give a width of 1080 px; tablets keep the layout's own width.
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            ViewGroup.LayoutParams params = stub.getLayoutParams();
            if (metrics.widthPixels <= metrics.heightPixels) {
                params.width = metrics.widthPixels;
            } else {
                params.width = metrics.heightPixels;
            }
            stub.setLayoutParams(params);
        }

        // HoloDark gets the stub before it is inflated, and init runs on the full layout only
        // after stub.inflate has added its views.
        themeClass = new HoloDark(stub);
        stub.inflate();
        themeClass.init(layout);

        // The window is full width and as tall as its content. FLAG_NOT_FOCUSABLE keeps keyboard
        // input with the app underneath.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PRIORITY_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT
        );
        // With TOP|LEFT gravity, x and y are pixel offsets from the top-left corner, so the window
        // starts 100 px down, and dragging edits these same values.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = 0;
        layoutParams.y = 100;

        windowManager.addView(layout, layoutParams);

        try {
            layout.setOnTouchListener(new View.OnTouchListener() {
                // This is the same object as layoutParams, so dragging changes the parameters the
                // window was added with.
                private WindowManager.LayoutParams paramsF = layoutParams;
                private int initialX;
                private int initialY;
                private float initialTouchX;
                private float initialTouchY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:

                            // Presses at 1000 ms and 1250 ms are 250 ms apart, which is within
                            // 300, so the service stops. Presses 400 ms apart only restart the
                            // timing. stopSelf does not return early, so the drag start is still
                            // recorded.
                            long pressTime = System.currentTimeMillis();
                            // If double click...
                            if (pressTime - lastPressTime <= 300) {
                                stopSelf();
                                mHasDoubleClicked = true;
                            } else {     // If not double click....
                                mHasDoubleClicked = false;
                            }
                            lastPressTime = pressTime;

                            initialX = paramsF.x;
                            initialY = paramsF.y;
                            initialTouchX = event.getRawX();
                            initialTouchY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_UP:
                            // do nothing
                            break;
                        // The window moves by how far the finger has moved on screen since
                        // ACTION_DOWN. For example, a window at (0,100) touched at raw (50,200)
                        // and dragged to (80,260) moves to (30,160).
                        case MotionEvent.ACTION_MOVE:
                            // Calculate the X and Y coordinates of the view.
                            paramsF.x = initialX + (int) (event.getRawX() - initialTouchX);
                            paramsF.y = initialY + (int) (event.getRawY() - initialTouchY);
                            // Update the layout with new X & Y coordinate
                            windowManager.updateViewLayout(layout, paramsF);
                            break;
                    }
                    // Returning false leaves the event to the view's own touch handling, which
                    // also serves the click listener below.
                    return false;
                }
            });
        } catch (Exception ex) {

        }


        // Setting any click listener makes the layout clickable. Because onTouch returns false,
        // the clickable view's own handling then consumes ACTION_DOWN, which keeps the gesture's
        // MOVE events coming to the touch listener above.
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

            }
        });

        Typeface tfbold = Typeface.createFromAsset(getApplicationContext().getAssets(),
                fontPathbold);
        final TextView mText = (TextView) layout.findViewById(R.id.notification_title);
        final TextView mSubText = (TextView) layout.findViewById(R.id.notification_subtitle);
        final TextView mMeter = (TextView) layout.findViewById(R.id.notification_meter);

        mText.setText(getString(R.string.app_name));
        mSubText.setTypeface(tfbold);
        mMeter.setTypeface(tfbold);

        textRunnable = new Runnable() {
            public void run() {

                // The PREF_COLOR value must be a string Color.parseColor accepts, such as a
                // #RRGGBB form; it is re-read every second, so colour changes show up without a
                // restart.
                mSubText.setTextColor(Color.parseColor(new Utils(MainApplication.getGlobalContext()).getString(Utils.PREF_COLOR)));

                mMeter.setTextColor(Color.parseColor(new Utils(MainApplication.getGlobalContext()).getString(Utils.PREF_COLOR)));

                // Speed is shown only while LocationUpdateService is running; otherwise the text
                // falls back to the GPS label.
                boolean isStart = new Utils(MainApplication.getGlobalContext()).isMyServiceRunning(LocationUpdateService.class);
                if (isStart == true) {
                    //start notification count speedometer
                    String sp = new Utils(MainApplication.getGlobalContext()).getString(Utils.PREF_SPEED);

                    if ("".equals(sp)) {
                        sp = "0";
                    }

                    // PREF_SPEED holds the raw location.getSpeed() value that
                    // LocationUpdateService writes. It is multiplied by the unit's Utils factor
                    // and formatted to at most one decimal.
                    double speed = Double.parseDouble(sp);

                    // If PREF_METER matches none of the three units, neither text view is updated
                    // on this tick.
                    if (new Utils(MainApplication.getGlobalContext()).getString(Utils.PREF_METER).equals(Utils.PREF_KMPH)) {

                        mSubText.setText("" + new DecimalFormat("##.#").format(speed * Utils.kmph));
                        mMeter.setText(getString(R.string.lbl_kmph));

                    } else if (new Utils(MainApplication.getGlobalContext()).getString(Utils.PREF_METER).equals(Utils.PREF_KNOT)) {
                        mSubText.setText("" + new DecimalFormat("##.#").format(speed * Utils.knot));
                        mMeter.setText(getString(R.string.lbl_knot));
                    } else if (new Utils(MainApplication.getGlobalContext()).getString(Utils.PREF_METER).equals(Utils.PREF_MPH)) {
                        mSubText.setText("" + new DecimalFormat("##.#").format(speed * Utils.mph));
                        mMeter.setText(getString(R.string.lbl_mph));
                    }

                } else {
                    mSubText.setText(getString(R.string.lbl_gps));
                }
                // Reposts itself, so the loop runs until doFinish or onDestroy removes the callback.
                textHandler.postDelayed(textRunnable, 1000);
            }
        };

        // The first repaint is queued at once, so the overlay does not wait a second before
        // showing a value.
        textHandler.post(textRunnable);

        layout.requestFocus();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // If the system kills this service, it is not recreated automatically.
        return START_NOT_STICKY;
    }


    public void doStop(View _v) {
        doFinish(1);
    }

    public void doHide(View _v) {
        doFinish(0);
    }

    /**
     * The PendingIntent is filled in with FLAG_ACTIVITY_NEW_TASK, needed when starting an activity
     * from a service context. The overlay closes only if send succeeds; a cancelled or null intent
     * leaves it open.
     */
    private void openIntent(PendingIntent i, boolean isActivity) {
        try {
            Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (isActivity) {
                intent.addFlags(FLAG_FLOATING_WINDOW);
            }
            i.send(getApplicationContext(), 0, intent);
            doFinish(2);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * doDismiss codes: 0 hides and stops, 1 is the stop action, and 2 follows opening an intent.
     * Codes 1 and 2 also start the STOP_READING service when one resolves. The refresh loop is
     * removed first, so no repaint runs during the fade.
     */
    private void doFinish(final int doDismiss) {
        textHandler.removeCallbacks(textRunnable);
        if (doDismiss == 1 || doDismiss == 2) {
            PackageManager packageManager = this.getPackageManager();
            Intent cancelReadingIntent = new Intent("com.fenteno.base.notificationspeaker.STOP_READING");
            try {
                // resolveService returns null when no service matches, and the resulting
                // NullPointerException is caught as the "no service" case.
                ResolveInfo resolveInfo = packageManager.resolveService(cancelReadingIntent, 0);

                if (resolveInfo.serviceInfo != null) {
                    startService(cancelReadingIntent);
                }
            } catch (NullPointerException npe) {
                //No service
            }
        }
        // ViewPropertyAnimator exists from API 12, so only those versions fade the background out
        // over 300 ms before the layout is hidden and the service stops.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            try {
                View notifyLayout = layout.findViewById(R.id.notificationbg);
                notifyLayout
                        .animate()
                        .setDuration(300)
                        .alpha(0.f)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                layout.setVisibility(View.GONE);
                                if (doDismiss == 1)
                                    doDismiss(true);
                                else if (doDismiss == 2)
                                    doDismiss(false);
                                else
                                    stopSelf();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                layout.setVisibility(View.GONE);
                if (doDismiss == 1)
                    doDismiss(true);
                else if (doDismiss == 2)
                    doDismiss(false);
                else
                    stopSelf();
            }
        } else {
            layout.setVisibility(View.GONE);
            if (doDismiss == 1)
                doDismiss(true);
            else if (doDismiss == 2)
                doDismiss(false);
            else
                stopSelf();
        }
    }

    /**
     * Both branches end in stopSelf. The false branch, reached after openIntent, also hides the
     * layout first.
     */
    void doDismiss(boolean _stop) {

        if (_stop) {
            stopSelf();

        } else {
            layout.setVisibility(View.GONE);
            stopSelf();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A double tap stops the service without doFinish, so the refresh loop ends here too.
        textHandler.removeCallbacks(textRunnable);
        // The window is removed synchronously, before the service goes away, so no overlay is left
        // attached to the window manager.
        windowManager.removeViewImmediate(layout);
        System.gc();
    }
}
