// Stand-in for MPAndroidChart's BarDataSet, which no registry serves: the bars with their label and colours.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private int[] colors = {0xFF888888};

    public BarDataSet(List<BarEntry> entries, String label) {
        // Null stays null, unlike MPAndroidChart's empty list.
        this.entries = entries;
        this.label = label;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    /** The colour of the bar at index, the colours repeating as in MPAndroidChart. */
    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
