/*
 * Shows two chained list dialogs built from parallel lists: provinces, cityNames and cityIds share
 * the province index, and each inner list shares the city index, so all three must line up entry
 * for entry or a pick reads the wrong city or goes out of range.
 */
package app.support;

import android.app.AlertDialog;
import android.content.Context;

import com.telrolio.glcxw.localbean.ProvinceBean;

import java.util.List;

import app.callback.PickResultListener;

/**
 * Two-step city picker: a list of provinces, then that province's cities. The listener hears the
 * province index, the picked city's id, its name and "province city".
 */
public class CityPicker {

    public static void show(Context context, List<ProvinceBean> provinces,
                            List<? extends List<String>> cityNames,
                            List<? extends List<Integer>> cityIds,
                            PickResultListener listener) {
        // String.valueOf turns a null province name into the text "null" rather than failing.
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(provinces.get(i).getProvinceName());
        }
        new AlertDialog.Builder(context)
                .setItems(names, (d, p) -> {
                    List<String> cities = cityNames.get(p);
                    new AlertDialog.Builder(context)
                            .setTitle(names[p])
                            .setItems(cities.toArray(new String[0]), (d2, c) -> {
                                // A null id reaches the listener as 0; for example, picking the
                                // third city of the first province reads cityIds.get(0).get(2).
                                Integer id = cityIds.get(p).get(c);
                                listener.onPicked(p, id == null ? 0 : id, cities.get(c), names[p] + " " + cities.get(c));
                            })
                            .show();
                })
                .show();
    }
}
