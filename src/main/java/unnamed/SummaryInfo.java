package unnamed;

import java.util.Date;

/**
 * Accessors for a fixed set of numbered number, text, date and flag fields. Only the first date
 * has a setter.
 */
public interface SummaryInfo {
    int firstNumber();

    String firstText();

    Date firstDate();

    void setDate(Date date);

    boolean firstFlag();

    int secondNumber();

    String secondText();

    Date secondDate();

    boolean secondFlag();

    int thirdNumber();

    String thirdText();

    boolean thirdFlag();

    int fourthNumber();

    String fourthText();

    int fifthNumber();

    String fifthText();

    int sixthNumber();

    String sixthText();

    int seventhNumber();

    String seventhText();

    int eighthNumber();

    String eighthText();

    int ninthNumber();

    String ninthText();

    int tenthNumber();

    String tenthText();
}
