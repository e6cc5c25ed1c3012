package region;

import com.ralbevex.register.bean.Region;

import java.util.List;

/** Receives the regions (provinces with their cities and districts) that a region request read. */
public interface RegionRequestCallback {
    void onRegionsParsed(List<Region> regions);
}
