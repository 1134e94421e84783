/*
 * Custom-drawn toggle. The checked state lives in CompoundButton, while knob holds the drawn
 * position from 0 to 1. onDraw moves knob toward the checked state one step per frame and re-posts
 * invalidation until it arrives. setCheckedSilently swaps the listener out for a single setChecked
 * call.
 */
package com.meldalio.artificer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮: a rounded track with a knob, green with the knob on the right when checked, grey with
 * the knob on the left when not. A tap toggles it and notifies the OnCheckedChangeListener.
 */
public class SwitchButton extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    /**
     * Kept here so setCheckedSilently can put it back after detaching it.
     */
    private OnCheckedChangeListener listener;
    private float knob = -1; // 0 = left, 1 = right, -1 until first drawn

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * Sets the state WITHOUT calling the OnCheckedChangeListener. With animate the knob slides,
     * otherwise it jumps.
     */
    public void setCheckedSilently(boolean checked, boolean animate) {
        // The listener is removed only around setChecked and restored right after, so later taps
        // notify it again.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
        if (!animate) {
            // Snapping knob makes the next onDraw skip the slide.
            knob = checked ? 1 : 0;
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // The redraw is what starts the slide in onDraw.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size is 52 by 28 dp, e.g. 104 by 56 px at density 2; exact specs win through
        // resolveSize.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float target = isChecked() ? 1 : 0;
        if (knob < 0) {
            knob = target;
        } else if (knob != target) {
            // Moves 0.15 per frame, clamped to the target: 0 to 1 takes seven frames (0.15, 0.30,
            // … 0.90, then 1).
            knob = knob < target ? Math.min(target, knob + 0.15f) : Math.max(target, knob - 0.15f);
            postInvalidateOnAnimation();
        }
        float width = getWidth();
        float radius = getHeight() / 2f;
        track.set(0, 0, width, getHeight());
        paint.setColor(isChecked() ? Color.rgb(0x4c, 0xd9, 0x64) : Color.rgb(0xcc, 0xcc, 0xcc));
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The knob centre runs from radius to width minus radius: at 52 by 28 it goes from x 14 at
        // knob 0 to x 38 at knob 1, with a radius of 85% of half the height.
        canvas.drawCircle(radius + knob * (width - 2 * radius), radius, radius * 0.85f, paint);
    }
}
