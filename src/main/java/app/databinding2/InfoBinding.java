package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds two images, four row layouts and five text views, all set once in the constructor.
 */
public abstract class InfoBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    @NonNull
    public final LinearLayout layoutFirst;

    @NonNull
    public final LinearLayout layoutSecond;

    @NonNull
    public final LinearLayout layoutThird;

    @NonNull
    public final LinearLayout layoutFourth;

    @NonNull
    public final TextView textFirst;

    @NonNull
    public final TextView textSecond;

    @NonNull
    public final TextView textThird;


    @NonNull
    public final TextView textFourth;

    @NonNull
    public final TextView textFifth;

    /**
     * Arguments are matched by position. Swapping two views of the same type still compiles but
     * binds the wrong view, so callers must follow this order.
     */
    public InfoBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView imageFirst
            , ImageView imageSecond
            , LinearLayout layoutFirst
            , LinearLayout layoutSecond
            , LinearLayout layoutThird
            , LinearLayout layoutFourth
            , TextView textFirst
            , TextView textSecond
            , TextView textThird
            , TextView textFourth
            , TextView textFifth
            , TextView textFifth2) {
        super(bindingComponent, root, localFieldCount);
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.layoutFourth = layoutFourth;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.textFifth = textFifth;

    }
}
