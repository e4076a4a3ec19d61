/*
 * Mutable pair of integer width and height values.
 */
package unnamed;

public final class Dimensions {
    public int width;
    public int height;
    
    //constructor
    public Dimensions(int width, int height){
        this.width = width;
        this.height = height;
    }
}
