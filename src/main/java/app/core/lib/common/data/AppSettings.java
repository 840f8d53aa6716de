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
    public double maxScale = 35.0d;
    public double minScale = 26.0d;
    public int pointCount = 30;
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

    public void setMediumStep(double d) {
        this.mediumStep = d;
    }

    public boolean isVibration() {
        return SharedPrefs.getFlag("vibration");
    }


    public void setStrength(float f) {
        this.strength = f;
    }

    public boolean isPersonPush() {
        return SharedPrefs.getBoolean("person_push");
    }

    public void setPersonPush(boolean z) {
        SharedPrefs.putBoolean("person_push", z);
    }

    public double getMinScale() {
        return this.minScale;
    }

    public String getLabel() {
        // A null label yields a fixed placeholder string rather than null.
        return this.label == null ? "未知" : this.label;
    }

    public void setVibration(boolean z) {
        SharedPrefs.putBoolean("vibration", z);
    }

    public double getLargeStep() {
        return this.largeStep;
    }

    public void setSmallStep(double d) {
        this.smallStep = d;
    }

    public void setLabel(String str) {
        this.label = str;
    }


    public void setScience(boolean b) {
        SharedPrefs.putBoolean("science", b);
    }




    public double getMaxScale() {
        return this.maxScale;
    }

    public int getPointCount() {
        return this.pointCount;
    }

    public void setPoint(int i) {
        SharedPrefs.putInt("point", i);
    }

    public void setLargeStep(double d) {
        this.largeStep = d;
    }

    public boolean isScience() {
        return SharedPrefs.getBoolean("science");
    }

    public void setMaxScale(double d) {
        this.maxScale = d;
    }

    public double getSmallStep() {
        return this.smallStep;
    }

    public void setPointCount(int i) {
        this.pointCount = i;
    }

    public void setMinScale(double d) {
        this.minScale = d;
    }


    public boolean isPersonHide() {
        return SharedPrefs.getBoolean("person_hide");
    }


    public void setPersonHide(boolean z) {
        SharedPrefs.putBoolean("person_hide", z);
    }



    public float getStrength() {
        return this.strength;
    }

    public double getMediumStep() {
        return this.mediumStep;
    }
}
