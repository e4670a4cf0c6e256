// Stand-in for MPAndroidChart's XAxis, which no registry serves.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
