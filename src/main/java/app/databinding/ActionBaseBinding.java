/*
 * Abstract binding that holds four views of an action row as public final fields: a button, a
 * status image and two text views. The constructor sets each field once from its arguments.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActionBaseBinding extends ViewDataBinding {

    public final Button btnNext;

    public final ImageView ivStatus;

    public final TextView tvName;

    public final TextView tvSubtitle;

    /**
     * tvName and tvSubtitle are both TextViews, so a subclass that passes them in swapped order
     * still compiles and shows each text in the other view.
     */
    public ActionBaseBinding(Object bindingComponent, View view, int i, Button btnNext, ImageView ivStatus, TextView tvName,
                             TextView tvSubtitle) {
        super(bindingComponent, view, i);
        this.btnNext = btnNext;
        this.ivStatus = ivStatus;
        this.tvName = tvName;
        this.tvSubtitle = tvSubtitle;
    }
}
