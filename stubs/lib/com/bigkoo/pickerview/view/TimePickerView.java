// Stand-in written for this project, for the Android-PickerView library: a Dialog holding the
// caller's custom layout (if any) and one android.widget.NumberPicker per requested time field.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import java.util.Calendar;
import java.util.List;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final Calendar preset = Calendar.getInstance();
    private final Calendar start, end;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final View root;
    private final Dialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date,
                          Calendar start, Calendar end, int layoutRes, CustomListener customListener,
                          boolean[] type, String[] labels, boolean cyclic) {
        this.listener = listener;
        this.start = start;
        this.end = end;
        if (date != null) preset.setTimeInMillis(date.getTimeInMillis());
        clamp(preset);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        int year = preset.get(Calendar.YEAR);
        for (int i = 0; i < 6; i++) {
            if (type == null || i >= type.length || !type[i]) continue;
            NumberPicker p = new NumberPicker(context);
            int min, max, value = preset.get(FIELDS[i]);
            switch (i) {
                case 0:
                    // Without a range, the year wheel covers the preset year plus or minus 100,
                    // whereas the library's default years run from 1900 to 2100.
                    min = Math.min(start != null ? start.get(Calendar.YEAR) : year - 100, year);
                    max = Math.max(end != null ? end.get(Calendar.YEAR) : year + 100, year);
                    break;
                case 1: min = 1; max = 12; value += 1; break;
                // The day wheel always runs 1 to 31 and the month wheel 1 to 12, whereas the
                // library fits them to the chosen month's length and to the ends of the range;
                // here an impossible or out-of-range date is only corrected in returnData.
                case 2: min = 1; max = 31; break;
                case 3: min = 0; max = 23; break;
                default: min = 0; max = 59; break;
            }
            p.setMinValue(min);
            p.setMaxValue(max);
            p.setValue(value);
            p.setWrapSelectorWheel(cyclic);
            pickers[i] = p;
            wheels.addView(p);
            if (labels != null && i < labels.length && labels[i] != null) {
                TextView label = new TextView(context);
                label.setText(labels[i]);
                wheels.addView(label);
            }
        }

        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, new FrameLayout(context), false);
            int slotId = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
            View slot = slotId != 0 ? custom.findViewById(slotId) : null;
            if (slot instanceof ViewGroup) {
                ((ViewGroup) slot).addView(wheels);
                root = custom;
            } else {
                LinearLayout column = new LinearLayout(context);
                column.setOrientation(LinearLayout.VERTICAL);
                column.addView(custom);
                column.addView(wheels);
                root = column;
            }
            if (customListener != null) customListener.customLayout(custom);
        } else {
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.addView(wheels);
            Button ok = new Button(context);
            ok.setText(android.R.string.ok);
            ok.setOnClickListener(v -> {
                dismiss();
                returnData(null);
            });
            column.addView(ok);
            root = column;
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Called once the dialog has gone (posted, so a handler's later calls still run first). */
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        dialog.setOnDismissListener(d -> onDismissListener.onDismiss(this));
    }

    /** Reports the chosen time (fields without a wheel keep the preset), with the given list. */
    public void returnData(List<Integer> message) {
        Calendar c = (Calendar) preset.clone();
        int day = c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        if (pickers[0] != null) c.set(Calendar.YEAR, pickers[0].getValue());
        if (pickers[1] != null) c.set(Calendar.MONTH, pickers[1].getValue() - 1);
        if (pickers[2] != null) day = pickers[2].getValue();
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < 6; i++) {
            if (pickers[i] != null) c.set(FIELDS[i], pickers[i].getValue());
        }
        clamp(c);
        if (listener != null) listener.onTimeSelect(c.getTime(), message, root);
    }

    private void clamp(Calendar c) {
        if (start != null && c.before(start)) c.setTimeInMillis(start.getTimeInMillis());
        if (end != null && c.after(end)) c.setTimeInMillis(end.getTimeInMillis());
    }
}
