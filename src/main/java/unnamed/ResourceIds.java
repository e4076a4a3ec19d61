/*
 * Resolves resource ids by name at runtime through reflection on the generated R inner classes,
 * for example com.qo.android.R$string, or on android.R for system ids. Each typed method passes
 * its class name to resourceId or systemResourceId, which read a static int field. A missing name
 * is logged and yields -1, or an empty array for styleableIds.
 */
package unnamed;

public final class ResourceIds
{
    private static String resourcePackage = "com.qo.android";
    
    // put here any type of resource as follows
    // drawable
    public static int drawableId(String id)
    {
        return resourceId("drawable", id);
    }
    
    
    private static int resourceId(String parentClassName, String id) {
        int result = -1;
        try {
            // Example: stringId("Save") loads class "com.qo.android.R$string" and reads its field
            // named Save.
            Class<?> resourcesIdsClass = Class.forName(resourcePackage + ".R$" + parentClassName);
    
            // getInt(null) reads a static field, so no instance is needed.
            result = resourcesIdsClass.getDeclaredField(id).getInt(null);
        } catch (NoSuchFieldException e) {
            // Only the name and class are logged; result stays -1.
            AppLog.errorMessage("Resource '" + id + "' not found in '" + parentClassName + "'");
        } catch (Exception e) {
            // Any other reflection failure, such as a missing R class, is logged, and -1 is still
            // returned.
            AppLog.logException(e);
        }
        return result;
    }

    
    public static String getResourcePackage()
    {
        return resourcePackage;
    }
// styleable
    public static int[] styleableIds(String id)
    {
        final String parentClassName = "styleable";
        int[] result = {};
        try {
            Class<?> resourcesIdsClass = Class.forName(resourcePackage + ".R$" + parentClassName);
    
            // Styleable entries are int[] fields, so the value is fetched with get and cast
            // instead of getInt.
            result = (int[]) resourcesIdsClass.getDeclaredField(id).get(null);
        } catch (NoSuchFieldException e) {
            AppLog.errorMessage("Resource '" + id + "' not found in '" + parentClassName + "'");
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return result;

    }
// layout
    public static int layoutId(String id)
    {
        
            return resourceId("layout", id);
        
    }
    
    
    private static int systemResourceId(String parentClassName, String id) {
        int result = -1;
    
        try {
            // The platform's own android.R is used here, not the application package.
            Class<?> resourcesIdsClass = Class.forName("android.R$" + parentClassName);
            result = resourcesIdsClass.getDeclaredField(id).getInt(null);
    
        } catch (NoSuchFieldException e) {
            AppLog.errorMessage("System resource '" + id + "' not found in '" + parentClassName + "'");
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return result;
    }
  
    public static int stringId(String id)
    {
        return resourceId("string", id);
    }
    
    public static int systemStringId(String id)
    {
        return systemResourceId("string", id);
    }
    
    
    
    public static int viewId(String id)
    {
        return resourceId("id", id);
    }
    
    /**
     * Same lookup as viewId, in the "id" class.
     */
    public static int controlId(String id)
    {
        return resourceId("id", id);
    }
    
    
    public static int rawId(String id)
    {
        return resourceId("raw", id);
    }
  
    
    public static int colorId(String id)
    {
        return resourceId("color", id);
    }
    
    
    public static int xmlId(String id)
    {
        return resourceId("xml", id);
    }
    
    
    public static int arrayId(String id)
    {
        return resourceId("array", id);
    }
    
    
    public static int styleId(String id)
    {
        return resourceId("style", id);
    }
    
    
    public static int integerId(String id)
    {
        return resourceId("integer", id);
    }


    public static int menuId(String id)
    {
        return resourceId("menu", id);
    }


    public static int styleableId(String id)
    {
        // Reads a single int styleable field, such as an attribute index, rather than the array
        // that styleableIds returns.
        return resourceId("styleable", id);
    }

    

}
