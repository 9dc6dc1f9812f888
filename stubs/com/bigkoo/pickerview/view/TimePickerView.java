// Stand-in for Android-PickerView (com.bigkoo.pickerview): a dialog of year, month and day columns.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final OnTimeSelectListener listener;
    private final NumberPicker yearColumn;
    private final NumberPicker monthColumn;
    private final NumberPicker dayColumn;
    /** The date shown; its time of day is kept in the chosen Date. */
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        super(context);
        this.listener = listener;
        yearColumn = addColumn();
        monthColumn = addColumn();
        dayColumn = addColumn();
        yearColumn.setMinValue(START_YEAR);
        yearColumn.setMaxValue(END_YEAR);
        yearColumn.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value + "年";
            }
        });
        monthColumn.setMinValue(1);
        monthColumn.setMaxValue(12);
        monthColumn.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value + "月";
            }
        });
        dayColumn.setMinValue(1);
        dayColumn.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value + "日";
            }
        });
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        yearColumn.setOnValueChangedListener(monthLength);
        monthColumn.setOnValueChangedListener(monthLength);
        showDate();
    }

    /** The date the columns show when the picker opens (today when never set). */
    public void setDate(Calendar calendar) {
        // A null calendar keeps whatever date the columns already show in this stub, whereas
        // Android-PickerView falls back to showing today.
        if (calendar != null) {
            date.setTimeInMillis(calendar.getTimeInMillis());
            showDate();
        }
    }

    private void showDate() {
        int year = Math.max(START_YEAR, Math.min(END_YEAR, date.get(Calendar.YEAR)));
        yearColumn.setValue(year);
        monthColumn.setValue(date.get(Calendar.MONTH) + 1);
        updateDays();
        dayColumn.setValue(date.get(Calendar.DAY_OF_MONTH));
    }

    /** Limits the day column to the length of the chosen month. */
    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(yearColumn.getValue(), monthColumn.getValue() - 1, 1);
        dayColumn.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onConfirm(View clickView) {
        if (listener == null) {
            return;
        }
        Calendar chosen = (Calendar) date.clone();
        chosen.set(yearColumn.getValue(), monthColumn.getValue() - 1, dayColumn.getValue());
        listener.onTimeSelect(chosen.getTime(), clickView);
    }
}
