/*
 * Draws a compact dial gauge: a 270-degree arc split at progress / max, a small hub, tick dots
 * around the centre, a pointer turned to the same fraction, and a centred caption. onDraw reads
 * the public progress and max fields and the width and height saved by onMeasure, so the view must
 * be measured before its first draw. Strokes, hub and pointer are thinner and shorter than in a
 * standard dial, and the setters store a style value then call invalidate.
 */
package com.zennora.channel.helper.analyzer.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import util.ScreenUtil;

import com.zennora.channel.helper.analyzer.R;

public class WifiPanelSmallProgress extends View {
    public Context context;
    public float progress;
    public float max;
    public String text = "";
    public int arcColor;
    public int arcWidth;
    public int pointerColor;
    public int tickCount;
    public int width;
    public int height;
    public int textSize;
    public int hubRadius;


    public WifiPanelSmallProgress(Context mContext, AttributeSet attrs) {
        super(mContext, attrs, 0);
        this.context = mContext;

        // Colours and tick count come from indexes 2, 4 and 5 of WifiPanelAttrs with the literal
        // defaults; the TypedArray is recycled once read.
        TypedArray typedArray = mContext.obtainStyledAttributes(
                attrs,
                R.styleable.WifiPanelAttrs,
                0, 0);

        // Setting default values
        arcColor = typedArray.getColor(2, Color.parseColor("#FFFFFF"));
        pointerColor = typedArray.getColor(4, Color.parseColor("#E6E6E6"));
        tickCount = typedArray.getInt(5, 12);
        typedArray.recycle();

        // The thinner 15 px arc is fixed here and can only be changed later through setArcWidth.
        arcWidth = 15;


    }

    @Override
    public final void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStrokeWidth(3);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(arcColor);
        paint.setStrokeWidth(arcWidth);


        int arcPadding = 50;
        int brushPadding = 3;

        // A 53 px inset on each side leaves room for the round arc caps; unequal width and height
        // make the arc an oval.
        RectF arcRect = new RectF(
                brushPadding + arcPadding,
                brushPadding + arcPadding,
                width - brushPadding - arcPadding,
                height - brushPadding - arcPadding);

        float drawingHeight = height - brushPadding - arcPadding - (brushPadding + arcPadding);

        // progress and max are used as a fraction of a 250-degree sweep: 30 of 60 gives val 0.5,
        // left 125 and right 125.
        float val = progress / max;
        float left = val * 250;
        float right = 250 - left;

        // At val 0 the active arc is drawn white rather than in arcColor.
        if (val == 0) {
            paint.setColor(Color.WHITE);
        }

        // An 11-degree cap at 135, the active arc from 145 and the rest from 145 + left for right
        // + 10 degrees span 135 to 405 clockwise from 3 o'clock.
        paint.setStrokeCap(Paint.Cap.ROUND);

        // Starting Arc
        canvas.drawArc(arcRect, 135, 11, false, paint);

        // Active Arc
        canvas.drawArc(arcRect, 145, left, false, paint);

        // Inactive Arc
        paint.setColor(Color.parseColor("#99FFFFFF"));
        // The remainder is white at alpha 0x99, a dimmer track than the active part.
        canvas.drawArc(arcRect, 145 + left, right + 10, false, paint);

        // Ending Arc
        if (val == 1) {
            paint.setColor(arcColor);
        }


        // The centre gets a disc of radius 15 in arcColor with a hub of radius 5 in pointerColor
        // over it.
        paint.setColor(arcColor);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(width / 2, height / 2, 15, paint);

        // Drawing Ticks
        paint.setColor(pointerColor);
        paint.setStrokeWidth(2);
        hubRadius = 5;

        canvas.drawCircle(width / 2, height / 2, hubRadius, paint);

        // With the default 12 ticks each step is about 20.8 degrees, and six steps span 125.
        float tickRotation = 250.0f / tickCount;

        // Both loops draw a zero-length segment at the top edge after each turn, first stepping
        // right, then, after the turn back, stepping left.
        for (int i = 0; i < tickCount / 2; i++) {
            canvas.rotate(tickRotation, width / 2, height / 2);
            canvas.drawLine(width / 2, 0, width / 2, 0, paint);
        }
        // After both loops the canvas is 125 degrees left, which the rotate before the pointer
        // cancels, so the pointer starts unrotated.
        canvas.rotate(-tickRotation * tickCount / 2, width / 2, height / 2);
        for (int i = 0; i < tickCount / 2; i++) {
            canvas.rotate(-tickRotation, width / 2, height / 2);
            canvas.drawLine(width / 2, 0, width / 2, 0, paint);
        }

        // Drawing Pointer
        canvas.rotate(tickRotation*tickCount/2, width / 2, height / 2);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(15);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // Turning by left - 125 puts val 0 at 125 degrees left of vertical, val 0.5 straight up
        // and val 1 at 125 degrees right.
        canvas.rotate(left - 125, width / 2, height / 2);
        // For height 400, drawingHeight is 294 and arcWidth / 2 is 7, so the pointer runs from y =
        // 200 - 147 + 7 + 40 = 100 to y = 200 - 5 + 30 = 225.
        canvas.drawLine(width / 2, (height / 2 - (drawingHeight/2) + arcWidth/2) + 40, width / 2, (height / 2 - hubRadius + 30), paint);
        canvas.rotate(-(left - 125), width / 2, height / 2);

        // Indicator Value

        float yPosition = (height/2) + drawingHeight/3;
        float startPoint = yPosition + 0;
        canvas.drawRect(width / 2 + 0, yPosition, width / 2 + 0, startPoint, paint);

        paint.setTextSize(textSize);
        paint.setColor(Color.WHITE);

        // The caption is centred by its measured width, with its baseline 40 px below a point a
        // third of drawingHeight under the centre.
        float xPos = (width - paint.measureText(text)) / 2;
        float yPos = startPoint + 40;
        canvas.drawText(text, xPos , yPos, paint);



        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // EXACTLY uses the parent's size; other modes use ScreenUtil.getDefaultSize, and both
        // results are kept for onDraw.
        if (widthMode == MeasureSpec.EXACTLY) {
            this.width = parentWidth;
        } else {
            this.width = ScreenUtil.getDefaultSize(this.context);
        }

        if(heightMode == MeasureSpec.EXACTLY) {
            this.height = parentHeight;
        } else {
            this.height  = ScreenUtil.getDefaultSize(this.context);
        }

        setMeasuredDimension(this.width, this.height);

    }


    // Setters
    public void setArcColor(int arcColor) {
        this.arcColor = arcColor;
        invalidate();
    }

    public void setArcWidth(int arcWidth) {
        this.arcWidth = arcWidth;
        invalidate();
    }

    public void setPointerColor(int pointerColor) {
        this.pointerColor = pointerColor;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        invalidate();
    }

}
