/*
 * A PagerAdapter that builds each card page in code from the CardItem at that position and
 * remembers the live CardView for each position, so a transformer or caller can reach the card on
 * screen. items and views grow together in addCardItem and stay the same length.
 */
package cn.com.peltario.custom.viewPage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** Pages of tour cards (picture and title on a CardView) for the card pager. */
public class CardPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<CardItem> items = new ArrayList<>();
    private final List<CardView> views = new ArrayList<>();

    public CardPagerAdapter(Context context) {
        this.context = context;
    }

    public void addCardItem(CardItem item) {
        items.add(item);
        // A null slot keeps views index-aligned with items until instantiateItem fills it.
        views.add(null);
    }

    /** The card shown at a position (null until it is created). */
    public CardView getCardViewAt(int position) {
        return position >= 0 && position < views.size() ? views.get(position) : null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CardView card = new CardView(context);
        // An 8dp corner radius in pixels, for example 16px at density 2.
        card.setRadius(8 * context.getResources().getDisplayMetrics().density);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(items.get(position).getImageRes());
        // The picture takes all the height left after the title.
        column.addView(image, new LinearLayout.LayoutParams(-1, 0, 1f));
        TextView title = new TextView(context);
        title.setText(items.get(position).getTitle());
        // The padding is in raw pixels, not dp.
        title.setPadding(16, 8, 16, 8);
        column.addView(title);
        card.addView(column);
        container.addView(card);
        views.set(position, card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The slot goes back to null when the pager drops the page, so getCardViewAt returns only
        // cards that are still attached.
        views.set(position, null);
    }
}
