/*
 * Loads the spreadsheet function list from a raw XML resource into categories and entries, and
 * groups the entries by category label. getInstance keeps one shared catalog and rebuilds it
 * whenever the context's locale differs from the locale recorded at the last build, so labels and
 * descriptions follow the language. The constructor parses first through loadFunctions, then
 * stores each category's functions as an array keyed by its label, and takes the "All" label from
 * a resource string when one exists. findFunction is the exact-name lookup that FormulaValidator
 * uses to check typed formulas.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.apache.poi.util.exceptions.StorageException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class FunctionCatalog {
    
    /**
     * Locale of the last build; getInstance compares it to decide whether to rebuild.
     */
    private static Locale cachedLocale;
    private static FunctionCatalog instance;
    public FunctionEntry[] functions;
    public FunctionCategory[] categories;
    /**
     * Maps each category label to a FunctionEntry array; it is filled in the constructor.
     */
    public HashMap functionsByCategory;
    public String allLabel = "All";

    
    private FunctionCatalog(Context context){
        this.loadFunctions(context);
        this.functionsByCategory = new HashMap();
        HashMap functionsByLabel = new HashMap();
        // Entries are bucketed in file order, so each category's array keeps the XML order of its
        // functions.
        for(int j = 0; j < this.functions.length; ++j) {
            FunctionEntry e = this.functions[j];
            String c = e.category.label;
            ArrayList functionsToCat = (ArrayList)functionsByLabel.get(c);
            if(functionsToCat == null) {
                functionsToCat = new ArrayList();
                functionsToCat.add(e);
                functionsByLabel.put(c, functionsToCat);
            } else
                functionsToCat.add(e);
        }
        // This step assumes that every category has at least one function, because get returns
        // null for a label that has no bucket.
        for(int k = 0; k < this.categories.length; ++k) {
            ArrayList categoryFunctions = (ArrayList)functionsByLabel.get(this.categories[k].label);
            FunctionEntry[] entries = new FunctionEntry[categoryFunctions.size()];
            categoryFunctions.toArray(entries);
            this.functionsByCategory.put(this.categories[k].label, entries);
        }
        // -1 is treated as "no such resource", the same test used below for category and
        // description strings.
        if(ResourceIds.stringId("fx_bld_all") != -1) {
            this.allLabel = context.getString(ResourceIds.stringId("fx_bld_all"));
        }
        // Recorded only after a full build, so a constructor that throws leaves the old locale and
        // instance in place.
        cachedLocale = context.getResources().getConfiguration().locale;
    }
    
    public static FunctionCatalog getInstance(Context context){
        // A rebuild replaces the shared instance; a caller that still holds the old one keeps the
        // old locale's strings.
        if((instance == null) || !context.getResources().getConfiguration().locale.equals(cachedLocale)) {
           instance = new FunctionCatalog(context);
        }
        return instance;
    }
    
    /**
     * Parses categories and functions from the XML; parse errors are logged and leave the arrays
     * empty, while I/O errors are rethrown as StorageException.
     */
    private void loadFunctions(Context context){
        // text holds the last TEXT event; syntax takes it when an fname tag closes, and the next
        // func close uses whatever syntax was set last.
        String text = "";
        String syntax = "";
        String currentCategory;
        InputStream is = null;
        String cargView;

        // Semicolons in syntax strings are swapped for this separator, e.g. "SUM(a;b)" becomes
        // "SUM(a,b)" when the separator is a comma.
        char listSeparator = FormulaUtil.getListSeparator();
        String currentFunc;
        try{
            is = context.getResources().openRawResource(ResourceIds.rawId("excel_functions"));
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(is, "UTF-8");
            int eventType;
            eventType = parser.getEventType();
            int currentCategoryId = -1;
            HashMap cats = null;
            ArrayList categoryIds = null;
            ArrayList functionList = null;
            currentFunc = currentCategory = null;
            // 1 is XmlPullParser.END_DOCUMENT.
            while(eventType != 1) {
                String tagName;
                switch(eventType){
                    // At START_DOCUMENT getName returns null, so none of the tag tests below
                    // match.
                    case XmlPullParser.START_DOCUMENT:
                    case XmlPullParser.START_TAG:
                        tagName = parser.getName();
                        if("categories".equals(tagName)){
                            // The first attribute must be an integer; a non-number throws
                            // NumberFormatException, which the general handler turns into empty
                            // arrays.
                            String now = parser.getAttributeValue(0);
                            int catCount = Integer.parseInt(now);
                            cats = new HashMap();
                            categoryIds = new ArrayList();
                            break;
                        }
                        if("functions".equals(tagName)){
                            cargView = parser.getAttributeValue(0);
                            int got = Integer.parseInt(cargView);
                            // The count only sets the list's initial capacity.
                            functionList = new ArrayList(got);
                            break;
                        }
                        if("cat".equals(tagName)){
                            cargView = parser.getAttributeValue(0);
                            // cat tags carry the numeric id first and the fallback label second.
                            currentCategoryId = Integer.parseInt(cargView);
                            currentCategory = parser.getAttributeValue(1);
                            break;
                        }
                        if("func".equals(tagName)){
                            currentFunc = parser.getAttributeValue(0);
                            // Reset first so an id left over from an earlier cat tag is never
                            // reused; a missing attribute makes parseInt throw
                            // NumberFormatException, which is caught here.
                            currentCategoryId = -1;

                            try{
                                cargView = parser.getAttributeValue(1);
                                currentCategoryId = Integer.parseInt(cargView);
                            }catch(NumberFormatException ignored){
                                // function without a valid category id is skipped
                            }
                        }                       
                        break;
                    case XmlPullParser.END_TAG:
                        tagName = parser.getName();
                        if("fname".equals(tagName)) {
                            syntax = text;
                        }else if("cat".equals(tagName)){
                            // A resource named after the id, e.g. qs_function_category_3, replaces
                            // the XML label when it exists.
                            if(currentCategoryId != -1 && currentCategory != null) {
                                String categoryKey = "qs_function_category_" + currentCategoryId;
                                int toShow1 = ResourceIds.stringId(categoryKey);
                                if(toShow1 != -1) {
                                    String newVar = context.getResources().getString(toShow1);
                                    currentCategory = newVar;
                                }
                                // categoryIds keeps the order in which cat tags closed, and that
                                // becomes the order of the categories array.
                                cats.put(currentCategoryId, FunctionEntry.newCategory(currentCategory));
                                categoryIds.add(Integer.valueOf(currentCategoryId));
                            }
                        }else if("func".equals(tagName)){
                            if(currentCategoryId != -1 && currentFunc != null){
                                // cats.get returns null for an id whose cat tag has not closed, so
                                // such an entry gets a null category.
                                FunctionEntry entry = new FunctionEntry(currentFunc, (FunctionCategory)cats.get(Integer.valueOf(currentCategoryId)));
                                syntax = syntax.replace(';', listSeparator);
                                entry.syntax = syntax;
                                // The description key is lowercased with dots turned into
                                // underscores, e.g. "F.DIST" gives qs_function_f_dist_desc.
                                String toShow = "qs_function_" + currentFunc.toLowerCase(Locale.ENGLISH).replace('.', '_').trim() + "_desc";
                                int decoId = ResourceIds.stringId(toShow);
                                if(decoId != -1) {
                                    entry.description = context.getResources().getString(decoId);
                                }
                                functionList.add(entry);
                            }
                        }
                        break;
                    case XmlPullParser.TEXT:
                        text = parser.getText();
                        break;
                }
                eventType = parser.next();
            }
            // The arrays are built only after END_DOCUMENT; any error before this point leaves
            // them to the catch blocks.
            this.functions = new FunctionEntry[functionList.size()];
            functionList.toArray(this.functions);
            this.categories = new FunctionCategory[categoryIds.size()];
            for(int curCatId = 0; curCatId < this.categories.length; ++curCatId) {
                int catid = ((Integer)categoryIds.get(curCatId)).intValue();
                this.categories[curCatId] = (FunctionCategory)cats.get(Integer.valueOf(catid));
            }
        }catch(XmlPullParserException e) {
            AppLog.logException(e);
            this.functions = new FunctionEntry[0];
            this.categories = new FunctionCategory[0];
            return;
        }catch(IOException e) {
            // Read errors escape as StorageException, so the constructor and getInstance fail
            // instead of yielding an empty catalog.
            throw new StorageException("Can't save stream, sdcard might be full", e);
        }catch (Exception e) {
           AppLog.logException(e);
           this.functions = new FunctionEntry[0];
           this.categories = new FunctionCategory[0];
           return;
        }finally {
            // The stream is closed on every path, including the rethrow.
            EscherShapeUtils.closeInputStream(is);
        }
    }
    
    /**
     * Exact, case-sensitive match; isKnownFunction upper-cases the name first. The first entry
     * wins on duplicates, and null is returned when none matches.
     */
    public final FunctionEntry findFunction(String name) {
       FunctionEntry[] functions = this.functions;
       int length;

       length = functions.length;

       for(int i = 0; i < length; ++i) {
          FunctionEntry function = functions[i];
             if(function.name.equals(name)) {
                return function;
             }
       }

       return null;
    }
}
