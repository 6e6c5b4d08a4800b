/*
 * Holds an address lookup reply that has its own code and desc fields instead of extending
 * BaseBeanMy. Its result list is nested three levels deep: provinces hold cities, cities hold
 * towns, and each level has a name and an id.
 */
package com.galvoro.app.entity;

import java.util.List;

/**
 * 解析地址
 */
public class ProvinceData {


    public List<ProvinceResultData> result;
    public String code;
    public String desc;


    public class ProvinceResultData {
        public String province;
        public String provinceid;
        public List<CitieResultData> cities;


    }

    public class CitieResultData {
        public String city;
        public String cityid;
        public List<TownResultData> towns;
    }

    public class TownResultData {

        public String town;
        public String townid;
    }

}
