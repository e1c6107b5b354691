/*
 * Three-level region picker shown as a list dialog. The Builder parses the region tree once from a
 * raw JSON resource and lists the provinces. Each tap goes through pick(), which appends the entry
 * to picked and lists its children; the third tap closes the dialog and reports province, city and
 * district. setProvince and setCity make those taps in advance, and the path line shows the picks
 * so far.
 */
package com.welrotro.app.cwc.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.base.BaseDialog;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.model.City;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 省市区选择对话框，地区数据在 raw/province.json
 */
public final class AddressDialog {

    public interface OnSelectListener {

        void onSelected(BaseDialog dialog, City province, City city, City district);
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView titleView;
        private final TextView pathView;
        private final ListView listView;
        private final List<City> provinces;
        /** 已选的省、市 */
        private final List<City> picked = new ArrayList<>();
        /**
         * The level now on screen. List positions index straight into it.
         */
        private List<City> shown;
        private OnSelectListener listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.address_dialog);
            titleView = findViewById(R.id.tv_address_title);
            pathView = findViewById(R.id.tv_address_path);
            listView = findViewById(R.id.lv_address_list);
            provinces = readCities(context);
            listView.setOnItemClickListener((parent, view, position, id) -> pick(shown.get(position)));
            showLevel(provinces);
        }

        /**
         * Any read or parse failure is rethrown unchecked, so a missing or malformed resource
         * makes the Builder constructor fail.
         */
        private static List<City> readCities(Context context) {
            try (InputStreamReader reader = new InputStreamReader(
                    context.getResources().openRawResource(R.raw.province), StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, new TypeToken<List<City>>() {}.getType());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        public Builder setTitle(String title) {
            titleView.setText(title);
            return this;
        }

        /** 预先选中省份 */
        public Builder setProvince(String name) {
            City city = find(provinces, name);
            // Only takes effect before any pick, so a second call, or a call after a tap, does
            // nothing.
            if (city != null && picked.isEmpty()) {
                pick(city);
            }
            return this;
        }

        /** 预先选中城市，需先选中省份 */
        public Builder setCity(String name) {
            // Searches the level on screen, so it only matches once a province is picked. Names
            // must match exactly.
            City city = find(shown, name);
            if (city != null && picked.size() == 1) {
                pick(city);
            }
            return this;
        }

        public Builder setListener(OnSelectListener listener) {
            this.listener = listener;
            return this;
        }

        private static City find(List<City> cities, String name) {
            if (cities == null || TextUtils.isEmpty(name)) {
                return null;
            }
            for (City city : cities) {
                if (city.getName().equals(name)) {
                    return city;
                }
            }
            return null;
        }

        private void pick(City city) {
            // The third pick is the district. It is not stored: the dialog is dismissed first, the
            // listener then gets both stored picks plus this entry, and picked stays at two.
            if (picked.size() == 2) {
                dismiss();
                if (listener != null) {
                    listener.onSelected(getDialog(), picked.get(0), picked.get(1), city);
                }
                return;
            }
            picked.add(city);
            // Example: after a province and then a city, picked holds two entries and the list
            // shows that city's districts.
            showLevel(city.getChildren());
        }

        private void showLevel(List<City> cities) {
            shown = cities;
            List<String> names = new ArrayList<>();
            for (City city : cities) {
                names.add(city.getName());
            }
            // A new adapter is made for each level, so positions always line up with shown.
            listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
            StringBuilder path = new StringBuilder();
            for (City city : picked) {
                // Example: with two picks, the path reads the province name and the city name,
                // each followed by " / ", and then the hint text.
                path.append(city.getName()).append(" / ");
            }
            pathView.setText(path.append(getContext().getString(R.string.address_hint)));
        }
    }
}
