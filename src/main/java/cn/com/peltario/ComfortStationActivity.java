package cn.com.peltario;

/** The older home tab's "汽车保养" tile: places found for "汽车保养". */
public class ComfortStationActivity extends NearbyPlaceActivity {
    @Override
    protected String title() {
        return "汽车保养";
    }

    @Override
    protected String keyword() {
        return "汽车保养";
    }
}
