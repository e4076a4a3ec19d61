/*
 * Declares setters for double, int, string and boolean values, a flag, and second and third string
 * or boolean slots.
 */
package unnamed;

public interface StyleSetter
{
    void setDoubleValue(double val);

    void setIntValue(int val);

    void setStringValue(String val);

    void setBooleanValue(boolean val);

    void setFlag(boolean flag);

    void setSecondIntValue( int val );

    void setSecondStringValue(String s);

    void setSecondBooleanValue( boolean booleanValue );

    void setThirdStringValue( String name);
}
