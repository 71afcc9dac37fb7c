package cn.com.peltario;

/** The older home tab's "加油站" tile: places found for "加油站". */
public class GasStationActivity extends NearbyPlaceActivity {
    @Override
    protected String title() {
        return "加油站";
    }

    @Override
    protected String keyword() {
        return "加油站";
    }
}
