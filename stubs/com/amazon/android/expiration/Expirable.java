package com.amazon.android.expiration;

import java.util.Date;

/**
 * Stand-in for the host framework's expiration base (com.amazon.android.expiration), written from
 * its callers in com.amazon.android.cache: an object that knows when it expires and what to do
 * then.
 */
public abstract class Expirable {

    public abstract Date getExpiration();

    protected abstract void doExpiration();
}
