// Stand-in for CounterView 1.2 (AnkitKiet/CounterView): holds only the members the app calls.
package edu.counterview;

public interface CounterListener {
    void onIncClick(String value);

    void onDecClick(String value);
}
