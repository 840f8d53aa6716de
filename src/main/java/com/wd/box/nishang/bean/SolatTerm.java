/*
 * Gson fills the fields from the solar-term list. Only selector has a setter, so it is the one
 * field that code can change after decoding.
 */
package com.wd.box.nishang.bean;

/**
 * One solar term of the solar-term API's list; selector marks the row the user tapped.
 */
public class SolatTerm {
    private int jieqiid;
    private String name;
    private String pic;
    private String time;
    private boolean selector;

    public int getJieqiid() {
        return jieqiid;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getTime() {
        return time;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }
}
