/*
 * Makes a new, unstarted thread for each runnable and names it QP-imageloader.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class ImageLoaderThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable r) {
        Thread newThread = new Thread(r);
        newThread.setName("QP-imageloader");
        return newThread;
    }

}
