/*
 * Keeps one shared, lazily created holder for a list of provinces and a set of scale, step and
 * strength tuning numbers that any caller may read or overwrite directly.
 */
package app.core.lib.common.data;

import com.wd.box.nishang.bean.ZNAdressProvince;

import java.util.ArrayList;
import java.util.List;

public class ProvinceHolder {
    public static volatile ProvinceHolder instance;
    public List<ZNAdressProvince> provinces = new ArrayList<>();
    public float pointScale = 30.0f;
    public double largeStep = 1.4d;
    public float strength = 5.0f;
    public double minScale = 26.0d;
    public double maxScale = 35.0d;
    public double smallStep = 1.1d;

    public static ProvinceHolder getInstance() {
        if (instance == null) {
            synchronized (ProvinceHolder.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating a holder.
                if (instance == null) {
                    instance = new ProvinceHolder();
                }
            }
        }
        return instance;
    }


    public void setProvinces(List<ZNAdressProvince> provinces) {
        // Stores the caller's list itself, so later changes to that list show here; null is
        // accepted.
        this.provinces = provinces;
    }

    public List<ZNAdressProvince> getProvinces() {
        return this.provinces;
    }
}
