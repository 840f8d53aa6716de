package com.wd.box.nishang.bean;

/**
 * A province of the address list held by ProvinceHolder.
 */
public class ZNAdressProvince {
}
