/*
 * Holds the single refreshable message list of a message layout; subclasses pass it, with the
 * binding component, root view and observable field count, through the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;

public abstract class BaseMessageListBinding extends ViewDataBinding {
    public final RefreshLoadMoreRecyclerView allMessageRv;

    public BaseMessageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  RefreshLoadMoreRecyclerView allMessageRv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allMessageRv = allMessageRv;
    }
}
