/*
 * Keeps the views of a toolbar list screen as final fields that the constructor sets: app bar,
 * centred title, two icons, a refreshable list and the root. Several views are renamed on the way
 * in: emptyImage becomes ivArrowDown, backImage becomes shareImage, recyclerView becomes
 * orderRecyclerView, and refreshLayout becomes swipeLayout. A caller must therefore follow the
 * parameter names rather than the field names.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class ToolbarBaseBinding extends ViewDataBinding {

    // views
    public final LinearLayout rootLayout;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final RefreshLoadMoreRecyclerView orderRecyclerView;
    @NonNull
    public final SmartRefreshLayout swipeLayout;
    @NonNull
    public final TextView tvCenterTitle;
    @NonNull
    public final ImageView ivArrowDown;
    @NonNull
    public final ImageView shareImage;


    // Arguments bind by position. emptyImage and backImage are both ImageViews, so a swapped call
    // compiles but puts the wrong view in ivArrowDown and shareImage.
    public ToolbarBaseBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount,
                              @NonNull MaterialHeader header, @NonNull ImageView emptyImage,
                              @NonNull ImageView backImage, @NonNull RefreshLoadMoreRecyclerView recyclerView,
                              @NonNull SmartRefreshLayout refreshLayout, @NonNull AppBarLayout appBar,
                              @NonNull LinearLayout rootLayout, @NonNull Toolbar toolbar,
                              @NonNull TextView titleText, @NonNull TextView tvEmpty) {
        super(bindingComponent, root, localFieldCount);

        this.ivArrowDown = emptyImage;
        this.shareImage = backImage;
        this.orderRecyclerView = recyclerView;
        this.swipeLayout = refreshLayout;
        this.appBar = appBar;
        this.rootLayout = rootLayout;
        // titleText is the view that callers later reach as tvCenterTitle.
        this.tvCenterTitle = titleText;
    }

}
