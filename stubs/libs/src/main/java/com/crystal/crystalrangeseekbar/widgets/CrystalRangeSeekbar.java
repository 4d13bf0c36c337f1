// Stand-in for CrystalRangeSeekbar 1.1.3 (com.crystal.crystalrangeseekbar): holds only the members the app calls.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.R;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue = 0;
    private float maxValue = 100;
    private int selectedMin;
    private int selectedMax;
    private float radius;
    private boolean draggingMin;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Unlike the library, which also reads XML attributes such as steps, gap and the bar
            // and thumb colours, this stub reads only min_value and max_value, so the other
            // attributes have no effect.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CrystalRangeSeekbar);
            minValue = array.getFloat(R.styleable.CrystalRangeSeekbar_min_value, 0);
            maxValue = array.getFloat(R.styleable.CrystalRangeSeekbar_max_value, 100);
            array.recycle();
        }
        selectedMin = (int) minValue;
        selectedMax = (int) maxValue;
        radius = 10 * getResources().getDisplayMetrics().density;
    }

    /**
     * This is always an Integer here, and touches round it to a whole number; the library's
     * data_type attribute, which picks the Number type, is not read.
     */
    public Number getSelectedMinValue() {
        return selectedMin;
    }

    public Number getSelectedMaxValue() {
        return selectedMax;
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (radius * 2) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    private float left() {
        return getPaddingLeft() + radius;
    }

    private float barWidth() {
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * radius);
    }

    private float valueToX(float value) {
        if (maxValue == minValue) {
            return left();
        }
        return left() + (value - minValue) / (maxValue - minValue) * barWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left(), y, left() + barWidth(), y, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(valueToX(selectedMin), y, valueToX(selectedMax), y, paint);
        canvas.drawCircle(valueToX(selectedMin), y, radius, paint);
        canvas.drawCircle(valueToX(selectedMax), y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float fraction = Math.min(1, Math.max(0, (x - left()) / barWidth()));
        int value = Math.round(minValue + fraction * (maxValue - minValue));
        if (action == MotionEvent.ACTION_DOWN) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            float toMin = Math.abs(x - valueToX(selectedMin));
            float toMax = Math.abs(x - valueToX(selectedMax));
            draggingMin = toMin < toMax || (toMin == toMax && value <= selectedMin);
        }
        if (draggingMin) {
            selectedMin = Math.min(value, selectedMax);
        } else {
            selectedMax = Math.max(value, selectedMin);
        }
        invalidate();
        if (listener != null) {
            listener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
        return true;
    }
}
