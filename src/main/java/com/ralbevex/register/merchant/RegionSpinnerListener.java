/*
 * Drives a three-level province, city and district spinner cascade from a tree of Region objects.
 * Selecting a province records it in the shared provinceHolder and fills the city spinner with
 * that province's children. It also attaches a city listener, which records the city and fills the
 * district spinner; the district listener then records the district. All three levels write into
 * the same provinceHolder.province, and the stored indexes are used to look up the regions list.
 */
package com.ralbevex.register.merchant;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.ralbevex.register.R;
import com.ralbevex.register.bean.Region;

import java.util.List;

public class RegionSpinnerListener implements AdapterView.OnItemSelectedListener {

    /**
     * 选择省 、 自选市 、 区县
     */
    public final MerchantRegisterActivity.ProvinceHolder provinceHolder;
    public final LinearLayout layout;
    public final Context context;
    /**
     * Raw list whose elements are cast to Region; its order must match the province spinner's,
     * because positions are used as indexes into it.
     */
    public final List regions;

    public RegionSpinnerListener(MerchantRegisterActivity.ProvinceHolder provinceHolder, LinearLayout layout, Context context, List regions) {
        this.provinceHolder = provinceHolder;
        this.layout = layout;
        this.context = context;
        this.regions = regions;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        Region province_bean = (Region) adapterView.getItemAtPosition(pos);
        // A new SelectedRegion on each province choice drops any earlier city and district
        // choices.
        this.provinceHolder.province = provinceHolder.new SelectedRegion();
        this.provinceHolder.province.name = province_bean.getName();
        this.provinceHolder.province.code = province_bean.getCode();
        this.provinceHolder.provinceIndex = pos;
        final Spinner citySpinner = (Spinner) this.layout.findViewById(R.id.city);

        // The city adapter is built from the chosen province's children, found through the index
        // stored just above.
        citySpinner.setAdapter(this.provinceHolder.new RegionAdapter(this.context, ((Region) this.regions.get(this.provinceHolder.provinceIndex)).getChildren(), null));
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                Region bean = (Region) adapterView.getItemAtPosition(pos);
                provinceHolder.province.getChild().code = bean.getCode();
                provinceHolder.province.getChild().name = bean.getName();

                // 区
                final Spinner regionSpinner = (Spinner) RegionSpinnerListener.this.layout.findViewById(R.id.region);

                // Stored before the lookups below, which read the district list through
                // provinceIndex and cityIndex.
                provinceHolder.cityIndex = pos;
                // When the chosen city has no districts (null or empty list), the district code
                // and name are set to empty strings so no district from an earlier city remains.
                if (((Region) RegionSpinnerListener.this.regions.get(provinceHolder.provinceIndex)).getChildren().get(provinceHolder.cityIndex).getChildren() == null || ((Region) RegionSpinnerListener.this.regions.get(provinceHolder.provinceIndex)).getChildren().get(provinceHolder.cityIndex).getChildren().size() == 0) {
                    provinceHolder.province.getChild().getChild().code = "";
                    provinceHolder.province.getChild().getChild().name = "";
                }
                // The district adapter gets the city's children even when that list is null or
                // empty.
                regionSpinner.setAdapter(provinceHolder.new RegionAdapter(RegionSpinnerListener.this.context, ((Region) RegionSpinnerListener.this.regions.get(provinceHolder.provinceIndex)).getChildren().get(provinceHolder.cityIndex).getChildren(), null));
                regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                        Region bean = (Region) adapterView.getItemAtPosition(pos);
                        // The deepest level writes into the child of the city record reached
                        // through province.getChild().
                        provinceHolder.province.getChild().getChild().code = bean.getCode();
                        provinceHolder.province.getChild().getChild().name = bean.getName();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Nothing is cleared when no province is selected; the last recorded selection stays.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
