/*
 * Converts a list override level through the inherited conversion, then overwrites the level's
 * start with the override's own start value.
 */
package unnamed;

public final class OverrideListLevelConverter
    extends ListLevelConverter
{

    public OverrideListLevelConverter(ParseContext2 context, ParseContext partReader)
    {
        super(context, partReader);
    }


    public final void convertOverrideLevel(ParagraphListRef source)
    {
        convertLevel(source.getLevelFormat());
     
        listLevel.setStart(source.getStartAt());
    }


}
