/*
 * Stand-in for com.contrarywind:Android-PickerView (com.bigkoo.pickerview), not served by any
 * registry: the callback the time picker calls with the chosen moment.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
