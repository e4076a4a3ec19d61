/*
 * Opens the inherited share service list with useTable set, before any lifecycle method runs.
 */
package com.lormelio.mx.tablet;

import com.lormelio.mx.remote.ShareServiceListActivity;

/**
 * The share service list as a table, for tablets.
 */
public class TabletShareServiceListActivity extends ShareServiceListActivity {

    public TabletShareServiceListActivity() {
        useTable = true;
    }
}
