/*
 * Paints a LinearLayout with a dark solid background overlaid by two patterns of faint white
 * diagonal stripes, one at 135 and one at 45 degrees, forming a crosshatch. initPaint builds one
 * striped gradient paint, and onDraw draws it twice across the whole view, changing the shader's
 * rotation between the two passes.
 */
package com.ralbetec.jalnoren;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.superdo.magina.autolayout.AutoLayout;

public class RatioLinearLayout extends LinearLayout {


    /**
     * The gradient runs from -11 to 11 units, so with the hard stop at 0.5 each stripe and each
     * gap is 11 units wide, repeating every 22 units.
     */
    private static final int GRADIENT_HALF_WIDTH = -11;
    private Paint paint;
    private LinearGradient gradientShader;
    private Matrix gradientMatrix;


    public RatioLinearLayout(Context context) {
        this(context, null);
    }

    public RatioLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    //初始化画笔
    private void initPaint() {
        //允许调用 onDraw方法
        setWillNotDraw(false);
        setBackgroundColor(0xff232323);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        //设置渐变
        gradientShader = new LinearGradient(GRADIENT_HALF_WIDTH * AutoLayout.getUnitSize(), 0, 11 * AutoLayout.getUnitSize(), 0,
                new int[]{0x10ffffff, 0x10ffffff, 0x00000000, 0x00000000}, new float[]{0, 0.5f, 0.5f, 1}, Shader.TileMode.REPEAT);
        // One matrix serves both passes; only its rotation changes.
        gradientMatrix = new Matrix();
        gradientMatrix.setRotate(135);
        gradientShader.setLocalMatrix(gradientMatrix);
        paint.setShader(gradientShader);
    }

    //绘制方法
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint != null) {
            // Reset to 135 on each draw because the previous draw left the matrix at 45.
            gradientMatrix.setRotate(135);
            gradientShader.setLocalMatrix(gradientMatrix);
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
            gradientMatrix.setRotate(45);
            gradientShader.setLocalMatrix(gradientMatrix);
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
        }
    }
}
