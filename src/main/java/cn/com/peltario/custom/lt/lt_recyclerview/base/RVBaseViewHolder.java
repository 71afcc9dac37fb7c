/*
 * A cell holder that looks up views inside its item view once per id and keeps them in a
 * SparseArray; the typed getters only cast that result, so a wrong view type throws
 * ClassCastException.
 */
package cn.com.peltario.custom.lt.lt_recyclerview.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The holder of one cell: finds and caches the cell's views by id. */
public class RVBaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public RVBaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View v = views.get(id);
        // A null lookup result is stored too, so an id missing from the item is searched for again
        // on each call.
        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }
        return v;
    }

    public TextView getTextView(int id) {
        return (TextView) getView(id);
    }

    public ImageView getImageView(int id) {
        return (ImageView) getView(id);
    }

    public Button getButton(int id) {
        return (Button) getView(id);
    }

    public void setText(int id, CharSequence text) {
        getTextView(id).setText(text);
    }
}
