package cn.com.peltario.custom.lt.lt_recyclerview.callback;

/** A tap on a cell of an RvBaseAdapter list. */
public interface OnItemClick<T> {
    void ItemClick(int position, T item);
}
