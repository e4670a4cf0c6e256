// Stand-in for MPAndroidChart's BarChart, which no registry serves: a View that draws one bar per
// entry of the data it is given, scaled to the tallest, in the data set's colours.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final AxisBase axisLeft = new AxisBase();
    private final AxisBase axisRight = new AxisBase();
    private final AxisBase description = new AxisBase();
    private final Paint paint = new Paint();
    private BarData data;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public AxisBase getAxisLeft() {
        return axisLeft;
    }

    public AxisBase getAxisRight() {
        return axisRight;
    }

    public AxisBase getDescription() {
        return description;
    }

    /** MPAndroidChart grows the bars over the given time; here they are drawn at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data set this stub draws nothing, where MPAndroidChart shows its no-data text;
        // of the axis objects it reads only the x axis's enabled flag and formatter, and it draws
        // no axis lines, grid or description as MPAndroidChart does.
        if (data == null || data.getDataSet().getEntries().isEmpty()) {
            return;
        }
        List<BarEntry> entries = data.getDataSet().getEntries();
        float max = 0;
        for (BarEntry entry : entries) {
            max = Math.max(max, entry.getY());
        }
        float slot = (float) getWidth() / entries.size();
        for (int i = 0; i < entries.size(); i++) {
            BarEntry entry = entries.get(i);
            float height = max == 0 ? 0 : getHeight() * entry.getY() / max;
            float left = slot * i + slot * (1 - data.getBarWidth()) / 2;
            paint.setColor(data.getDataSet().getColor(i));
            canvas.drawRect(left, getHeight() - height, left + slot * data.getBarWidth(), getHeight(), paint);
            if (xAxis.isEnabled()) {
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(entry.getX(), xAxis), left, getHeight(), paint);
            }
        }
    }
}
