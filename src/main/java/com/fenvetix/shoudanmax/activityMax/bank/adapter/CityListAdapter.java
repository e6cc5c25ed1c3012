/*
 * Turns a list of City rows into list items, one TextView each, reusing recycled views. A row
 * whose letter differs from the row above shows that letter as a heading line above its name, so
 * rows of one letter must sit together, as City.compareTo orders them.
 */
package com.fenvetix.shoudanmax.activityMax.bank.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvetix.shoudanmax.activityMax.bank.entity.City;

import java.util.List;

/** The bank list's rows: each shows its name, the first row of a letter shows the letter above it. */
public class CityListAdapter extends BaseAdapter {

    private final List<City> cities;
    private final Context context;

    public CityListAdapter(List<City> cities, Context context) {
        this.cities = cities;
        this.context = context;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a TextView is reused as convertView; anything else gets a fresh view, and either
        // way the text and padding below are set anew.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        City city = cities.get(position);
        // Position 0 always gets a heading. For the rows A/Anhui, A/Aomen, B/Beijing, positions 0
        // and 2 show a heading and position 1 does not.
        boolean first = position == 0 || !city.getLetter().equals(cities.get(position - 1).getLetter());
        view.setText(first ? city.getLetter() + "\n" + city.getName() : city.getName());
        view.setPadding(32, 24, 32, 24);
        return view;
    }
}
