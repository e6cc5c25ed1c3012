/*
 * Parses a region tree from an HTTP result and passes it to onRegionsParsed. The tree is read from
 * the G_MT_AREA array of retData: provinces, each with optional cities under children, each city
 * with optional districts under children. Every node supplies a code and a name. The callback runs
 * once per result, whether parsing succeeds or not.
 */
package bankcard;

import com.ralbevex.register.bean.Region;
import com.belrivio.net.http.HttpListener;
import com.belrivio.net.http.ResultServices;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import region.RegionRequestCallback;

public abstract class RegionCallback implements HttpListener, RegionRequestCallback {

    public String areaKey;

    /**
     * countryCode 1 leaves areaKey null; any other value, for example 86, sets it to G_MT_AREA.
     */
    public RegionCallback(int countryCode) {
        if (countryCode != 1) {
            areaKey = "G_MT_AREA";
        } else {
            areaKey = null;
        }
    }

    @Override
    public void onResult(ResultServices result) {
        // The list fills as parsing goes. If any step throws, such as getString on a node that
        // lacks code or name, the provinces completed before it are still delivered. The province
        // being built at that moment and all later ones are dropped.
        List<Region> regions = new ArrayList<Region>();
        try {
            JSONObject data = new JSONObject(result.retData);
            //=======地区code======
            if (data.has("G_MT_AREA")) {
                JSONArray provinces = data.getJSONArray("G_MT_AREA");
                for (int i = 0; i < provinces.length(); i++) {
                    JSONObject pro = provinces.getJSONObject(i);
                    String proCode = pro.getString("code");
                    String proName = pro.getString("name");

                    // Each node joins its parent list only after all of its children have been
                    // parsed. Its code and name are set after the children loop.
                    Region proRegion = new Region();
                    if (pro.has("children")) {
                        JSONArray citys = pro.getJSONArray("children");
                        for (int j = 0; j < citys.length(); j++) {
                            JSONObject city = citys.getJSONObject(j);
                            String cityCode = city.getString("code");
                            String cityName = city.getString("name");

                            Region cityRegion = new Region();
                            if (city.has("children")) {
                                JSONArray qus = city.getJSONArray("children");
                                for (int k = 0; k < qus.length(); k++) {
                                    JSONObject qu = qus.getJSONObject(k);
                                    String quCode = qu.getString("code");
                                    String quName = qu.getString("name");
                                    Region quRegion = new Region();
                                    quRegion.setCode(quCode);
                                    quRegion.setName(quName);
                                    cityRegion.getChildren().add(quRegion);
                                }
                            }

                            cityRegion.setCode(cityCode);
                            cityRegion.setName(cityName);
                            proRegion.getChildren().add(cityRegion);
                        }
                    }

                    proRegion.setCode(proCode);
                    proRegion.setName(proName);
                    regions.add(proRegion);
                }
            }
        } catch (Exception e) {
        }
        // Reached on every path, including failed requests or unparsable retData, which give an
        // empty list.
        onRegionsParsed(regions);
    }

    public abstract void onRegionsParsed(List<Region> regions);
}
