// Stand-in for CounterView 1.2 (AnkitKiet/CounterView): holds only the members the app calls.
package edu.counterview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CounterView extends LinearLayout implements View.OnClickListener {
    private Button decButton;
    private TextView valueText;
    private Button incButton;
    private CounterListener listener;

    public CounterView(Context context) {
        super(context);
        init(context);
    }

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        decButton = new Button(context);
        decButton.setText("-");
        decButton.setContentDescription("decrease");
        decButton.setOnClickListener(this);
        valueText = new TextView(context);
        valueText.setGravity(Gravity.CENTER);
        valueText.setText("1");
        incButton = new Button(context);
        incButton.setText("+");
        incButton.setContentDescription("increase");
        incButton.setOnClickListener(this);
        addView(decButton);
        addView(valueText);
        addView(incButton);
    }

    public CounterView setStartCounterValue(String value) {
        valueText.setText(value);
        return this;
    }

    public CounterView setCounterListener(CounterListener listener) {
        this.listener = listener;
        return this;
    }

    public CounterView setColor(int leftColorRes, int rightColorRes, int textColorRes) {
        decButton.setBackgroundColor(getResources().getColor(leftColorRes));
        incButton.setBackgroundColor(getResources().getColor(rightColorRes));
        valueText.setTextColor(getResources().getColor(textColorRes));
        return this;
    }

    public String getCounterValue() {
        return valueText.getText().toString();
    }

    @Override
    public void onClick(View view) {
        int value = Integer.parseInt(getCounterValue());
        if (view == incButton) {
            String newValue = String.valueOf(value + 1);
            valueText.setText(newValue);
            if (listener != null) {
                listener.onIncClick(newValue);
            }
        } else if (view == decButton) {
            String newValue = String.valueOf(Math.max(1, value - 1));
            valueText.setText(newValue);
            if (listener != null) {
                listener.onDecClick(newValue);
            }
        }
    }
}
