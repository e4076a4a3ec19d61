/*
 * Holds a function category's display label, which is also its string form.
 */
package unnamed;

public final class FunctionCategory {
    
    public String label;
    
    //Constructor
    private FunctionCategory(String name){
        this.label = name;
    }

    FunctionCategory(String name, byte b){
        this(name);
    }

    
    @Override
    public final String toString(){
        return this.label;
    }
}
