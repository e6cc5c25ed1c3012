/*
 * Shows a fixed, sorted list of City entries with a side index bar for jumping to a letter.
 * loadCities builds and sorts the entries and attaches the adapter. initView wires the side bar,
 * whose callback scans the same cities list, so the list has to be loaded before the bar can find
 * anything.
 */
package com.fenvetix.shoudanmax.activityMax.bank;

import android.os.Bundle;
import android.widget.ListView;

import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.activityMax.bank.adapter.CityListAdapter;
import com.fenvetix.shoudanmax.activityMax.bank.entity.City;
import com.fenvetix.ui.component.SideBar;

import java.util.ArrayList;
import java.util.Collections;

public class BankListActivity extends AppBaseActivity {

    private ListView listView;
    private SideBar sideBar;
    private CityListAdapter cityAdapter;
    private ArrayList<City> cities;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        initView();
        loadCities();
    }

    private void loadCities() {

        cities = new ArrayList<City>();
        cities.add(new City("安徽", ""));
        cities.add(new City("上海", ""));
        cities.add(new City("大同", ""));
        cities.add(new City("北京", ""));
        cities.add(new City("杭州", ""));
        cities.add(new City("我家", ""));
        // Sorts by City's natural ordering, so the adapter and the side-bar scan see the same
        // order.
        Collections.sort(cities);

        cityAdapter = new CityListAdapter(cities, BankListActivity.this);

        listView.setAdapter(cityAdapter);
    }

    private void initView() {
        navigationBar.setTitle("支持银行列表");
        setNavigationBarWhiteTheme();
        listView = (ListView) findViewById(R.id.listView);
        sideBar = (SideBar) findViewById(R.id.side_bar);
        //设置右侧触摸监听
        sideBar.setOnStrSelectCallBack(new SideBar.OnStrSelectListener() {
            @Override
            public void onSelect(final int index, final String selectStr) {
                //该字母首次出现的位置
                for (int i = 0; i < cities.size(); i++) {
                    // The first entry whose letter matches, ignoring case, is scrolled to. If no
                    // entry matches, the list does not move.
                    if (selectStr.equalsIgnoreCase(cities.get(i).getLetter())) {
                        listView.setSelection(i);
                        return;
                    }
                }
            }
        });
    }
}
