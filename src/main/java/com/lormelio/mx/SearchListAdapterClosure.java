/*
 * A least-recently-used map of at most 20 entries, built for a SearchSummaryAdapter.
 */
package com.lormelio.mx;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.SearchSummaryAdapter;

public class SearchListAdapterClosure extends LinkedHashMap
{
    final SearchSummaryAdapter this$0;

    public SearchListAdapterClosure(SearchSummaryAdapter adapter)
    {
        // Access order is on, so every get moves an entry to the end. This makes the eldest entry
        // the least recently used.
        super(20, 0.75F, true);
        this$0 = adapter;
    }

    // keeps at most 20 entries, dropping the least recently accessed one
    @Override
    protected boolean removeEldestEntry(Map.Entry entry)
    {
        // LinkedHashMap calls this after every insertion: the 21st distinct key makes size 21, so
        // the eldest entry goes and the size is back to 20.
        return size() > 20;
    }
}
