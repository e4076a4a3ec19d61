package com.lormelio.mx.tablet;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.SearchSummaryAdapter2;

/**
 * Access-ordered map that keeps at most 20 entries, dropping the least recently used one.
 */
public class TableSearchListAdapterClosure extends LinkedHashMap
{
  final SearchSummaryAdapter2 adapter;

  public TableSearchListAdapterClosure(SearchSummaryAdapter2 adapter)
  {
    // Access order is true, so reads move entries to the newest end; an initial capacity of 20
    // matches the limit.
    super(20, 0.75F, true);
    this.adapter = adapter;
  }

  @Override
  protected boolean removeEldestEntry(Map.Entry entry)
  {
    // Runs after each insert, so the map holds at most 20 entries and the 21st put evicts the
    // least recently accessed one.
    return size() > 20;
  }
}
