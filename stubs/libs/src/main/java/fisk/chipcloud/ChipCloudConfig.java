// Stand-in for ChipCloud 3.0.5 (fiskurgit/ChipCloud): holds only the members the app calls.
package fisk.chipcloud;

import android.graphics.Color;
import android.graphics.Typeface;

public class ChipCloudConfig {
    Typeface typeface;
    int checkedChipColor = Color.DKGRAY;
    int uncheckedChipColor = Color.LTGRAY;
    int checkedTextColor = Color.WHITE;
    int uncheckedTextColor = Color.BLACK;
    ChipCloud.SelectMode selectMode = ChipCloud.SelectMode.multi;
    boolean useInsetPadding;

    public ChipCloudConfig() {
    }

    public ChipCloudConfig typeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public ChipCloudConfig checkedChipColor(int color) {
        this.checkedChipColor = color;
        return this;
    }

    public ChipCloudConfig uncheckedChipColor(int color) {
        this.uncheckedChipColor = color;
        return this;
    }

    public ChipCloudConfig checkedTextColor(int color) {
        this.checkedTextColor = color;
        return this;
    }

    public ChipCloudConfig uncheckedTextColor(int color) {
        this.uncheckedTextColor = color;
        return this;
    }

    public ChipCloudConfig selectMode(ChipCloud.SelectMode selectMode) {
        this.selectMode = selectMode;
        return this;
    }

    public ChipCloudConfig useInsetPadding(boolean useInsetPadding) {
        this.useInsetPadding = useInsetPadding;
        return this;
    }
}
