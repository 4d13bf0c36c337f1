// Stand-in for ChipCloud 3.0.5 (fiskurgit/ChipCloud): holds only the members the app calls.
package fisk.chipcloud;

public interface ChipListener {
    void chipCheckedChange(int index, boolean checked, boolean userClick);
}
