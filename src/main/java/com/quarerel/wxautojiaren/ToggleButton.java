package com.quarerel.wxautojiaren;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a green track with the knob on the right when on, a grey track with the knob
 * on the left when off. The state is the view's selected state; a tap flips it.
 */
public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private static final int ON_COLOR = Color.rgb(0x43, 0xA0, 0x47);
    private static final int OFF_COLOR = Color.rgb(0xBD, 0xBD, 0xBD);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private OnToggleChanged listener;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    /**
     * The knob jumps between its ends; there is no animation to switch off.
     */
    public void setAnimationEnabled(boolean enabled) {
    }

    public void toggleOn() {
        setSelected(true);
        invalidate();
    }

    public void toggleOff() {
        setSelected(false);
        invalidate();
    }

    @Override
    public boolean performClick() {
        setSelected(!isSelected());
        invalidate();
        if (listener != null) {
            listener.onToggle(isSelected());
        }
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        track.set(0, 0, w, h);
        paint.setColor(isSelected() ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        float radius = h / 2 - 4;
        canvas.drawCircle(isSelected() ? w - h / 2 : h / 2, h / 2, radius, paint);
    }
}
