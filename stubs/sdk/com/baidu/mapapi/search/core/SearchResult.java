// Stand-in for Baidu search's SearchResult (com.baidu.mapapi.search.core): the base of every search
// answer, with its error code (RESULT_NOT_FOUND until a search finds something).
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
