package unnamed;

/**
 * Receives the chosen name and decides whether the save button may be enabled.
 */
public interface RenameCallback
{
    /**
     * Sets the name of the modified file that will replace the original file.
     *
     * @param name The name of the replacement file
     */
    public void setName(String name);

    /**
     * Runs the validation to see if the new file name is valid
     *
     * @return true if the name is valid, false otherwise
     */
    public boolean isNameValid();
}
