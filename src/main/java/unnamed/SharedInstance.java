/*
 * Creates one shared instance on first use; synchronized so that concurrent first calls get the
 * same object.
 */
package unnamed;

public final class SharedInstance {

    private static SharedInstance instance;
    
    public static synchronized SharedInstance getInstance() {
        if(instance == null) {
            instance = new SharedInstance();
        }
        return instance;
    }
}
