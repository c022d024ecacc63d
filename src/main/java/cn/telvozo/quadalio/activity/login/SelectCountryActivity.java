/*
 * Fills a list from the country_codes string array. On a tap it splits the tapped entry back into
 * name and prefix, posts them as a CountryDetailEntity on the application bus, and closes. The
 * pick travels only through the bus and never through setResult, so the opening screen must listen
 * on the bus to receive it.
 */
package cn.telvozo.quadalio.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.entity.login.CountryDetailEntity;

/**
 * The country and region list of the phone screens (R.array.country_codes: "name,+prefix"), each
 * shown with its mobile prefix. A tap posts the pick as a CountryDetailEntity on the app bus, which
 * the phone screens hear, and closes the list.
 */
public class SelectCountryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        ((TextView) findViewById(R.id.tv_plain_title)).setText(R.string.title_select_country);
        findViewById(R.id.rl_plain_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Kept final so the click listener can read the raw "name,+prefix" entries; rows holds
        // only the display text.
        final String[] countries = getResources().getStringArray(R.array.country_codes);
        String[] rows = new String[countries.length];
        for (int i = 0; i < countries.length; i++) {
            // An entry such as "Name,+12" shows as "Name  +12"; rows keeps the same order and
            // length as countries, which the tap handler depends on.
            rows[i] = countries[i].replace(",", "  ");
        }
        ListView list = findViewById(R.id.lv_country);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes countries directly because it lines up with rows; "Name,+12"
                // gives country[0] "Name" and country[1] "+12".
                String[] country = countries[position].split(",");
                CountryDetailEntity entity = new CountryDetailEntity();
                entity.setCountry(country[0]);
                entity.setMobile_prefix(country[1]);
                // The pick leaves only through the bus; finish() then closes the list without an
                // activity result.
                MyApplication.getBus().post(entity);
                finish();
            }
        });
    }
}
