package com.quarerel.wxautojiaren.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarerel.wxautojiaren.R;

/**
 * A screen's title bar: a back control, the title (android:text of the layout that holds it) and
 * a "more" control that shows once a listener is set.
 */
public class TemplateTitle extends LinearLayout {

    private final TextView back;
    private final TextView more;

    public TemplateTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.colorPrimary);
        // Only android:text is read; index 0 is its place in this one-element array.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        // Recycled only after the title is read from it.
        a.recycle();

        back = label(context, "返回");
        TextView titleView = label(context, title);
        titleView.setGravity(Gravity.CENTER);
        more = label(context, "更多");
        // INVISIBLE keeps the width of the right label taken, so the title stays centred between
        // two labels of equal length.
        more.setVisibility(INVISIBLE);
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Width 0 with weight 1 gives the title all the room the two side labels leave.
        addView(titleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(more, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private static TextView label(Context context, CharSequence text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // 12dp each side; at a density of 2.0 that is 24 px, cut down to an int.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        view.setPadding(pad, 0, pad, 0);
        return view;
    }

    public void setReturnListener(View.OnClickListener listener) {
        back.setOnClickListener(listener);
    }

    public void setMoreListener(View.OnClickListener listener) {
        more.setOnClickListener(listener);
        more.setVisibility(VISIBLE);
    }
}
