/*
 * Lets the user pick a number format for the first selected cell and hands the resulting format
 * pattern to a TextListener. The constructor builds a category dropdown and a second popup;
 * onItemSelected inflates a panel of selectors for the chosen category, wires one shared listener
 * to them and shows the panel. updatePreview copies the selector state into the shared CellFormat,
 * derives a pattern (directly or through formatFor), briefly applies it to the cell renderer to
 * render preview text, and then restores the cell. The done button runs the same derivation and
 * submits the pattern, while the General and Text categories submit at once without a panel. The
 * selector fields are assigned in onItemSelected, so updatePreview and onClick depend on a
 * category having been selected first.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qo.android.quickcommon.toolbox.QOSelectorView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Provides format selection panel for a selected cell.
 */
public final class NumberFormatPanel implements
        // Listens dropdown selections.
        ItemSelectionListener, View.OnClickListener {

    /*
     * Live components in use.
     */

    private ToolboxPopup dropdown;
    /**
     * Popup that hosts the inflated per-category panel through setContent. Unlike the dropdown, it
     * is built without an item listener.
     */
    private ToolboxPopup toolbar;

    /**
     * Container whose context and resources are used for inflation, adapters, string arrays and
     * the device locale.
     */
    private View root;
    /**
     * Receives every finished pattern through onTextSubmitted. The constructor also casts it to
     * SheetController to reach the sheet model.
     */
    private TextListener textListener;
    private LayoutInflater mMenuInflater;
    /**
     * Renderer of the first cell in the sheet selection. updatePreview swaps its format
     * temporarily, and a null value turns updatePreview into a no-op.
     */
    private CellRenderer cellModel;

    /*
     * Components for saving current settings.
     */

    CellFormat formatSpec;
    /**
     * Initialised from the spec's type, not from its formatIndex.
     */
    private int formatIndex = -1;
    private String formatCode;
    /**
     * Category id chosen last in onItemSelected: 0 is general, 8 is text, and 1 to 7 open a panel.
     * The switches in updatePreview and onClick branch on it, and it is 0 until the first
     * selection.
     */
    private int formatType;

    /*
     * Components referenced inside interactions
     */

    private TextView preview;
    /**
     * Its selected index is used directly as a count of decimal places, from 0 to 30. It is
     * reassigned whenever a panel with a decimal row is inflated.
     */
    QOSelectorView decimalPlaces;
    /**
     * Assigned only for category 1. updatePreview and onClick read it only in that category.
     */
    CheckBox useSeparator;
    /**
     * Its index, from 0 to 3, picks one of the four negative-number styles that updateSamples
     * builds. The same index is stored as the spec's variant.
     */
    QOSelectorView negativeNumbers;

    /**
     * Its index points into the keys of localeMap. Index 1 is the current-locale option, and
     * isSymbolLeading reads that as a leading symbol.
     */
    QOSelectorView symbol;

    /**
     * Maps each symbol selector entry to its CurrencyOption, in insertion order. That order is
     * also the adapter order, so a selected index leads back to its option by key.
     */
    private LinkedHashMap localeMap;

    /**
     * Its index points into ExcelFormats.dateFormats, because the sample list is built with the
     * same indexes.
     */
    QOSelectorView dateType;
    /**
     * Its index points into ExcelFormats.timeFormats, following the same rule as dateType.
     */
    QOSelectorView timeType;

    /*
     * Sample for date and time formats.
     */

    private static final Date SAMPLE_DATE = new GregorianCalendar(2009, 11, 7,
            13, 30, 552).getTime();

    /**
     * Creates the panel to be listed inside root.
     *
     * @param root       the container holding this panel
     * @param callback   the handler that receives the chosen format
     * @param formatSpec the format settings of the selected cell
     */
    public NumberFormatPanel(final View root,
                             final TextListener callback,
                             final CellFormat formatSpec) {

        this.root = root;
        this.textListener = callback;
        this.formatSpec = formatSpec;
        // The spec's type is copied here, not its formatIndex.
        formatIndex = this.formatSpec.type;
        formatCode = formatSpec.formatCode;

        if (formatSpec.currencyCode.equals("\u20A9")) {
            this.formatSpec.currencyCode = "\uffe6";
            String tmp = this.formatSpec.currencyText;
            this.formatSpec.currencyText = tmp.replace("\u20A9", "\uffe6");
        }

        // The callback must be a SheetController, or the cast throws ClassCastException. The
        // preview target is the cell at the selection's first row and first column.
        cellModel =
                ((SheetController) callback).getSheetModel().
                        getCellView(((SheetController) callback).getSheetModel().getSelectionFirstRow(),
                                ((SheetController) callback).getSheetModel().getSelectionFirstColumn());

        // The inflater is needed later by onItemSelected and createTimeView to build each category
        // panel.
        mMenuInflater = (LayoutInflater) root.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // setUpDropdown also sets the LocaleCodes default locale from the device configuration,
        // before any locale id is computed.
        setUpDropdown();
        // Uses the same layout resources as the dropdown, with a null listener, because this popup
        // only shows content supplied by setContent.
        toolbar = new ToolboxPopup(this.root, null,
                new ToolboxLayout(
                        ResourceIds.layoutId("ged_actionbar_dd_layout"),
                        ResourceIds.layoutId("ged_actionbar_dd_item_layout"),
                        ResourceIds.drawableId("ged_actionbar_devider"),
                        ResourceIds.layoutId("sm_toolbar_custom_view"),
                        ResourceIds.drawableId("ged_actionbar_dd_quicksheet_arrow"),
                        android.R.color.transparent), null);
        toolbar.setScrollerBackground(ResourceIds.drawableId("ged_actionbar_dd_quicksheet_background"));

    }

    /**
     * Look up a locale by symbol display name.
     *
     * @return the locale id, or -1 if no locale matches
     */
    private static int findLocaleIndex(Context context, String symbol) {

        // If the platform returns no locales, l stays null and the method returns -1 without any
        // comparison.
        Locale[] locales = Locale.getAvailableLocales();
        Locale l = null;
        if (locales != null) {
            /*
             * Handle the generic currency name in current region.
             */
            if (symbol.equals(
                    DecimalFormat.getInstance(
                            context.getResources().getConfiguration().locale).
                            getCurrency().getSymbol())) {
                // The exact currency symbol of the device locale is mapped to the device locale
                // itself, without scanning the other locales.
                l = context.getResources().getConfiguration().locale;
            } else {
                // Otherwise each locale produces the text "<symbol> <display name>", and the first
                // exact match wins. If getCurrencySymbol2 returned "€" for a locale displayed as
                // "French (France)", that locale would match only the input "€ French (France)".
                for (Locale locale : locales) {
                    String localeText = locale.getDisplayName();
                    String currencySymbol =
                            CurrencyUtils.getCurrencySymbol2(locale);
                    String timeFormat = currencySymbol + " " + localeText;
                    if (symbol.equals(timeFormat)) {
                        l = locale;
                        break; // Found it, stop iterating
                    }
                }
            }
        }

        // No match, or no locale list, gives -1. Callers pass that on as "no locale".
        if (l == null) {
            return -1;
        } else {
            // The matched locale is converted to the numeric id that the format builders and
            // LocaleCodes.categoryOf take.
            return LocaleCodes.lcidOf(l);
        }
    }

    /**
     * Creates and fills the time panel with formats and samples.
     *
     * @return the panel to display
     */
    private View createTimeView() {

        // Inflated without a parent, since the popup receives it through setContent.
        View view = mMenuInflater.inflate(ResourceIds.layoutId("ged_time_format_layout"), null);

        // Rebinds the shared preview field, so the next updatePreview writes into this panel.
        preview = (TextView) view.findViewById(ResourceIds.viewId("preview_item")).
                findViewById(ResourceIds.viewId("preview_value"));
        TextView tv = (TextView) view.findViewById(ResourceIds.viewId("time_item")).
                findViewById(ResourceIds.viewId("label"));
        tv.setText(ResourceIds.stringId("format_type"));
        timeType = (QOSelectorView) view.findViewById(ResourceIds.viewId("value"));
        timeType.setTitleResource(ResourceIds.stringId("format_time_type"));
        timeType.setOnClickListener(new DefaultClickListener(this));

        // One sample per time pattern at the same index, so the selected index leads straight back
        // to ExcelFormats.timeFormats.
        final String[] timeString = new String[ExcelFormats.timeFormats.size()];

        for (int i = 0; i < timeString.length; i++) {
            timeString[i] = ExcelFormats.formatTime(i, SAMPLE_DATE);
            /*
             * Elapsed hour formats show a fixed hour count in the sample.
             */
            if (((String) ExcelFormats.timeFormats.get(i)).contains("[h]")) {
                // For elapsed-hour patterns, everything before the first colon is replaced with a
                // fixed hour count. A formatted "1:30:00" becomes "37:30:00". The formatted text
                // must contain a colon, or substring(-1) throws.
                String hours = "37";
                timeString[i] = hours + timeString[i].
                        substring(timeString[i].indexOf(':'));
            }
        }

        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(root.getContext(),
                        android.R.layout.simple_spinner_item, timeString);
        adapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        timeType.setAdapter(adapter);

        // A negative result means the cell's current code is not in the list.
        int timeIndex =
                ExcelFormats.findTimeFormatIndex(formatSpec.formatCode);

        // An unknown code falls back to the first time pattern, so the selector always has a valid
        // selection.
        if (timeIndex < 0) {
            timeIndex = 0;
        }

        timeType.setSelectedIndex(timeIndex);
        return view;
    }

    /**
     * Builds the string representation for a format specification.
     *
     * @param formatSpec a previously created format object
     * @param withPrefix true if the currency symbol should be used as the prefix
     * @param context    the context used to find the current locale
     * @return the format descriptor
     */
    private static String formatFor(final CellFormat formatSpec,
                                    final boolean withPrefix,
                                    final Context context) {

        // Dispatches on the stored category. Cases 2 and 3 also overwrite formatSpec.currencyCode
        // as a side effect.
        int formatType = formatSpec.type;
        String code = formatSpec.formatCode;
        String pattern = null;

        switch (formatType) {
            case 1:
                // The spec's accounting flag is passed as the separator switch and variant as the
                // negative style.
                pattern =
                        ExcelFormats.buildNumberFormat(formatSpec.formatIndex,
                                formatSpec.accounting,
                                formatSpec.variant);
                break;
            case 2:
                /*
                 * Build a new pattern with current options.
                 */
                String currencyText = formatSpec.currencyText;
                // The currency text is split at its first space, and the part before it becomes
                // the code. "$ English (United States)" gives "$", and text with no space is used
                // whole.
                int pos = currencyText.indexOf(" ");
                if (pos != -1) {
                    String currencyCode = currencyText.substring(0, pos);
                    formatSpec.currencyCode = currencyCode;
                } else {
                    formatSpec.currencyCode = currencyText;
                }
                String currencySymbol = formatSpec.currencyCode.replace("\uffe6", "\u20A9");
                int lcid = findLocaleIndex(context,
                        currencyText.replace("\uffe6", "\u20A9"));

                pattern =
                        ExcelFormats.buildCurrencyFormat(formatSpec.formatIndex,
                                formatSpec.variant, currencySymbol,
                                withPrefix, lcid);
                break;
            case 3:
                currencyText = formatSpec.currencyText;
                pos = currencyText.indexOf(" ");
                if (pos != -1) {
                    String currencyCode = currencyText.substring(0, pos);
                    formatSpec.currencyCode = currencyCode;
                } else {
                    formatSpec.currencyCode = currencyText;
                }

                currencyText = formatSpec.currencyCode;

                lcid = findLocaleIndex(context, formatSpec.currencyText);

                pattern =
                        ExcelFormats.buildFormat(formatSpec.formatIndex,
                                formatSpec.variant, currencyText,
                                withPrefix, lcid);
                break;
            case 4:
                // A "General" code has no date pattern of its own, so the first date pattern is
                // used.
                if (code.equals("General")) {
                    pattern = (String) ExcelFormats.dateFormats.get(0);
                } else {
                    // Any other code is converted to its localized pattern.
                    pattern = ExcelFormats.toLocalizedPattern(formatSpec.formatCode);
                }
                break;
            case 5:
                if (code.equals("General")) {
                    // A "General" code falls back to the first time pattern.
                    pattern = (String) ExcelFormats.timeFormats.get(0);
                } else {
                    // Otherwise the display variant of the localized conversion is used.
                    pattern =
                            ExcelFormats.toLocalizedDisplayPattern(formatSpec.
                                    formatCode);
                }
                break;
            case 6:
                // formatIndex holds the number of decimal places here and in the scientific case.
                pattern = ExcelFormats.percentFormat(formatSpec.formatIndex);
                break;
            case 7:
                pattern = ExcelFormats.scientificFormat(formatSpec.formatIndex);
                break;
            case 8:
                pattern = ExcelFormats.textFormat();
                break;
            // Category 0 and any value outside 1 to 8 produce the general pattern.
            default:
                pattern = ExcelFormats.generalFormat();
                break;
        }

        return pattern;
    }

    /**
     * Prepares a list of samples with available options.
     *
     * @param precision       the number of digits appended to the sample value
     * @param negativeNumbers the index to pick an option for a negative number
     * @param currencyIndex   the currency symbol shown in the samples
     * @param lcid            the locale id of the currency, or -1 for none
     * @param formatType      the selected format type
     */
    private void updateSamples(
            final int precision,
            final int negativeNumbers,
            String currencyIndex,
            final int lcid,
            final int formatType) {

        // Whether the symbol goes before the number depends on the category that LocaleCodes
        // assigns to the locale id.
        boolean currencyOnFront;
        int currencyPosition =
                LocaleCodes.categoryOf(lcid);
        currencyOnFront =
                LocaleCodes.isSupportedCategory(currencyPosition);

        // Holds the digits 0 up to precision-1 as the sample's fraction. Precision 3 gives "012",
        // so the sample value is "-1234.012".
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < precision; i++) {
            buffer.append(i);
        }
        // The maximum fraction digits come from the decimal selector, not from precision. With
        // index 2 in an English (US) configuration, "-1234.012" formats as "-1,234.01".
        int decimalValue = decimalPlaces.getSelectedIndex();
        // One slot per negative-number style. The slot index is the value stored as variant.
        String[] mSampleString = new String[4];

        for (int i = 0; i < mSampleString.length; i++) {

            // Each slot gets a new formatter with identical settings, so all four start as the
            // same signed string.
            NumberFormat df =
                    NumberFormat.getInstance(root.getContext().getResources()
                            .getConfiguration().locale);

            // Without a cell renderer no number is formatted.
            if (cellModel != null) {
                if (formatType == 1) {
                    // Only the plain number category follows the separator checkbox. Other
                    // categories keep the formatter's default grouping.
                    df.setGroupingUsed(useSeparator.isChecked());
                }
                df.setMaximumFractionDigits(decimalValue);

                String sample = "-1234." + buffer.toString();

                // Parsed with Double.parseDouble, so the sample text must stay a plain decimal
                // literal.
                mSampleString[i] = df.format(Double.parseDouble(sample));
            }
        }

        // Without a locale id the symbol is dropped, and each sample shows only the number.
        if (lcid == -1) {
            currencyIndex = "";
        }

        // substring(1) removes the leading minus sign. With "$" and "-1,234.01" this gives "$
        // -1,234.01", "$1,234.01[Red]", "($1,234.01)" and "($1,234.01)[Red]".
        if (currencyOnFront) {
            mSampleString[0] = currencyIndex + " " + mSampleString[0];
            mSampleString[1] = currencyIndex +
                    mSampleString[1].substring(1) +
                    "[Red]";
            mSampleString[2] = "(" + currencyIndex +
                    mSampleString[2].substring(1) +
                    ")";
            mSampleString[3] = "(" + currencyIndex +
                    mSampleString[3].substring(1) +
                    ")[Red]";
        } else {
            // Trailing layout: the symbol follows the number, and red styles get surrounding
            // spaces. With "€" the second entry is "1,234.01 € [Red] ".
            mSampleString[0] = mSampleString[0] + " " + currencyIndex;
            mSampleString[1] = mSampleString[1].substring(1) + " " +
                    currencyIndex +
                    " [Red] ";
            mSampleString[2] =
                    "(" + mSampleString[2].substring(1) + currencyIndex + ")";
            mSampleString[3] = "(" + mSampleString[3].substring(1) +
                    currencyIndex +
                    ") [Red]";
        }

        // Replacing the adapter resets the list, so the requested style index is selected again
        // afterwards.
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(root.getContext(),
                        android.R.layout.simple_spinner_item, mSampleString);
        adapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        this.negativeNumbers.setAdapter(adapter);
        this.negativeNumbers.setSelectedIndex(negativeNumbers);
    }

    /**
     * Refreshes the negative number choices from the stored format settings.
     *
     * @param formatType the selected format type
     */
    private void refreshNegativeSample(final int formatType) {

        // Update the negative number samples.
        updateSamples(formatSpec.formatIndex, formatSpec.variant, "", -1, formatType);

        // Samples were built from the stored decimal count, with no symbol and no locale id, so
        // they show bare numbers in each negative style.
        negativeNumbers.setSelectedIndex(formatSpec.variant);
    }

    /**
     * Configures a dropdown for format selection.
     */
    private void setUpDropdown() {

        // LocaleCodes uses the device locale as its default for later locale id and category
        // lookups.
        LocaleCodes.setDefaultLocale(root.getContext().
                getResources().getConfiguration().locale);

        // This panel is the item listener, so choosing an entry calls onItemSelected.
        dropdown = new ToolboxPopup(root, this,
                new ToolboxLayout(ResourceIds.layoutId("ged_actionbar_dd_layout"),
                        ResourceIds.layoutId("ged_actionbar_dd_item_layout"),
                        ResourceIds.drawableId("ged_actionbar_devider"),
                        ResourceIds.layoutId("sm_toolbar_custom_view"),
                        ResourceIds.drawableId("ged_actionbar_dd_quicksheet_arrow"),
                        android.R.color.transparent), null);
        dropdown.setScrollerBackground(ResourceIds.drawableId("ged_actionbar_dd_quicksheet_background"));

        // The category names come from a string array resource. Their order matches the category
        // ids used throughout.
        String[] formats = root.getResources().getStringArray
                (ResourceIds.arrayId("number_formats"));

        Resources resources = root.getResources();
        for (int i = 0; i < formats.length; i++) {
            // Entries 0 and 8 get no chevron because those categories submit at once and open no
            // sub-panel.
            Drawable arrow = (i == 0 || i == 8) ? null :
                    resources.getDrawable
                            (ResourceIds.drawableId("ged_format_numbers_chevron"));
            // Each item id is its array index plus 1000.
            dropdown.addItem(arrow, formats[i], i + 1000,
                            true);
        }
    }

    /**
     * Shows a dialog listing the number formats.
     */
    private void showFormatDialog() {

        // Same category array as the dropdown, so a position in the dialog matches a category id.
        final String[] formats = root.getResources().getStringArray
                (ResourceIds.arrayId("number_formats"));

        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(root.getContext(),
                        android.R.layout.simple_spinner_dropdown_item, formats);
        adapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);

        // The listener is given the format names so it can handle the chosen position.
        DialogInterface.OnClickListener listener =
                new FormatDialogListener(this, formats);

        // The first entry is checked initially, whatever the cell's current format is.
        new AlertDialog.Builder(root.getContext()).setSingleChoiceItems
                (adapter, 0, listener).show();
    }

    /**
     * Restructures the locale list from platform for easy access.
     */
    private void loadLocaleChoices() {

        // Starting locale list. If it is null the map stays empty and the symbol selector gets no
        // entries.
        LinkedList baseLocales = CurrencyUtils.getFilteredLocales();

        /*
         * Order-preserving map
         */
        localeMap = new LinkedHashMap<String, CurrencyOption>();

        if (baseLocales != null) {
            /*
             * First option is with no currency symbol and value.
             */
            CurrencyOption noCurrencyOption =
                    CurrencyOption.noneOption();

            // The no-currency option is inserted first, so it sits at index 0, which is also the
            // fallback selection.
            localeMap.put(noCurrencyOption.getCode(),
                    noCurrencyOption);

            /*
             * Second option is with the current locale currency if any.
             */
            CurrencyOption currentLocaleOption =
                    CurrencyOption.fromContext(root.getContext());
            // The current-locale option comes second, at index 1, which isSymbolLeading treats as
            // a leading symbol. A later put with the same key replaces its value but keeps this
            // position.
            localeMap.put(currentLocaleOption.getCode(),
                    currentLocaleOption);

            /*
             * Now add options whose code names a region.
             */

            List<Locale> nonGenericLocales =
                    (List<Locale>) CurrencyUtils.removeExcludedLocales(baseLocales);

            for (Locale l : nonGenericLocales) {
                CurrencyOption c = CurrencyOption.fromLocale(l);
                // In this pass, only codes that contain "(" are added.
                if (c.getCode().contains("(")) {
                    localeMap.put(c.getCode(), c);
                }
            }

            // Second pass: for each code, the option from the first locale that produces it is
            // kept.
            LinkedHashMap<String, CurrencyOption> options =
                    new LinkedHashMap<String, CurrencyOption>();

            for (Locale l : (LinkedList<Locale>) baseLocales) {
                /*
                 * Build a full list for each locale.
                 */
                CurrencyOption c = CurrencyOption.fromLocaleCode(l);

                if (!options.containsKey(c.getCode())) {
                    options.put(c.getCode(), c);
                }
            }

            // New keys are appended after the earlier entries. A key that already exists keeps its
            // position and gets this pass's option.
            localeMap.putAll(options);
        }

        // The key array follows the map's insertion order, so adapter index i is the i-th inserted
        // key.
        String[] currencyCodes =
                (String[]) localeMap.keySet().toArray(
                        new String[localeMap.size()]);

        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(root.getContext(),
                        android.R.layout.simple_spinner_item, currencyCodes);
        adapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);

        symbol.setAdapter(adapter);

        boolean found = false;
        // Keys are unique, so at most one entry can equal the stored currency text.
        for (int i = 0; i < adapter.getCount(); i++) {
            String item = (String) adapter.getItem(i);
            if (item.equals(this.formatSpec.currencyText)) {
                symbol.setSelectedIndex(i);
                found = true;
            }
        }

        // An unknown or empty currency text selects the no-currency entry at index 0.
        if (!found) {
            symbol.setSelectedIndex(0);
        }

    }

    /**
     * Applies the current settings to the cell and shows the result in the
     * preview.
     */
    final void updatePreview() {

        // Without a cell there is nothing to render, so neither the spec nor the preview changes.
        if (cellModel != null) {
            String previewText = null;

            // The category is stored first, because formatFor and the type check after rendering
            // both read it from the spec.
            formatSpec.setType(formatType);

            switch (formatType) {
                case 1:
                    // The plain number pattern is built straight from the selectors. The spec's
                    // index and variant are not updated here.
                    previewText =
                            ExcelFormats.buildNumberFormat(decimalPlaces.getSelectedIndex(),
                                    useSeparator.isChecked(),
                                    negativeNumbers.getSelectedIndex());
                    break;
                case 2:

                    // The chosen negative style is stored as variant for formatFor.
                    formatSpec.variant = negativeNumbers.getSelectedIndex();

                    int index = symbol.getSelectedIndex();
                    // The selected key leads back to its CurrencyOption through localeMap.
                    String key = (String) symbol.getItem(index);
                    CurrencyOption co = (CurrencyOption) localeMap.get(key);

                    String currencyName = co.getCode();
                    String current = co.getName();
                    int lcid = co.getLocaleId();
                    // The no-currency option gets an empty currency text and the name "No".
                    if (currencyName.equals("No")) {
                        currencyName = "";
                        current = "No";
                    }

                    // currencyCode receives the option's name, and currencyText receives its code.
                    // formatFor later splits currencyText at its first space to get the code
                    // again.
                    formatSpec.currencyCode = current;
                    formatSpec.currencyText = currencyName;

                    // The negative-style list is rebuilt on every preview, using the current
                    // symbol and locale id.
                    updateSamples(decimalPlaces.getSelectedIndex(),
                            negativeNumbers.getSelectedIndex(),
                            current, lcid, formatType);

                    formatSpec.formatIndex = decimalPlaces.getSelectedIndex();

                    break;
                case 3:
                    // Same currency mapping as case 2, without variant or samples, because the
                    // accounting panel has no negative selector.
                    index = symbol.getSelectedIndex();
                    key = (String) symbol.getItem(index);
                    co = (CurrencyOption) localeMap.get(key);

                    currencyName = co.getCode();
                    current = co.getName();
                    lcid = co.getLocaleId();
                    if (currencyName.equals("No")) {
                        currencyName = "";
                        current = "No";
                    }

                    formatSpec.currencyCode = current;
                    formatSpec.currencyText = currencyName;

                    formatSpec.formatIndex = decimalPlaces.getSelectedIndex();
                    break;
                case 4:
                    // The selector index is used straight as a date pattern index, matching the
                    // sample order built in onItemSelected.
                    formatSpec.formatCode =
                            (String) ExcelFormats.dateFormats.get(dateType.getSelectedIndex());
                    break;
                case 5:
                    // Same rule as the date case, using the time list that createTimeView built.
                    formatSpec.formatCode =
                            (String) ExcelFormats.timeFormats.get(timeType.getSelectedIndex());
                    break;
                case 6:
                    // Percent keeps its decimal count in formatIndex, which formatFor reads.
                    formatSpec.formatIndex = decimalPlaces.getSelectedIndex();
                    break;
                case 7:
                    // Scientific uses the same field for its decimal count.
                    formatSpec.formatIndex = decimalPlaces.getSelectedIndex();
                    break;
                case 8:
                    previewText = ExcelFormats.textFormat();
                    break;
                default:
                    break;
            }

            previewText = previewText == null ? formatFor(formatSpec,
                    isSymbolLeading(), root.getContext()).replace("\uffe6","\u20A9") : previewText;

            // The cell's format and display text are saved so they can be put back after
            // rendering.
            final CellStyle style = cellModel.getStyle();
            String origin = cellModel.getDisplayText();
            String codeOri = style != null ? style.getFormat() : null;

            // The preview pattern is applied and the text is regenerated, so the renderers below
            // show the formatted value.
            cellModel.setFormat(previewText);
            cellModel.setText(cellModel.getDisplayText());

            // Accounting text comes from CellTextRenderer. The first 'A' that is followed by a
            // space is removed, and the space stays: "12A 34" becomes "12 34".
            if (formatSpec.type == 3) {
                CellTextRenderer layout = new CellTextRenderer(cellModel);
                previewText = layout.getDisplayText();
                int space = previewText.indexOf('A');
                if (space != -1 && previewText.length() > space + 1 &&
                        previewText.charAt(space + 1) == ' ') {
                    String part1 = previewText.substring(0, space);
                    String part2 = previewText.substring(space + 1,
                            previewText.length());
                    previewText = part1 + part2;
                }
            } else {
                // Every other category renders through CellTextLayout, and the spannable is
                // flattened to plain text.
                CellTextLayout layout = new CellTextLayout(cellModel);
                previewText = layout.buildCellSpannable().toString();
            }

            preview.setText(previewText);

            // Restore the cell's own format and text after rendering the preview.
            if (style != null) {
                cellModel.setFormat(codeOri);
                cellModel.setText(origin);
            }
        }
    }

    /**
     * Closes the popups that are showing.
     */
    public final void dismissDropdowns() {
        // Each popup that is showing gets a relayout request. Neither popup is dismissed here.
        if (dropdown != null && dropdown.isShowing()) {
            dropdown.relayout();
        }

        if (toolbar != null && toolbar.isShowing()) {
            toolbar.relayout();
        }
    }

    /**
     * Displays interactive controls for the selected mode.
     *
     * @param itemId the format type to display
     */
    @Override
    public final void onItemSelected(
            final int itemId) {

        View view = null;

        // Stored for updatePreview and onClick, which branch on the category chosen last.
        formatType = itemId;

        switch (formatType) {
            case 0:
                // General opens no panel and submits its pattern at once.
                textListener.onTextSubmitted(ExcelFormats.generalFormat());
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                switch (formatType) {
                    case 1:
                        // Number panel: decimal places, separator checkbox and negative-number
                        // selector.
                        view = mMenuInflater.inflate(
                                ResourceIds.layoutId("ged_number_format_layout"), null);
                        // Each panel rebinds preview, so updatePreview always writes into the
                        // panel being shown.
                        preview =
                                (TextView) view.findViewById(ResourceIds.viewId("preview_item")).
                                        findViewById(ResourceIds.viewId("preview_value"));

                        View v = view.findViewById(ResourceIds.viewId("decimal_places_item"));
                        TextView tv = (TextView) v.findViewById(ResourceIds.viewId("label"));
                        tv.setText(ResourceIds.stringId("format_decimal_places"));
                        decimalPlaces = (QOSelectorView) v.findViewById(ResourceIds.viewId("value"));
                        decimalPlaces.setTitleResource
                                (ResourceIds.stringId("format_decimal_places"));

                        useSeparator = (CheckBox) view.findViewById(ResourceIds.viewId("use_separator"));

                        v = view.findViewById(ResourceIds.viewId("negative_numbers_item"));
                        tv = (TextView) v.findViewById(ResourceIds.viewId("label"));
                        tv.setText(ResourceIds.stringId("format_negative_numbers"));
                        negativeNumbers = (QOSelectorView) v.findViewById(ResourceIds.viewId("value"));
                        negativeNumbers.setTitleResource
                                (ResourceIds.stringId("format_negative_numbers"));

                        // Refresh negative number samples.
                        refreshNegativeSample(formatType);

                        negativeNumbers.setOnClickListener
                                (new HelpClickListener(this));
                        break;
                    case 2:

                        // Currency panel: decimal places, symbol and negative-number selector.
                        view = mMenuInflater.inflate
                                (ResourceIds.layoutId("ged_currency_format_layout"), null);
                        preview =
                                (TextView) view.findViewById(ResourceIds.viewId("preview_item")).
                                        findViewById(ResourceIds.viewId("preview_value"));

                        v = view.findViewById(ResourceIds.viewId("decimal_places_item"));
                        tv = (TextView) v.findViewById(ResourceIds.viewId("label"));
                        tv.setText(ResourceIds.stringId("format_decimal_places"));
                        decimalPlaces = (QOSelectorView) v.findViewById(ResourceIds.viewId("value"));
                        decimalPlaces.setTitleResource
                                (ResourceIds.stringId("format_decimal_places"));

                        v = view.findViewById(ResourceIds.viewId("symbol_item"));
                        tv = (TextView) v.findViewById(ResourceIds.viewId("label"));
                        tv.setText(ResourceIds.stringId("format_symbol"));
                        symbol = (QOSelectorView) v.findViewById(ResourceIds.viewId("value"));
                        symbol.setTitleResource
                                (ResourceIds.stringId("format_symbol"));

                        v = view.findViewById(ResourceIds.viewId("negative_numbers_item"));
                        tv = (TextView) v.findViewById(ResourceIds.viewId("label"));
                        tv.setText(ResourceIds.stringId("format_negative_numbers"));
                        negativeNumbers = (QOSelectorView) v.findViewById(ResourceIds.viewId("value"));
                        negativeNumbers.setTitleResource
                                (ResourceIds.stringId("format_negative_numbers"));

                        // Refresh negative number samples.
                        refreshNegativeSample(formatType);

                        negativeNumbers.setOnClickListener
                                (new CloseClickListener(this));
                        break;
                    case 3:

                        // Accounting panel has no negative selector. negativeNumbers can still
                        // hold the selector of an earlier panel.
                        view = mMenuInflater.inflate
                                (ResourceIds.layoutId("ged_accounting_format_layout"), null);
                        preview =
                                (TextView) view.findViewById(ResourceIds.viewId("preview_item")).
                                        findViewById(ResourceIds.viewId("preview_value"));

                        v = view.findViewById(ResourceIds.viewId("decimal_places_item"));
                        tv =
                                (TextView) v.findViewById(ResourceIds.viewId("label"));
                        tv.setText(ResourceIds.stringId("format_decimal_places"));
                        decimalPlaces =
                                (QOSelectorView) v.findViewById(ResourceIds.viewId("value"));
                        decimalPlaces.setTitleResource
                                (ResourceIds.stringId("format_decimal_places"));

                        v = view.findViewById(ResourceIds.viewId("symbol_item"));
                        tv = (TextView) v.findViewById(ResourceIds.viewId("label"));
                        tv.setText(ResourceIds.stringId("format_symbol"));
                        symbol = (QOSelectorView) v.findViewById(ResourceIds.viewId("value"));
                        symbol.setTitleResource
                                (ResourceIds.stringId("format_symbol"));

                        break;
                    case 4:

                        // The date panel reuses the time layout and binds its single selector as
                        // dateType.
                        view = mMenuInflater.inflate
                                (ResourceIds.layoutId("ged_time_format_layout"), null);
                        preview =
                                (TextView) view.findViewById(ResourceIds.viewId("preview_item")).
                                        findViewById(ResourceIds.viewId("preview_value"));

                        /*
                         * Reuse the time layout for the date selector.
                         */
                        tv = (TextView) view.findViewById(ResourceIds.viewId("time_item")).
                                findViewById(ResourceIds.viewId("label"));
                        tv.setText(ResourceIds.stringId("format_type"));
                        dateType = (QOSelectorView) view.findViewById(ResourceIds.viewId("value"));
                        dateType.setTitleResource
                                (ResourceIds.stringId("format_date_type"));
                        dateType.setOnClickListener
                                (new ResetClickListener(this));
                        // One sample per date pattern, at the same index as
                        // ExcelFormats.dateFormats.
                        String[] dateString =
                                new String[ExcelFormats.dateFormats.size()];
                        for (int i = 0; i < dateString.length; i++) {
                            dateString[i] =
                                    ExcelFormats.formatDate(i, SAMPLE_DATE);
                        }

                        ArrayAdapter<String> adapter =
                                new ArrayAdapter<String>(root.getContext(),
                                        android.R.layout.simple_spinner_item, dateString);
                        adapter.setDropDownViewResource
                                (android.R.layout.simple_spinner_dropdown_item);
                        dateType.setAdapter(adapter);
                        int dateIndex =
                                ExcelFormats.findDateFormatIndex(formatSpec.formatCode);
                        // An unknown date code falls back to the first pattern.
                        if (dateIndex < 0) {
                            dateIndex = 0;
                        }

                        dateType.setSelectedIndex(dateIndex);

                        break;
                    case 5:
                        // The time panel is built and filled by createTimeView.
                        view = createTimeView();
                        break;
                    case 6:

                        // Percent reuses the time layout, using its selector row for decimal
                        // places.
                        view = mMenuInflater.inflate(
                                ResourceIds.layoutId("ged_time_format_layout"), null);
                        preview =
                                (TextView) view.findViewById(ResourceIds.viewId("preview_item")).
                                        findViewById(ResourceIds.viewId("preview_value"));

                        v = view.findViewById(ResourceIds.viewId("time_item"));
                        tv = (TextView) v.findViewById(ResourceIds.viewId("label"));
                        tv.setText(ResourceIds.stringId("format_decimal_places"));
                        decimalPlaces = (QOSelectorView) v.findViewById(ResourceIds.viewId("value"));
                        decimalPlaces.setTitleResource
                                (ResourceIds.stringId("format_decimal_places"));
                        break;
                    case 7:

                        // Scientific uses the same layout and row as percent.
                        view = mMenuInflater.inflate(
                                ResourceIds.layoutId("ged_time_format_layout"), null);
                        preview =
                                (TextView) view.findViewById(ResourceIds.viewId("preview_item")).
                                        findViewById(ResourceIds.viewId("preview_value"));

                        v = view.findViewById(ResourceIds.viewId("time_item"));
                        tv = (TextView) v.findViewById(ResourceIds.viewId("label"));
                        tv.setText(ResourceIds.stringId("format_decimal_places"));
                        decimalPlaces = (QOSelectorView) v.findViewById(ResourceIds.viewId("value"));
                        decimalPlaces.setTitleResource
                                (ResourceIds.stringId("format_decimal_places"));
                        break;
                    default:
                        break;
                }

                /*
                 * Assign listeners and configure component
                 */
                toolbar.setContent(view);

                // One listener is shared by every selector and the checkbox, so any change goes
                // through the same handler.
                CheckedChangeListener listener = new CheckedChangeListener(this, (byte) 0);
                // decimalPlaces can remain from an earlier panel. The inner switch fills it only
                // for categories whose layout has a decimal row.
                if (decimalPlaces != null) {
                    switch (formatType) {
                        case 1:
                        case 6:
                        case 7:
                        case 2:
                        case 3:
                            /*
                             * Initialize the spinner control with data,
                             * a listener and current selected value.
                             */

                            String listPickerData[] = new String[31];
                            // Entry i is the text of i, so the selected index equals the decimal
                            // count, from 0 to 30.
                            for (int i = 0; i < listPickerData.length; i++) {
                                listPickerData[i] = i + "";
                            }
                            ArrayAdapter<String> adapter =
                                    new ArrayAdapter<String>(root.getContext(),
                                            android.R.layout.simple_spinner_item, listPickerData);
                            adapter.setDropDownViewResource
                                    (android.R.layout.simple_spinner_dropdown_item);
                            decimalPlaces.setAdapter(adapter);
                            // The stored index must be between 0 and 30 to match an entry.
                            decimalPlaces.setSelectedIndex(formatSpec.formatIndex);

                            if (formatType == 1) {
                                // The separator state is synced in a posted runnable, so it runs
                                // after the view is attached.
                                useSeparator.post
                                        (new SeparatorSyncRunnable(this));
                                useSeparator.setOnCheckedChangeListener
                                        (listener);
                            }
                            decimalPlaces.setOnClickListener
                                    (new ApplyClickListener(this));
                            decimalPlaces.setListener(listener);

                            break;
                    }
                }

                // These selectors may remain from earlier panels. They get the listener whenever
                // they are non-null.
                if (negativeNumbers != null) {
                    negativeNumbers.setListener(listener);
                }

                if (dateType != null) {
                    dateType.setListener(listener);
                }

                if (timeType != null) {
                    timeType.setListener(listener);
                }

                // Symbols are loaded only for currency and accounting, whose layouts bind symbol.
                if (symbol != null &&
                        ((formatType == 2) ||
                                (formatType == 3))) {
                    loadLocaleChoices();
                    symbol.setOnClickListener
                            (new SymbolCancelClickListener(this));
                    symbol.setListener(listener);
                }

                // Each layout inflated here must contain the back, done and cancel views, or
                // findViewById returns null.
                if (view != null) {
                    view.findViewById(ResourceIds.viewId("number_format_back")).setOnClickListener(this);
                    view.findViewById(ResourceIds.viewId("number_format_done")).setOnClickListener(this);
                    view.findViewById(ResourceIds.viewId("number_format_cancel")).setOnClickListener(this);
                }

                /*
                 * Display the preview string with current settings
                 */
                updatePreview();
                toolbar.show();
                break;

            case 8:
                // Text opens no panel and submits its pattern at once.
                textListener.onTextSubmitted(ExcelFormats.textFormat());
                break;
            default:
                break;
        }
    }

    /**
     * Clears the dropdown and shows the format dialog.
     */
    public final void showDropdowns() {
        // The dropdown's items are removed, and category choice moves to the dialog.
        dropdown.clearItems();
        showFormatDialog();
    }

    /**
     * Hides both popups.
     */
    public final void hideDropdowns() {
        // Each popup is dismissed if it exists, whether or not it is showing.
        if (dropdown != null) {
            dropdown.dismiss();
        }

        if (toolbar != null) {
            toolbar.dismiss();
        }
    }

    /**
     * Handles the back, done and cancel buttons of the format panel.
     */
    @Override
    public final void onClick(final View view) {

        int index;
        String key;
        CurrencyOption co;
        String currencyName;
        String current;
        int lcid;

        // Back closes the panel and reopens the category dialog. The spec keeps whatever
        // updatePreview wrote into it.
        if (view.getId() == ResourceIds.viewId("number_format_back")) {
            toolbar.dismiss();
            dropdown.clearItems();
            showFormatDialog();

        } else if (view.getId() == ResourceIds.viewId("number_format_done")) {
            // Done closes the panel before the pattern is submitted.
            toolbar.dismiss();

            // The category is stored before formatFor reads it.
            formatSpec.setType(formatType);

            switch (formatType) {
                case 1:
                    // The number pattern is built directly from the selectors and returned early,
                    // without going through formatFor.
                    String pattern =
                            ExcelFormats.buildNumberFormat(decimalPlaces.getSelectedIndex(),
                                    useSeparator.isChecked(),
                                    negativeNumbers.getSelectedIndex());
                    textListener.onTextSubmitted(pattern);
                    return;
                case 6:
                case 7:
                    // Percent and scientific store only their decimal count. The pattern comes
                    // from formatFor below.
                    formatSpec.formatIndex = decimalPlaces.getSelectedIndex();
                    break;
                case 2:
                case 3:
                    // Same option mapping as updatePreview: currencyCode gets the name,
                    // currencyText gets the code, and "No" becomes empty.
                    index = symbol.getSelectedIndex();
                    key = (String) symbol.getItem(index);
                    co = (CurrencyOption) localeMap.get(key);
                    currencyName = co.getCode();
                    current = co.getName();
                    lcid = co.getLocaleId();
                    if (currencyName.equals("No")) {
                        currencyName = "";
                        current = "No";
                    }

                    formatSpec.currencyCode = current;
                    formatSpec.currencyText = currencyName;
                    formatSpec.formatIndex = decimalPlaces.getSelectedIndex();

                    // Only currency has a negative selector, so only currency stores variant and
                    // rebuilds the samples.
                    if (formatType == 2) {
                        formatSpec.variant = negativeNumbers.getSelectedIndex();

                        updateSamples(decimalPlaces.getSelectedIndex(),
                                negativeNumbers.getSelectedIndex(),
                                current, lcid, formatType);
                    }
                    break;
                case 4:
                    // The selected date index is stored as the spec's format code.
                    formatSpec.formatCode =
                            (String) ExcelFormats.dateFormats.get(dateType.getSelectedIndex());
                    break;
                case 5:
                    formatSpec.formatCode =
                            (String) ExcelFormats.timeFormats.get(timeType.getSelectedIndex());
                    break;
                case 8:
                    // Text submits its fixed pattern and returns without going through formatFor.
                    pattern = ExcelFormats.textFormat();
                    textListener.onTextSubmitted(pattern);
                    return;
                default:
                    break;
            }

            String pattern = formatFor(formatSpec,
                    isSymbolLeading(), root.getContext()).
                    replace("\uffe6", "\u20A9");
            textListener.onTextSubmitted(pattern);
        } else if (view.getId() == ResourceIds.viewId("number_format_cancel")) {
            // Cancel only closes the panel. Changes that updatePreview already wrote into
            // formatSpec stay in it.
            toolbar.dismiss();
        }
    }

    /**
     * Index 1 is the current-locale option that loadLocaleChoices inserts second. Any other index,
     * or no symbol selector, means the symbol does not lead.
     */
    private boolean isSymbolLeading() {
        return symbol != null && symbol.getSelectedIndex() == 1;
    }
}
