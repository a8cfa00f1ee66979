// Stands in for AMap search SDK's PoiResult under its obfuscated name b_2: a() is getPageCount,
// b() getQuery, c() getPois, d() getSearchSuggestionCitys.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.c_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class b_2 {
    private final int pageCount;
    private final f query;
    private final ArrayList<PoiItem> pois;

    b_2(int pageCount, f query, ArrayList<PoiItem> pois) {
        this.pageCount = pageCount;
        this.query = query;
        this.pois = pois;
    }

    public int a() {
        return pageCount;
    }

    public f b() {
        return query;
    }

    public ArrayList<PoiItem> c() {
        return pois;
    }

    public List<c_2> d() {
        // Always empty here; the SDK suggests cities when a search finds nothing.
        return Collections.<c_2>emptyList();
    }
}
