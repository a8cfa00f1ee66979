// Stands in for AMap search SDK's PoiSearch.Query under its obfuscated name f: keyword, type and
// city; b(int) is setPageSize, a(int) setPageNum.
package com.amap.api.services.poisearch;

public class f {
    final String keyword;
    int pageSize = 20;
    int pageNum;

    /**
     * type and city are dropped here, unlike in the SDK's Query.
     */
    public f(String keyword, String type, String city) {
        this.keyword = keyword;
    }

    public void a(int pageNum) {
        this.pageNum = pageNum;
    }

    public void b(int pageSize) {
        this.pageSize = pageSize;
    }
}
