package cn.com.peltario;

/** The older home tab's "美食" tile: places found for "美食". */
public class DeliciousFoodActivity extends NearbyPlaceActivity {
    @Override
    protected String title() {
        return "美食";
    }

    @Override
    protected String keyword() {
        return "美食";
    }
}
