// Stand-in for ChipCloud 3.0.5 (fiskurgit/ChipCloud): holds only the members the app calls.
package fisk.chipcloud;

import android.graphics.Color;

public class ChipCloudConfig {
    int checkedChipColor = Color.DKGRAY;
    int uncheckedChipColor = Color.LTGRAY;
    int checkedTextColor = Color.WHITE;
    int uncheckedTextColor = Color.BLACK;
    ChipCloud.SelectMode selectMode;
    boolean useInsetPadding;

    public ChipCloudConfig() {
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
