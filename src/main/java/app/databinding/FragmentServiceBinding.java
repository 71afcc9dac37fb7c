/*
 * Abstract binding base for a refreshable service list with three text views: an empty-state text,
 * a notice and an action. The constructor passes the component, root and field count to
 * ViewDataBinding, then stores each view once in a final field marked @NonNull.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class FragmentServiceBinding extends ViewDataBinding {

    // views
    @NonNull
    public final MaterialHeader header;
    @NonNull
    public final RefreshLoadMoreRecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final TextView noticeText;


    // The text views come in the order empty, notice, action, which differs from the field order.
    // A caller passing them in field order would swap noticeText and actionText.
    public FragmentServiceBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount,
                               @NonNull MaterialHeader header, @NonNull RefreshLoadMoreRecyclerView recyclerView,
                               @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView emptyText,
                               @NonNull TextView noticeText, @NonNull TextView actionText) {
        super(bindingComponent, root, localFieldCount);

        this.header = header;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.emptyText = emptyText;
        this.noticeText = noticeText;
        this.actionText = actionText;
    }

}
