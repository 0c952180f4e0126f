package android.support.v7.widget.b;

import android.support.v7.e.c;
import android.support.v7.widget.RecyclerView;

/**
 * Each callback passes its arguments unchanged to one method of the adapter given at construction.
 */
public abstract class a_2<T> extends c.b<T> {

    final RecyclerView.a_2 do__2;

    public a_2(RecyclerView.a_2 adapter) {
        this.do__2 = adapter;
    }

    @Override
    public void do__3(int position, int count) {
        this.do__2.for__3(position, count);
    }

    @Override
    public void if__2(int position, int count) {
        this.do__2.int__3(position, count);
    }

    @Override
    public void for_(int fromPosition, int toPosition) {
        this.do__2.if__5(fromPosition, toPosition);
    }

    @Override
    public void int_(int position, int count) {
        this.do__2.do__6(position, count);
    }
}
