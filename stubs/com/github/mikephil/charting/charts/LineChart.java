// Stand-in for MPAndroidChart 2.x's LineChart (not served by any registry here): a view that draws
// its data set as one line over the x labels, between the left axis minimum and maximum.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import java.util.List;

/**
 * Unlike MPAndroidChart, which scales and labels axes itself and draws every data set in its own
 * colour, this view draws only the first data set, in one fixed green, with just the left axis
 * minimum and maximum as labels and no right axis.
 */
public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String description = "";
    private int descriptionColor = Color.BLACK;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setGridBackgroundColor(int color) {
        // Colours the whole view, where the library fills only the plotting area behind the grid.
        setBackgroundColor(color);
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public void setDescriptionColor(int color) {
        descriptionColor = color;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void clear() {
        data = null;
        invalidate();
    }

    /**
     * The whole line always fits the view, so there is nothing to drag.
     */
    public void setDragEnabled(boolean enabled) {
    }

    /**
     * Draws the data at once, without animation.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = paint.getTextSize(), bottom = getHeight() - paint.getTextSize() * 2;
        paint.setStyle(Paint.Style.FILL);
        if (description != null) {
            paint.setColor(descriptionColor);
            canvas.drawText(description, getWidth() - paint.measureText(description), getHeight(), paint);
        }
        if (axisLeft.isEnabled()) {
            paint.setColor(axisLeft.getTextColor());
            canvas.drawText("" + (int) axisLeft.getAxisMaximum(), 0, top, paint);
            canvas.drawText("" + (int) axisLeft.getAxisMinimum(), 0, bottom, paint);
        }
        if (xAxis.isEnabled()) {
            paint.setColor(xAxis.getTextColor());
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom : top;
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        if (data == null) {
            return;
        }
        if (legend.isEnabled() && data.getDataSetByIndex(0).getLabel() != null) {
            paint.setColor(legend.getTextColor());
            canvas.drawText(data.getDataSetByIndex(0).getLabel(), 0, getHeight(), paint);
        }
        List<Entry> entries = data.getDataSetByIndex(0).getYVals();
        // The line spans the axis limits the app set, never the range of the values, as the
        // library does when no limits are set.
        float range = axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum();
        float step = getWidth() / (float) Math.max(1, data.getXVals().size() - 1);
        paint.setColor(Color.rgb(0x8B, 0xC3, 0x4A));
        paint.setStrokeWidth(3);
        float lastX = 0, lastY = 0;
        for (int i = 0; i < entries.size(); i++) {
            float x = entries.get(i).getXIndex() * step;
            float y = bottom - (entries.get(i).getVal() - axisLeft.getAxisMinimum()) / range * (bottom - top);
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, paint);
            }
            if (data.getDataSetByIndex(0).isDrawCirclesEnabled()) {
                canvas.drawCircle(x, y, 4, paint);
            }
            lastX = x;
            lastY = y;
        }
    }
}
