/*
 * Draws a dial gauge: a 270-degree arc split into a filled part and a translucent remainder, a
 * centre hub, a pointer turned to match progress / max, and a centred caption under the hub.
 * onMeasure stores the view size in width and height, and onDraw takes every coordinate from those
 * fields, so drawing relies on a prior measure pass. setProgressAndMax and the style setters only
 * store values and call invalidate, so the change appears on the next draw rather than at once.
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

public class WifiPanelProgressView extends View {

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

    public WifiPanelProgressView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs, 0);
        this.context = mContext;

        // Colours and tick count come from indexes 2, 4 and 5 of the WifiPanelAttrs styleable,
        // with the literal defaults used when the layout leaves them out; the TypedArray is
        // recycled once read.
        TypedArray typedArray = mContext.obtainStyledAttributes(
                attrs,
                R.styleable.WifiPanelAttrs,
                0, 0);

        // Setting default values
        arcColor = typedArray.getColor(2, Color.parseColor("#FFFFFF"));
        pointerColor = typedArray.getColor(4, Color.parseColor("#E6E6E6"));
        tickCount = typedArray.getInt(5, 12);
        typedArray.recycle();

        // arcWidth is not read from attributes, so only setArcWidth can change it from 25.
        arcWidth = 25;
    }

    /**
     * A progress of 0 puts the pointer at the start of the arc and a progress equal to max puts it
     * at the end; values outside 0..max turn the pointer past the arc ends.
     */
    public final void setProgressAndMax(float progress, float max) {
        this.progress = progress;
        this.max = max;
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

        // The arc sits in a rectangle inset 53 px (50 padding plus 3) from each edge, so it is a
        // circle only when width equals height.
        RectF arcRect = new RectF(
                brushPadding + arcPadding,
                brushPadding + arcPadding,
                width - brushPadding - arcPadding,
                height - brushPadding - arcPadding);

        float drawingHeight = height - brushPadding - arcPadding - (brushPadding + arcPadding);

        // The fraction scales a 250-degree sweep: progress 40 of max 100 gives val 0.4, left 100
        // and right 150.
        float val = progress / max;
        float left = val * 250;
        float right = 250 - left;

        // At zero progress the active paint is plain white whatever arcColor is.
        if (val == 0) {
            paint.setColor(Color.WHITE);
        }

        // Angles run clockwise from 3 o'clock: an 11-degree cap at 135, the active part from 145
        // for left degrees, then the rest from 145 + left for right + 10 degrees, so the whole arc
        // ends at 405 and spans 270 degrees; with val 0.4 the active part covers 145 to 245.
        paint.setStrokeCap(Paint.Cap.ROUND);

        //Starting Arc
        canvas.drawArc(arcRect, 135, 11, false, paint);

        // Active Arc
        canvas.drawArc(arcRect, 145, left, false, paint);

        // Inactive Arc
        paint.setColor(Color.parseColor("#99FFFFFF"));
        // The remainder is white at alpha 0x99, about 60% opacity.
        canvas.drawArc(arcRect, 145 + left, right + 10, false, paint);

        //Ending Arc
        if(val==1)
            paint.setColor(arcColor);

        // A filled disc of radius 20 in arcColor, then the hub in pointerColor on top of it, marks
        // the centre.
        paint.setColor(arcColor);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(width/2,height/2,20,paint);

        //Drawing ticks
        paint.setColor(pointerColor);
        paint.setStrokeWidth(2);
        hubRadius = 10;

        canvas.drawCircle(width/2,height/2,hubRadius,paint);

        // Each tick step is 250 / tickCount degrees, about 20.8 with the default 12; the first
        // loop only turns the canvas and the next rotate turns it back 125 degrees.
        float tickRotation = 250.0f / tickCount;
        for(int i=0;i<tickCount/2;i++){
            canvas.rotate(tickRotation,width/2,height/2);
        }

        canvas.rotate(-tickRotation*tickCount/2,width/2,height/2);
        // Each step turns one more tick to the left about the centre and draws a zero-length
        // segment at the top edge (y = 0); across both loops and the two fixed 125-degree turns
        // the rotations cancel, so the pointer starts from an unrotated canvas.
        for(int i=0;i<tickCount/2;i++){
            canvas.rotate(-tickRotation,width/2,height/2);
            canvas.drawLine(width/2,0,width/2,0,paint);
        }

        //Drawing Pointer
        canvas.rotate(tickRotation*tickCount/2,width/2,height/2);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(20);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // Turning by left - 125 maps the fraction onto the arc: val 0 turns the pointer 125
        // degrees left of straight up, val 0.5 leaves it vertical at the arc midpoint (270), val 1
        // turns it 125 degrees right.
        canvas.rotate(left - 125, width / 2, height / 2);
        // For height 600, drawingHeight is 494, so the pointer runs from y = 300 - 247 + 12 + 50 =
        // 115 to 300 - 10 + 40 = 330, past the centre.
        canvas.drawLine(width / 2, (height / 2 - (drawingHeight/2) + arcWidth/2) + (arcPadding), width / 2, (height / 2 - hubRadius + 40), paint);
        canvas.rotate(-(left - 125), width / 2, height / 2);

        // Indicator value

        float yPosition = (height/2) + drawingHeight/3;
        float startPoint = yPosition + 0;
        canvas.drawRect(width / 2 + 0, yPosition, width / 2 + 0, startPoint, paint);

        paint.setTextSize(textSize);
        paint.setColor(Color.WHITE);

        // The caption is centred by its measured width; its baseline sits 40 px below a point a
        // third of drawingHeight under the centre, about 504.7 for height 600.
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

        // Only EXACTLY takes the parent's size; AT_MOST and UNSPECIFIED both use
        // ScreenUtil.getDefaultSize.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = parentWidth;
        } else {
            width = ScreenUtil.getDefaultSize(context);
        }

        if(heightMode == MeasureSpec.EXACTLY) {
            height = parentHeight;
        } else {
            height = ScreenUtil.getDefaultSize(context);
        }

        setMeasuredDimension(width, height);
    }


    /**
     * Each setter stores its value unchecked and calls invalidate so onDraw uses it on the next
     * pass.
     */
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
