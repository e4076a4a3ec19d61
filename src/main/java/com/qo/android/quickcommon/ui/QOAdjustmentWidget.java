package com.qo.android.quickcommon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;

import unnamed.AdjustmentCallback;
import unnamed.ClearTextRunnable;
import unnamed.DecrementClickListener;
import unnamed.DecrementLongClickListener;
import unnamed.IncrementClickListener;
import unnamed.IncrementLongClickListener;
import unnamed.ResourceIds;
import unnamed.ValueTextUpdater;

/**
 * A widget that allows adjusting (i.e. with one button decrease a value, with
 * another to increase it) some value.
 * <p>
 * You can set the range and the step; <code>setRange</code> also keeps the current value inside the new range.
 * <p>
 * The number of decimal places in the displayed value is derived from the step size.
 */
public class QOAdjustmentWidget extends FrameLayout {

    private static float largeTextSize = 14f;
    private static float smallTextSize = 10f;
    /** Delay for repeating. */
    private long repeatDelay = 200;
    private ImageButton decrementButton;
    private ImageButton incrementButton;
    private TextView labelView;
    private TextView valueView;
    private LinearLayout container;
    /** Stored when the label text is set. */
    private String displayText = "";
    /** The current value of the widget. */
    private volatile double value = 0;
    private double minValue = 0;
    private double maxValue = 10;
    private double step = 1;
    /** Formatting string for values. */
    private String valueFormat;
    private Timer repeatTimer;
    /** The listener for value changes. */
    private AdjustmentCallback changeListener;

    /** Construct the widget by inflating the layout from its xml file. */
    public QOAdjustmentWidget(Context context, AttributeSet attrs) {
        // The container is looked up here because onFinishInflate searches for the child views
        // inside it.
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(ResourceIds.layoutId("ged_adjustment_widget"), this);
        container = (LinearLayout)findViewById(ResourceIds.viewId("ged_adjustment_widget"));
    }

    /** Lookup children views by references. Set up all needed listeners. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views.
        decrementButton = (ImageButton)container.findViewById(ResourceIds.viewId("adjustment_widget_left_button"));
        incrementButton = (ImageButton)container.findViewById(ResourceIds.viewId("adjustment_widget_right_button"));
        labelView = (TextView)container.findViewById(ResourceIds.viewId("adjustment_widget_text"));
        valueView = (TextView)container.findViewById(ResourceIds.viewId("adjustment_widget_value"));

        // The listener objects.
        decrementButton.setOnClickListener(new DecrementClickListener(this));
        decrementButton.setOnLongClickListener(new DecrementLongClickListener(this));
        incrementButton.setOnClickListener(new IncrementClickListener(this));
        incrementButton.setOnLongClickListener(new IncrementLongClickListener(this));
    }

    /** Return the value of the widget. */
    public final double getValue() {
        return value;
    }

    /** Speed up repeating. */
    public final void accelerateRepeat() {
        // Drops the delay from the initial 200 to 10. Nothing in this class sets it back.
        repeatDelay = 10;
    }

    /** Set the value of the widget. */
    public final void setValue(double val) {
        // The value is clamped to [minValue, maxValue]. For example, with range 0..10,
        // setValue(12) stores 10 and setValue(-3) stores 0.
        if (val < minValue) {
            val = minValue;
        }

        if (val > maxValue) {
            val = maxValue;
        }

        value = val;
        // The text update is posted to the view's queue, so it runs on the UI thread even when
        // setValue is called from another thread (value is volatile).
        valueView.post(new ValueTextUpdater(this, value));
    }

    /**
     * Set the minimal, maximal values and the step, convert the value's format
     * accordingly.
     */
    public final void setRange(double min, double max, double st) {
        // Set minimal and maximal value.
        if (min <= max) {
            // If min is greater than max, the call keeps the old bounds.
            minValue = min;
            maxValue = max;
        }

        // The step must be sensible.
        if (Math.abs(st) < max - min) {
            // The step is accepted only when its magnitude is below the span of the arguments, max
            // - min. Otherwise the previous step is kept.
            step = st;
        }

        // Check if the value is inside the range.
        if (value < minValue) {
            value = minValue;
        }

        if (value > maxValue) {
            value = maxValue;
        }

        // Establish the format from the step: count its decimal places.
        int precision = -1;
        double multiplied;
        do {
            ++precision;
            multiplied = step * Math.pow(10, precision);
        } while (multiplied != Math.rint(multiplied));

        // For example, precision 2 gives the format "%.2f".
        valueFormat = "%." + precision + "f";
    }

    /** Shows the value again, in the format of the current step. */
    public final void refresh() {
        valueView.post(new ValueTextUpdater(this, value));
    }

    /** Set the label text from a string resource. */
    public final void setLabelText(int id) {
        labelView.setText(id);
        displayText = labelView.toString();
    }

    /** Set the value change listener. */
    public final void setChangeListener(AdjustmentCallback acb) {
        changeListener = acb;
    }

    /** Set status of the decrement button. */
    public final void setDecrementEnabled(boolean yes) {
        decrementButton.setEnabled(yes);
    }

    /** Find out if the decrement button is enabled. */
    public final boolean isDecrementEnabled() {
        return decrementButton.isEnabled();
    }

    /** Set the status for all buttons. */
    public final void setButtonsEnabled(boolean yes) {
        decrementButton.setEnabled(yes);
        incrementButton.setEnabled(yes);
    }

    /**
     * Start (if true is given) or stop (false passed) repeating.
     */
    public final void setRepeating(boolean yes) {
        if (yes) {
            valueView.post(new ClearTextRunnable(this));
        } else {
            // Stopping the repeat re-applies the current value, which clamps it and posts the
            // displayed text again.
            setValue(value);
        }
    }

    /**
     * These static accessors expose private state to the listener and updater classes, which
     * receive the widget as an argument.
     */
    public static double currentValue(QOAdjustmentWidget adjustmentwidget) {
        return adjustmentwidget.value;
    }

    public static long repeatDelay(QOAdjustmentWidget adjustmentwidget) {
        return adjustmentwidget.repeatDelay;
    }

    public static ImageButton decrementButton(QOAdjustmentWidget adjustmentwidget) {
        return adjustmentwidget.decrementButton;
    }

    public static TextView valueView(QOAdjustmentWidget adjustmentwidget) {
        return adjustmentwidget.valueView;
    }

    public static AdjustmentCallback changeListener(QOAdjustmentWidget adjustmentwidget) {
        return adjustmentwidget.changeListener;
    }

    public static String valueFormat(QOAdjustmentWidget adjustmentwidget) {
        return adjustmentwidget.valueFormat;
    }

    public static Timer repeatTimer(QOAdjustmentWidget adjustmentwidget) {
        return adjustmentwidget.repeatTimer;
    }

    public static Timer setRepeatTimer(QOAdjustmentWidget adjustmentwidget, Timer timer) {
        // Stores the timer and returns it.
        return adjustmentwidget.repeatTimer = timer;
    }

    public static double step(QOAdjustmentWidget adjustmentwidget) {
        return adjustmentwidget.step;
    }

    public static ImageButton incrementButton(QOAdjustmentWidget adjustmentwidget) {
        return adjustmentwidget.incrementButton;
    }
    
}
