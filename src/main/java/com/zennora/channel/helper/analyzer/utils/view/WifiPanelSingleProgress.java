/*
 * Draws a dial gauge whose reading is always a percentage, because setProgress fixes max at 100
 * before calling invalidate. onMeasure saves the view size in width and height and onDraw builds
 * every arc, circle, pointer and caption position from those fields, so a measure pass must come
 * before the first draw. The style setters follow the same store-then-invalidate pattern, and
 * hubRadius is reset inside onDraw on each pass.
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

public class WifiPanelSingleProgress extends View {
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


    public WifiPanelSingleProgress(Context mContext, AttributeSet attrs) {
        super(mContext, attrs, 0);
        this.context = mContext;

        // Colours and tick count come from indexes 2, 4 and 5 of WifiPanelAttrs, with the literal
        // defaults when the layout omits them; the TypedArray must be recycled after reading.
        TypedArray typedArray = mContext.obtainStyledAttributes(
                attrs,
                R.styleable.WifiPanelAttrs,
                0, 0);


        // Setting default values
        arcColor = typedArray.getColor(2, Color.parseColor("#FFFFFF"));
        pointerColor = typedArray.getColor(4, Color.parseColor("#E6E6E6"));
        // The default of 9 ticks is odd, so tickCount / 2 is 4 in the loops below.
        tickCount = typedArray.getInt(5, 9);
        typedArray.recycle();

        // arcWidth always starts at 25; only setArcWidth changes it.
        arcWidth = 25;


    }

    // Methods
    public final void setProgress(float progress)
    {
        // Pinning max to 100 makes the input a percentage: 40 gives val 0.4 and a 100-degree
        // active arc.
        this.progress = progress;
        this.max = 100;
        invalidate();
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

        // The arc rectangle is inset 53 px from every side and becomes an oval if width and height
        // differ.
        RectF arcRect = new RectF(
                brushPadding + arcPadding,
                brushPadding + arcPadding,
                width - brushPadding - arcPadding,
                height - brushPadding - arcPadding);

        float drawingHeight = height - brushPadding - arcPadding - (brushPadding + arcPadding);

        // val times 250 gives the active sweep in degrees and right is what remains; progress 25
        // gives left 62.5 and right 187.5.
        float val = progress / max;
        float left = val * 250;
        float right = 250 - left;

        // A zero reading draws the active arc in white instead of arcColor.
        if (val == 0) {
            paint.setColor(Color.WHITE);
        }

        // With round caps, an 11-degree cap at 135, the active part from 145 and the remainder
        // from 145 + left for right + 10 degrees together cover 135 to 405 for any val between 0
        // and 1.
        paint.setStrokeCap(Paint.Cap.ROUND);

        // Starting Arc
        canvas.drawArc(arcRect, 135, 11, false, paint);

        // Active Arc
        canvas.drawArc(arcRect, 145, left, false, paint);

        // Inactive Arc
        paint.setColor(Color.parseColor("#99FFFFFF"));
        // The remainder uses white with 0x99 alpha, so it shows as a faded track behind the active
        // part.
        canvas.drawArc(arcRect, 145 + left, right + 10, false, paint);

        // Ending Arc
        if (val == 1) {
            paint.setColor(arcColor);
        }

        // A disc of radius 20 in arcColor is drawn first and the hub of radius hubRadius in
        // pointerColor over it.
        paint.setColor(arcColor);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(width / 2, height / 2, 20, paint);

        // Drawing Ticks
        paint.setColor(pointerColor);
        paint.setStrokeWidth(2);
        hubRadius = 10;

        canvas.drawCircle(width / 2, height / 2, hubRadius, paint);

        // With 9 ticks each step is about 27.8 degrees.
        float tickRotation = 250.0f / tickCount;

        // Neither loop draws: the first turns the canvas about 111.1 degrees, the next line turns
        // back 125, and the second loop turns a further 111.1 left, leaving -125, which the rotate
        // before the pointer cancels.
        for (int i = 0; i < tickCount / 2; i++) {
            canvas.rotate(tickRotation, width / 2, height / 2);
        }
        canvas.rotate(-tickRotation * tickCount / 2, width / 2, height / 2);
        for (int i = 0; i < tickCount / 2; i++) {
            canvas.rotate(-tickRotation, width / 2, height / 2);
        }

        // Drawing Pointer
        canvas.rotate(tickRotation * tickCount/2, width / 2, height / 2);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(20);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // Turning by left - 125 about the centre maps 0% to 125 degrees left of vertical, 50% to
        // straight up and 100% to 125 degrees right; the opposite rotate afterwards restores the
        // canvas for the caption.
        canvas.rotate(left - 125, width / 2, height / 2);
        // For height 600, drawingHeight is 494 and arcWidth / 2 is 12 by integer division, so the
        // pointer runs from y = 115 to y = 330, 30 px past the centre.
        canvas.drawLine(width / 2, (height / 2 - (drawingHeight/2) + arcWidth/2) + (arcPadding), width / 2, (height / 2 - hubRadius + 40), paint);
        canvas.rotate(-(left - 125), width / 2, height / 2);

        // Text of Value For Indicator
        float yPosition = (height/2) + drawingHeight/3;
        float startPoint = yPosition + 0;
        canvas.drawRect(width / 2 + 0, yPosition, width / 2 + 0, startPoint, paint);

        paint.setTextSize(textSize);
        paint.setColor(Color.WHITE);

        // The caption is centred by its measured width; its baseline is 40 px below the point a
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

        // EXACTLY uses the parent's size; any other mode uses ScreenUtil.getDefaultSize, whatever
        // limit the parent sets.
        if (widthMode == MeasureSpec.EXACTLY) {
            this.width = parentWidth;
        } else {
            this.width = ScreenUtil.getDefaultSize(this.context);
        }

        if(heightMode == MeasureSpec.EXACTLY) {
            this.height = parentHeight;
        } else {
            this.height = ScreenUtil.getDefaultSize(this.context);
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
