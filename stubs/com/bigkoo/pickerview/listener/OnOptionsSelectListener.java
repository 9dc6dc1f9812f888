// Stand-in for Android-PickerView (com.bigkoo.pickerview): called with the chosen row of each column
// when the option picker is confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** options3 is 0 when the picker has fewer than three columns; v is the view given to show(View). */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
