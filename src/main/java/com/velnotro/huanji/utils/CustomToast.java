/*
 * Shows a toast built from a custom inflated layout, placed at the bottom centre and raised above
 * the edge. It uses the application context, so a caller needs no Activity.
 */
package com.velnotro.huanji.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velnotro.huanji.MyApp;
import com.velnotro.huanji.R;

public class CustomToast {
    /**
     * isShort true means LENGTH_SHORT and false means LENGTH_LONG.
     */
    public static void showToast(boolean isShort, String content) {
        View view = LayoutInflater.from(MyApp.getContext()).inflate(R.layout.layout_toast, null);
        TextView tv = view.findViewById(R.id.txt_toast);
        tv.setText(content);
        Toast toast = new Toast(MyApp.getContext());
        // The y offset is one ninth of the screen height; for example, 2340 px lifts the toast 260
        // px above the bottom.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Utils.getScreenHeight() / 9);
        toast.setDuration(isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }

    /**
     * Shorthand for a long-duration custom toast.
     */
    public static void showLongToast(String str) {
        showToast(false, str);
    }

}
