// Stand-in for Baidu search's SuggestionSearchOption (com.baidu.mapapi.search.sug).
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
    String keyword, city;
    boolean cityLimit;

    public SuggestionSearchOption keyword(String keyword) { this.keyword = keyword; return this; }
    public SuggestionSearchOption city(String city) { this.city = city; return this; }
    /**
     * Unread here, unlike Baidu, which limits suggestions to the city.
     */
    public SuggestionSearchOption citylimit(Boolean cityLimit) { this.cityLimit = cityLimit; return this; }
}
