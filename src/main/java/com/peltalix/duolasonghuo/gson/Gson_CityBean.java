/*
 * Gson model of one city record: its id, name and province id, all strings.
 */
package com.peltalix.duolasonghuo.gson;

/**
 * One city of the asset city.json.
 */
public class Gson_CityBean {
    private String id;
    private String name;
    private String province_id;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProvince_id() {
        return province_id;
    }
}
