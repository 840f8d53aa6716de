/*
 * getInstance hands every caller the same object, so a value set through a field setter such as
 * setMaxScale is seen by all later getters in the process. The SharedPrefs-backed pairs need no
 * shared state, because each setter writes its key and the matching getter reads it back. For
 * example, setPoint(7) followed by getPoint() returns 7 from any instance.
 */
package app.core.lib.common.data;

import com.wd.box.nishang.util.SharedPrefs;

/**
 * Process-wide settings holder. Scale, step, count and strength values live only in fields and
 * return to these defaults in a new instance. Point and the flags are read from and written to
 * SharedPrefs on every call.
 */
public class AppSettings {
    public static volatile AppSettings instance;
    public String label;
    /**
     * The default range runs from 26.0 to 35.0. setMinScale and setMaxScale store any value
     * without comparing the two, so setMinScale(40.0) leaves the minimum above the maximum.
     */
    public double maxScale = 35.0d;
    public double minScale = 26.0d;
    public int pointCount = 30;
    /**
     * The default steps grow from small to large: 1.1, 1.2 and 1.4. Their setters store any value.
     */
    public double smallStep = 1.1d;
    public double mediumStep = 1.2d;
    public double largeStep = 1.4d;
    public int pointLimit = 20;
    public float strength = 5.0f;

    /**
     * Double-checked locking. The field is volatile so other threads never see a partly built
     * instance, and at most one instance is created.
     */
    public static AppSettings getInstance() {
        if (instance == null) {
            synchronized (AppSettings.class) {
                // The second check stops a thread that waited on the lock from replacing the
                // instance another thread just built.
                if (instance == null) {
                    instance = new AppSettings();
                }
            }
        }
        return instance;
    }

    public int getPoint() {
        // Returns 0 until setPoint has stored a value.
        return SharedPrefs.getInt("point", 0);
    }

    public void setMediumStep(double mediumStep) {
        this.mediumStep = mediumStep;
    }

    public boolean isVibration() {
        return SharedPrefs.getFlag("vibration");
    }


    public void setStrength(float strength) {
        this.strength = strength;
    }

    /**
     * person_push, person_hide and science each have their own key, so setting one flag leaves the
     * others as they were.
     */
    public boolean isPersonPush() {
        return SharedPrefs.getBoolean("person_push");
    }

    public void setPersonPush(boolean personPush) {
        SharedPrefs.putBoolean("person_push", personPush);
    }

    public double getMinScale() {
        return this.minScale;
    }

    public String getLabel() {
        // A null label yields a fixed placeholder string rather than null.
        return this.label == null ? "未知" : this.label;
    }

    public void setVibration(boolean vibration) {
        SharedPrefs.putBoolean("vibration", vibration);
    }

    public double getLargeStep() {
        return this.largeStep;
    }

    public void setSmallStep(double smallStep) {
        this.smallStep = smallStep;
    }

    /**
     * Setting null makes getLabel return its placeholder again.
     */
    public void setLabel(String label) {
        this.label = label;
    }


    public void setScience(boolean science) {
        SharedPrefs.putBoolean("science", science);
    }




    public double getMaxScale() {
        return this.maxScale;
    }

    public int getPointCount() {
        return this.pointCount;
    }

    public void setPoint(int point) {
        SharedPrefs.putInt("point", point);
    }

    public void setLargeStep(double largeStep) {
        this.largeStep = largeStep;
    }

    public boolean isScience() {
        return SharedPrefs.getBoolean("science");
    }

    public void setMaxScale(double maxScale) {
        this.maxScale = maxScale;
    }

    public double getSmallStep() {
        return this.smallStep;
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }

    public void setMinScale(double minScale) {
        this.minScale = minScale;
    }


    public boolean isPersonHide() {
        return SharedPrefs.getBoolean("person_hide");
    }


    public void setPersonHide(boolean personHide) {
        SharedPrefs.putBoolean("person_hide", personHide);
    }



    public float getStrength() {
        return this.strength;
    }

    public double getMediumStep() {
        return this.mediumStep;
    }
}
