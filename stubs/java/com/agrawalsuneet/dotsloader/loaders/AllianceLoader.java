/*
 * Stand-in for AllianceLoader from the dotsloader library (com.agrawalsuneet.dotsloader),
 * which no package registry serves. This is a plain stand-in written for this project: a
 * simple loading view that draws three dots in a row. The app only finds it by id in a layout,
 * so it has just the two constructors layout inflation and code need.
 */
package com.agrawalsuneet.dotsloader.loaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AllianceLoader extends View {

    private static final int DOT_COUNT = 3;
    private static final int[] DOT_COLORS = {
            Color.rgb(0xE5, 0x39, 0x35), Color.rgb(0x43, 0xA0, 0x47), Color.rgb(0x1E, 0x88, 0xE5)
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float dotGap;

    public AllianceLoader(Context context) {
        this(context, null);
    }

    public AllianceLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotRadius = 6 * density;
        dotGap = 8 * density;
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedWidth = Math.round(DOT_COUNT * 2 * dotRadius + (DOT_COUNT - 1) * dotGap)
                + getPaddingLeft() + getPaddingRight();
        int wantedHeight = Math.round(2 * dotRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowWidth = DOT_COUNT * 2 * dotRadius + (DOT_COUNT - 1) * dotGap;
        float innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float startX = getPaddingLeft() + (innerWidth - rowWidth) / 2f + dotRadius;
        float centerY = getPaddingTop() + innerHeight / 2f;
        for (int i = 0; i < DOT_COUNT; i++) {
            paint.setColor(DOT_COLORS[i % DOT_COLORS.length]);
            canvas.drawCircle(startX + i * (2 * dotRadius + dotGap), centerY, dotRadius, paint);
        }
    }
}
