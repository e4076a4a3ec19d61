/*
 * Access-ordered LinkedHashMap that evicts its least recently accessed entry whenever an insertion
 * takes it past 20 entries, a small LRU cache holding a SearchResultsAdapter reference.
 */
package com.lormelio.mx;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.SearchResultsAdapter;

// Access-ordered map that keeps at most 20 entries
public class SearchResultsListAdapterClosure extends LinkedHashMap
{
  final SearchResultsAdapter outer;
  
  public SearchResultsListAdapterClosure(SearchResultsAdapter paramSearchResultsAdapter)
  {
    super(20, 0.75F, true);
    outer = paramSearchResultsAdapter;
  }
  
  @Override
  protected boolean removeEldestEntry(Map.Entry paramEntry)
  {
    return size() > 20;
  }
}
