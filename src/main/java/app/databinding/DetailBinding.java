/*
 * Declares the abstract data binding base for a detail layout. The constructor hands
 * bindingComponent, root and localFieldCount to ViewDataBinding, then stores seventeen view
 * references, passed in a fixed order by a subclass, in public final fields. After construction
 * these fields never change, and the class adds no other methods.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.RoundImageView;

/**
 * Holds a button, seven row layouts, eight text views and an avatar, all set once in the
 * constructor.
 */
public abstract class DetailBinding extends ViewDataBinding {

    @NonNull
    public final Button button;

    @NonNull
    public final LinearLayout layoutFirst;

    @NonNull
    public final LinearLayout layoutSecond;

    @NonNull
    public final LinearLayout layoutThird;

    @NonNull
    public final LinearLayout layoutFourth;

    @NonNull
    public final LinearLayout layoutFifth;

    @NonNull
    public final LinearLayout layoutSixth;

    @NonNull
    public final LinearLayout layoutSeventh;

    /**
     * The text fields map in order from the eight TextView arguments, so textEighth comes from the
     * last one before the avatar.
     */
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

    @NonNull
    public final TextView textSixth;

    @NonNull
    public final TextView textSeventh;

    @NonNull
    public final TextView textEighth;

    /**
     * The avatar is the final constructor argument, after all eight TextView arguments.
     */
    @NonNull
    public final RoundImageView avatar;

    /**
     * Arguments are matched by position. Swapping two same-typed views compiles but binds the
     * wrong one.
     */
    public DetailBinding(Object bindingComponent, View root, int localFieldCount
            , Button btnLogout
            , LinearLayout layoutFirst
            , LinearLayout layoutSecond
            , LinearLayout layoutThird
            , LinearLayout layoutFourth
            , LinearLayout layoutFifth
            , LinearLayout layoutSixth
            , LinearLayout layoutSeventh
            , TextView textFirst
            , TextView textSecond
            , TextView textThird
            , TextView textFourth
            , TextView textFifth
            , TextView textSixth
            , TextView textSeventh
            , TextView textFiveth2
            , RoundImageView avatar) {
        // Java requires the super call first, so the base class has the root and field count
        // before any field is assigned.
        super(bindingComponent, root, localFieldCount);
        // The button field takes the btnLogout argument.
        button = btnLogout;
        // The @NonNull annotations are not checked here, so a null argument would be stored as is.
        // Callers must pass real views.
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.layoutFourth = layoutFourth;
        this.layoutFifth = layoutFifth;
        this.layoutSixth = layoutSixth;
        this.layoutSeventh = layoutSeventh;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.textFifth = textFifth;
        this.textSixth = textSixth;
        this.textSeventh = textSeventh;
        // The textEighth field takes the textFiveth2 argument.
        this.textEighth = textFiveth2;
        this.avatar = avatar;
    }
}
