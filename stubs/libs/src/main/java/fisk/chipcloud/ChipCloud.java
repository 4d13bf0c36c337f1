// Stand-in for ChipCloud 3.0.5 (fiskurgit/ChipCloud): holds only the members the app calls.
package fisk.chipcloud;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.util.List;

public class ChipCloud implements View.OnClickListener {

    /**
     * The library's SelectMode also has modes such as multi and required, which this stub lacks.
     */
    public enum SelectMode {
        single, none
    }

    private final Context context;
    private final ViewGroup layout;
    private final ChipCloudConfig config;
    private ChipListener listener;

    public ChipCloud(Context context, ViewGroup layout, ChipCloudConfig config) {
        this.context = context;
        this.layout = layout;
        this.config = config;
    }

    public void setListener(ChipListener listener) {
        this.listener = listener;
    }

    public <T> void addChips(List<T> objects) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) ((config.useInsetPadding ? 12 : 8) * density);
        for (T object : objects) {
            CheckedTextView chip = new CheckedTextView(context);
            chip.setText(object.toString());
            chip.setPadding(padding, padding / 2, padding, padding / 2);
            chip.setOnClickListener(this);
            layout.addView(chip);
            applyColors(chip, false);
        }
    }

    public void setChecked(int index) {
        if (config.selectMode == SelectMode.single) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (i != index) {
                    applyColors((CheckedTextView) layout.getChildAt(i), false);
                }
            }
        }
        applyColors((CheckedTextView) layout.getChildAt(index), true);
        if (listener != null) {
            listener.chipCheckedChange(index, true, false);
        }
    }

    public String getLabel(int index) {
        return ((TextView) layout.getChildAt(index)).getText().toString();
    }

    @Override
    public void onClick(View view) {
        if (config.selectMode == SelectMode.none) {
            return;
        }
        int index = layout.indexOfChild(view);
        CheckedTextView chip = (CheckedTextView) view;
        boolean checked = !chip.isChecked();
        for (int j = 0; j < layout.getChildCount(); j++) {
            CheckedTextView other = (CheckedTextView) layout.getChildAt(j);
            if (j != index && other.isChecked()) {
                applyColors(other, false);
                if (listener != null) {
                    listener.chipCheckedChange(j, false, false);
                }
            }
        }
        applyColors(chip, checked);
        if (listener != null) {
            listener.chipCheckedChange(index, checked, true);
        }
    }

    private void applyColors(CheckedTextView chip, boolean checked) {
        chip.setChecked(checked);
        chip.setBackgroundColor(checked ? config.checkedChipColor : config.uncheckedChipColor);
        chip.setTextColor(checked ? config.checkedTextColor : config.uncheckedTextColor);
    }
}
