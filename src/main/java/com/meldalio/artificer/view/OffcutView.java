/*
 * Draws a near-white right triangle over the upper-left half of the view, with its corner at the
 * origin rounded by a circle, and across it a diagonal orange label. The label starts with a fixed
 * default and is replaced through setText, which turns null into an empty string and redraws the
 * view. Text size and position scale with the view's width.
 */
package com.meldalio.artificer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

public class OffcutView extends View {
    private String text = "05/14";
    private int inset = 1;

    public OffcutView(Context context) {
        super(context);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {

        if (text != null) {
            int width = getWidth();
            int height = getHeight();

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(0xfa, 0xfa, 0xfa));
            // The circle centred at (inset, inset) with radius inset fills the corner that the
            // path below cuts off between (inset, 0) and (0, inset), rounding it.
            canvas.drawCircle(inset, inset, inset, paint);
            Path path = new Path();
            path.moveTo(inset, 0);
            path.lineTo(width, 0);
            path.lineTo(0, height);
            path.lineTo(0, inset);
            path.close();
            canvas.drawPath(path, paint);
            // Saved so that restore undoes the rotation below and later drawing uses an unrotated
            // canvas.
            canvas.save();

            TextPaint tp = new TextPaint();
            tp.setColor(Color.parseColor("#ffff6633"));
            tp.setAntiAlias(true);
            // Integer division, so a view 100 pixels wide gets a text size of 25.
            tp.setTextSize(width / 4);
            float msgTextWidth = tp.measureText(this.text);
            // Centres the text on the rotated x-axis by starting half its measured width left of
            // the origin.
            float offsetLeft = -msgTextWidth / 2;
            // Rotating -45 degrees about the top-left origin makes the baseline parallel to the
            // hypotenuse of a square view.
            canvas.rotate(-45); //度数
            // 0.707 is about 1/√2, so width*0.707 is the distance from the corner to the
            // hypotenuse of a square view, and the baseline sits at 80% of it: 56.56 pixels for
            // width 100.
            canvas.drawText(this.text, offsetLeft, width * 0.707f * 8 / 10, tp);
            canvas.restore();

        }
    }

    public OffcutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OffcutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setText(String text) {
        if (text == null) {
            text = "";
        }
        this.text = text;
        // Schedules onDraw so the new label is shown.
        this.invalidate();
    }
}
