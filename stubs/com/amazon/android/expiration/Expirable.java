package com.amazon.android.expiration;

import java.util.Date;

/**
 * Stand-in for the Kiwi framework's expiration base class (not served by any registry): an object
 * that expires at a moment in time and handles its own expiration.
 */
public abstract class Expirable {

    /** @return moment in time when the object expires. */
    public abstract Date getExpiration();

    /** Called when the expiration moment has passed. */
    protected abstract void doExpiration();
}
