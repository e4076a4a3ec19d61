/*
 * Holds an axis scale as plain doubles, each set separately and 0.0 until set; getHeader,
 * getFooter and getGutter return them unchanged.
 */
package org.apache.poi.xssf.usermodel.chart;

import org.apache.poi.commonxml.model.XPOIStubObject;

import unnamed.Margins;

public class XPOIValueRange extends XPOIStubObject implements Margins {
    /**
     * Nothing here checks that the minimum stays below the maximum or that the increments are
     * positive; values are stored exactly as given.
     */
    private double minAxisValue;
    private double maxAxisValue;
    private double majorIncrement;
    private double minorIncrement;

    // Margins' getHeader, getFooter and getGutter answer the axis minimum, maximum and major unit.
    @Override
    public final double getHeader() {
        return minAxisValue;
    }

    public final void setMaxAxisValue(double maxAxisValue) {
        this.maxAxisValue = maxAxisValue;
    }

    @Override
    public final double getFooter() {
        return maxAxisValue;
    }

    public final void setMinAxisValue(double minAxisValue) {
        this.minAxisValue = minAxisValue;
    }

    @Override
    public final double getGutter() {
        return majorIncrement;
    }

    public final void setMajorIncrement(double majorIncrement) {
        this.majorIncrement = majorIncrement;
    }

    public final void setMinorIncrement(double minorIncrement) {
        this.minorIncrement = minorIncrement;
    }
}
