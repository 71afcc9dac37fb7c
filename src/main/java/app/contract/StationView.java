package app.contract;

import com.telrolio.glcxw.base.respmodels.ChargingPileBean;
import com.telrolio.glcxw.base.respmodels.CheckNumModel;
import com.telrolio.glcxw.base.respmodels.QueryStationInfoBO;

import java.util.List;

/**
 * View contract: charging-station views fed by ChargingPilePresenter. Java, as its Java and Kotlin
 * screens implement it with their own nullability of the lists and the station.
 */
public interface StationView {
    void showChargingPiles(List<ChargingPileBean.ChargingBean> list);

    void showStationInfo(QueryStationInfoBO result);

    void showEmpty();

    void showCheckNumbers(List<CheckNumModel> list);
}
