/*
 * Bundles an atomic reference, an atomic integer starting at zero and a plain monitor object, all
 * created together by the constructor.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class ConcurrencyHolder {
    private AtomicReference reference;
    private AtomicInteger counter;
    private Object lock;

    public ConcurrencyHolder() {
        this.reference = new AtomicReference();
        this.counter = new AtomicInteger();
        this.lock = new Object();
    }
}
