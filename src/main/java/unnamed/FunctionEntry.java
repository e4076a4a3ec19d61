/*
 * A catalog function: its name, its category, its syntax with list separators applied and an
 * optional localized description, filled in during catalog loading.
 */
package unnamed;

public final class FunctionEntry {
    public String syntax;
    public String description;
    public String name;
    FunctionCategory category;
    
    //Constructor
    public FunctionEntry(String functionName, FunctionCategory category){
        this.name = functionName;
        this.category = category;
    }
    
    public static FunctionCategory newCategory(String label){
        return new FunctionCategory(label, (byte) 0);
    }
    
    @Override
    public final String toString(){
        return this.name;
    }
}
