/*
 * Holder for RecyclerView rows that caches child view lookups by id and stores itself as the row
 * view's tag, which lets obtain recover an existing holder from a view.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description: RecyclerView的基础ViewHolder
 */
public class ListViewHolder extends RecyclerView.ViewHolder {
    public SparseArray<View> views;
    public View rootView;

    public static ListViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId) {
        // With no view, the layout is inflated and a new holder built. An untagged view also gets
        // a new holder. Otherwise the tag is returned as the holder, and the cast throws if the
        // tag holds another type.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            return new ListViewHolder(context, convertView);
        } else {
            if (convertView.getTag() == null) {
                return new ListViewHolder(context, convertView);
            } else {
                return (ListViewHolder) convertView.getTag();
            }
        }
    }

    public ListViewHolder(Context context, View rowView) {
        super(rowView);
        this.rootView = rowView;
        this.views = new SparseArray<>();
        // obtain reads this tag back to reuse the holder.
        this.rootView.setTag(this);
    }

    public <T extends View> T getView(int viewID) {
        View view = views.get(viewID);
        // Only the first lookup for an id searches the tree. A missing id is cached as null, so it
        // is searched again on the next call.
        if (view == null) {
            view = rootView.findViewById(viewID);
            views.put(viewID, view);
        }
        return (T) view;
    }
}
