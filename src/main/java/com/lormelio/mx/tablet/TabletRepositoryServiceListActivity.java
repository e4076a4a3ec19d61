/*
 * Opens the inherited repository service list with useTable set, in the constructor before any
 * lifecycle method runs.
 */
package com.lormelio.mx.tablet;

import com.lormelio.mx.remote.RepositoryServiceListActivity;

/**
 * The repository service list as a table, for tablets.
 */
public class TabletRepositoryServiceListActivity extends RepositoryServiceListActivity {

    public TabletRepositoryServiceListActivity() {
        useTable = true;
    }
}
