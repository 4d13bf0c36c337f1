package com.rd;

import android.support.annotation.Nullable;

import com.rd.a.a.b_2;

/**
 * Each incoming value is stored first, and only then is the optional listener told.
 */
public class a_2 implements b_2.a_2 {
    private com.rd.b.a_2 a;
    private com.rd.a.a_2 b;
    private a_3 c;

    /**
     * The listener may be null. In that case values are stored without notification.
     */
    a_2(@Nullable a_3 listener){
        this.c = listener;
        this.a = new com.rd.b.a_2();
        this.b = new com.rd.a.a_2(this.a.a(), this);
    }

    public com.rd.a.a_2 a() {
        return b;
    }

    @Override
    public void a(@Nullable com.rd.a.b.a_2 value) {
        a.a(value);

        if (c != null) {
            c.a();

        }
    }

    public com.rd.b.b.a_2 b() {
        return a.a();
    }

    public com.rd.b.a_2 c() {
        return a;
    }

    interface a_3 {
        void a();
    }
}
