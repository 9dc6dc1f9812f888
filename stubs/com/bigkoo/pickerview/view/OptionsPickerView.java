// Stand-in for Android-PickerView (com.bigkoo.pickerview): a dialog of one column of options, or two
// linked columns (the second column's rows depend on the first column's row).
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private NumberPicker column1;
    private NumberPicker column2;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    /**
     * This stub offers only one or two linked columns. The library's OptionsPickerView also takes
     * a third list of options, for a third linked column.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        removeColumns();
        column1 = addColumn();
        setLabels(column1, labels(options1Items));
        column2 = null;
        if (options2Items != null) {
            column2 = addColumn();
            column1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    column2.setValue(0);
                    setLabels(column2, labels(secondColumn(newVal)));
                }
            });
            setLabels(column2, labels(secondColumn(column1.getValue())));
        }
    }

    /** Selects a row of the first column (the second column goes back to its first row). */
    public void setSelectOptions(int option1) {
        if (column1 == null || option1 < 0 || option1 > column1.getMaxValue()) {
            return;
        }
        column1.setValue(option1);
        if (column2 != null) {
            column2.setValue(0);
            setLabels(column2, labels(secondColumn(option1)));
        }
    }

    private List<T> secondColumn(int option1) {
        return option1 < options2Items.size() ? options2Items.get(option1) : null;
    }

    private static String[] labels(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        return labels;
    }

    @Override
    protected void onConfirm(View clickView) {
        if (listener == null || column1 == null || options1Items == null || options1Items.isEmpty()) {
            return;
        }
        int option2 = column2 != null ? column2.getValue() : 0;
        listener.onOptionsSelect(column1.getValue(), option2, 0, clickView);
    }
}
