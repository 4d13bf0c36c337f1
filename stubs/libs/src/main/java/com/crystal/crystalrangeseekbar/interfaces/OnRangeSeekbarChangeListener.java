// Stand-in for CrystalRangeSeekbar 1.1.3 (com.crystal.crystalrangeseekbar): holds only the members the app calls.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
