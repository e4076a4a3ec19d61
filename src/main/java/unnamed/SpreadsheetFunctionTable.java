/*
 * Builds two shared lookup tables of FunctionInfo objects for spreadsheet functions when the class
 * is initialised, alongside two arrays of function names whose non-empty entries are in ascending
 * order. The static block fills functionsByName first, with its own objects for a subset of the
 * functions. It then appends records to functions under a running counter, and each record takes
 * the counter's current value as its leading number. The counter is moved forward several times,
 * so leading numbers rise strictly but skip values. Both collections are public and mutable, so
 * every caller shares the same instances.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

// Spreadsheet function table.

public final class SpreadsheetFunctionTable
{
    /**
     * Raw ArrayList, so each element comes back as Object and must be cast to FunctionInfo.
     * Records are stored in ascending order of their leading number with no repeats, but the
     * numbers have gaps. get(4) yields SUM, numbered 4, while get(110) yields CHAR, numbered 111.
     * Past position 109, code that wants the record for a given number has to match on that value
     * rather than call get(n). The final modifier pins only the reference, so add and remove still
     * change the one shared list.
     */
    public static final ArrayList functions = new ArrayList();   // list of FunctionInfo, in opcode order.
    /**
     * Holds FunctionInfo objects created in the first half of the static block, separate from
     * those appended to functions, so the two tables can disagree. Only names put here are found:
     * get("SUM") returns an entry, while get("ABS") returns null because ABS appears only in the
     * list. Keys are matched with String.equals, so lookups are case-sensitive, and every
     * non-empty key here is upper case. Iteration follows insertion order because a LinkedHashMap
     * is used.
     */
    public static final LinkedHashMap functionsByName = new LinkedHashMap();   // list of FunctionInfo, searchable by name.

  // Function names in alphabetical order.
  private static String[] functionNames = new String[] {
           "ABS",        "ACOS",       "ACOSH",      "ADDRESS",    "AND",        "ASIN",       "ASINH",
           "ATAN",       "ATAN2",      "ATANH",      "AVEDEV",     "AVERAGE",    "CEILING",    "CHAR",
           "CHOOSE",     "CODE",       "COLUMN",     "COLUMNS",    "COMBIN",     "CONCATENATE", "COS",
           "COSH",       "COUNT",      "COUNTA",     "COUNTBLANK", "COUNTIF",    "DATE",       "DATEVALUE",
           "DAY",        "DAYS360",    "DEGREES",    "",           "DOLLAR",     "ERROR.TYPE", "EVEN",
           "EXACT",      "EXP",        "FACT",       "FALSE",      "FIND",       "FLOOR",      "",
           "HLOOKUP",    "HOUR",       "",           "INDEX",      "INT",        "",           "ISBLANK",
           "ISERR",      "ISERROR",    "ISLOGICAL",  "ISNA",       "ISNONTEXT",  "ISNUMBER",   "ISREF",
           "ISTEXT",     "KURT",       "LARGE",      "LEFT",       "LEN",        "",           "LOG",
           "LOG10",      "LOOKUP",     "LOWER",      "MATCH",      "MAX",        "MAXA",       "MEDIAN",
           "MID",        "MIN",        "MINA",       "MINUTE",     "MOD",        "MODE",       "MONTH",
           "",           "NOT",        "NOW",        "NPER",       "",           "",           "OFFSET",
           "",           "",           "",           "POWER",      "PRODUCT",    "PROPER",     "",
           "RADIANS",    "RAND",       "REGISTER.ID", "REPLACE",   "REPT",       "RIGHT",      "ROUND",
           "ROUNDDOWN",  "ROUNDUP",    "ROW",        "ROWS",       "SECOND",     "SIGN",       "SIN",
           "SINH",       "SKEW",       "",           "SMALL",      "SQRT",       "STDEV",      "STDEVA",
           "STDEVP",     "STDEVPA",    "SUBSTITUTE", "SUM",        "SUMPRODUCT", "",           "",
           "",           "",           "",           "TAN",        "TANH",       "TIME",       "TIMEVALUE",
           "TODAY",      "TRIM",       "TRUE",       "TRUNC",      "TYPE",       "UPPER",      "VALUE",
           "VAR",        "VARA",       "VARP",       "VARPA",      "",           "",           "YEAR"
  };

  /**
   * The non-empty names are in ascending String.compareTo order, with empty slots mixed in, so any
   * search that assumes sorted input has to leave out the empty slots first. Declaring the array
   * final fixes only the reference. Any caller can still overwrite single slots, and every other
   * reader then sees the change.
   */
  public static final String[] analysisToolPakNames = new String[] {
           "ACCRINT" ,  "ACCRINTM" ,    "AMORDEGRC",  "AMORLINC",    "BESSELI",
           "BESSELJ",   "BESSELK",      "BESSELY",    "",            "",
           "",          "COMPLEX",      "CONVERT",    "COUPDAYBS",   "COUPDAYS",
           "COUPDAYSNC","COUPNCD",      "COUPNUM",    "COUPPCD",     "CUMIPMT",
           "CUMPRINC",  "",             "",           "",            "DELTA",
           "DISC",      "DOLLARDE",     "DOLLARFR",   "DURATION",    "EDATE",
           "EFFECT",    "EOMONTH",    "",             "",         "EUROCONVERT",
          "FACTDOUBLE", "FVSCHEDULE",  "",             "GESTEP",   "",
          "",               "",         "IMABS",    "IMAGINARY", "IMARGUMENT",
          "IMCONJUGATE", "IMCOS",     "IMDIV",        "IMEXP",    "",
          "IMLOG10",  "IMLOG2",   "IMPOWER",      "IMPRODUCT",  "IMREAL",
          "IMSIN",    "IMSQRT",   "IMSUB",        "IMSUM",    "INTRATE",
          "ISEVEN",   "ISODD",     "",      "MDURATION",    "MROUND",
          "MULTINOMIAL","NETWORKDAYS", "NOMINAL", "",           "",
          "",        "ODDFPRICE",    "",           "ODDLPRICE",   "ODDLYIELD",
          "PRICE",   "PRICEDISC",   "PRICEMAT",   "QUOTIENT",    "RANDBETWEEN",
          "RECEIVED", "SERIESSUM",    "",            "TBILLEQ",   "TBILLPRICE",
          "TBILLYIELD", "",         "WORKDAY",      "XIRR",        "",
          "YEARFRAC",   "",          "",            "YIELDMAT"
  };

  /**
   * Runs once, on first initialisation of the class, for example on a first read of functions or
   * functionsByName. Static initialisers run in textual order, so by then both collections and
   * both arrays have been assigned. Both collections have to stay declared above this block,
   * because add and put calls on a field declared further down are illegal forward references and
   * do not compile. Neither half of the block reads the other, so the map and list halves do not
   * depend on their relative order.
   */
  static
  {
	  // Each put repeats a list record from the second half of this block, argument for argument,
	  // except the high int, which is 255 here against 30 in the list. For SUM, a lookup by name
	  // therefore gives a range of 1 to 255, while get(4) gives 1 to 30. Which limit a caller sees
	  // depends only on which table it reads.
	  functionsByName.put("COUNT",    new FunctionInfo(0,   "COUNT",   0, 255,  (byte) 0x20, new byte[]{0x00}, false));
	  functionsByName.put("SUM",      new FunctionInfo(4,   "SUM",     1, 255,  (byte) 0x20, new byte[]{0x00}, false));
	  functionsByName.put("AVERAGE",  new FunctionInfo(5,   "AVERAGE", 1, 255,  (byte) 0x20, new byte[]{0x00}, false));
	  functionsByName.put("MIN",      new FunctionInfo(6,   "MIN",     1, 255,  (byte) 0x20, new byte[]{0x00}, false));
	  functionsByName.put("MAX",      new FunctionInfo(7,   "MAX",     1, 255,  (byte) 0x20, new byte[]{0x00}, false));
	  // This key is put three times in the block, with leading numbers 11, 37 and 318. A
	  // LinkedHashMap keeps one entry per key: each later put overwrites the value, and the entry
	  // keeps the iteration slot of this first put. After the block, that key yields the 318
	  // record in the slot just after MAX.
	  functionsByName.put("",         new FunctionInfo(11,  "",     2, 255,  (byte) 0x20, new byte[]{}, false));
	  functionsByName.put("STDEV",    new FunctionInfo(12,  "STDEV",   1, 255,  (byte) 0x20, new byte[]{0x00}, false));
	  functionsByName.put("AND",      new FunctionInfo(36,  "AND",     1, 255,  (byte) 0x20, new byte[]{0x00}, false));
	  functionsByName.put("",         new FunctionInfo(37,  "",     1, 255,  (byte) 0x20, new byte[]{0x00}, false));
	  functionsByName.put("VAR",      new FunctionInfo(46,  "VAR",     1, 255,  (byte) 0x20, new byte[]{0x00}, false));
	  // CHOOSE is the only map entry with 0x00 as its fifth argument. Its empty byte array matches
	  // the CHOOSE record in the list, unlike the one-byte arrays of the other variable-count
	  // entries.
	  functionsByName.put("CHOOSE",   new FunctionInfo(100, "CHOOSE",  2, 255,  (byte) 0x00, new byte[]{}, false));
	  functionsByName.put("COUNTA",   new FunctionInfo(169, "COUNTA",  0, 255,  (byte) 0x20, new byte[]{0x00}, false));
	  functionsByName.put("PRODUCT",  new FunctionInfo(183, "PRODUCT", 0, 255,  (byte) 0x20, new byte[]{0x00}, false));
      functionsByName.put("STDEVP",   new FunctionInfo(193, "STDEVP",  1, 255,  (byte) 0x20, new byte[]{0x00}, false));
      functionsByName.put("VARP",     new FunctionInfo(194, "VARP",    1, 255,  (byte) 0x20, new byte[]{0x00}, false));
      functionsByName.put("MEDIAN",   new FunctionInfo(227, "MEDIAN",  1, 255,  (byte) 0x20, new byte[]{0x00}, false));
      // SUMPRODUCT and MODE are the only map entries whose single byte is 0x40, and CONCATENATE is
      // the only one whose byte is 0x20. The other puts use 0x00 or an empty array, in each case
      // as in the matching list record.
      functionsByName.put("SUMPRODUCT", new FunctionInfo(228, "SUMPRODUCT",1, 255,  (byte) 0x20, new byte[]{0x40}, false));
      functionsByName.put("AVEDEV",   new FunctionInfo(269, "AVEDEV",  1, 255,  (byte) 0x20, new byte[]{0x00}, false));
	  functionsByName.put("",         new FunctionInfo(318, "",   1, 255,  (byte) 0x20, new byte[]{0x00}, false));
      functionsByName.put("GEOMEAN",  new FunctionInfo(319, "GEOMEAN", 1, 255,  (byte) 0x20, new byte[]{0x00}, false));
      functionsByName.put("HARMEAN",  new FunctionInfo(320, "HARMEAN", 1, 255,  (byte) 0x20, new byte[]{0x00}, false));
      // COUNT, COUNTA, PRODUCT, SUMSQ and CONCATENATE are the map entries with a low int of 0.
      // Once the repeated key's value has been replaced by the 318 record, CHOOSE is the only map
      // value left with a low int of 2.
      functionsByName.put("SUMSQ",    new FunctionInfo(321, "SUMSQ",   0, 255,  (byte) 0x20, new byte[]{0x00}, false));
      functionsByName.put("KURT",     new FunctionInfo(322, "KURT",    1, 255,  (byte) 0x20, new byte[]{0x00}, false));
      functionsByName.put("SKEW",     new FunctionInfo(323, "SKEW",    1, 255,  (byte) 0x20, new byte[]{0x00}, false));
      functionsByName.put("MODE",     new FunctionInfo(330, "MODE",    1, 255,  (byte) 0x20, new byte[]{0x40}, false));
      functionsByName.put("CONCATENATE", new FunctionInfo(336, "CONCATENATE", 0, 255,  (byte) 0x20, new byte[]{0x20}, false));
      // Puts are made in rising leading-number order throughout, from 0 up to 367. Iterating the
      // map therefore visits records in ascending order, except for the repeated key, whose value
      // carries 318 but sits in the slot of its first put.
      functionsByName.put("AVERAGEA", new FunctionInfo(361, "AVERAGEA" , 1, 255,  (byte) 0x20, new byte[]{0x00}, false));
      functionsByName.put("MAXA",     new FunctionInfo(362, "MAXA" ,   1, 255,  (byte) 0x20, new byte[]{0x00}, false));
      functionsByName.put("MINA",     new FunctionInfo(363, "MINA",    1, 255,  (byte) 0x20, new byte[]{0x00}, false));
      functionsByName.put("STDEVPA",  new FunctionInfo(364, "STDEVPA", 1, 255,  (byte) 0x20, new byte[]{0x00}, false));
      functionsByName.put("VARPA",    new FunctionInfo(365, "VARPA",   1, 255,  (byte) 0x20, new byte[]{0x00}, false));
      functionsByName.put("STDEVA",   new FunctionInfo(366, "STDEVA",  1, 255,  (byte) 0x20, new byte[]{0x00}, false));
      functionsByName.put("VARA",     new FunctionInfo(367, "VARA",     1, 255,  (byte) 0x20, new byte[]{0x00}, false));

	  // Each add passes the counter's current value as the leading number and then increments it,
	  // so COUNT gets 0 and the next record gets 1. Between the assignments further down, numbers
	  // stay dense. Inserting or deleting a line inside a run shifts every later number in that
	  // run. Removing ISNA, for example, would make ISERROR 2, every later record one lower up to
	  // LOG, and the map's CHOOSE number would no longer match the list.
	  int i = 0;
	  // COUNT pairs a high int of 30 with a one-byte array. Every list record with a high int of
	  // 30 has this shape, except CHOOSE, SUBTOTAL, GETPIVOTDATA and the record numbered 11, which
	  // carry an empty array.
	  functions.add(new FunctionInfo(i++,  "COUNT", 0, 30,  (byte) 0x20, new byte[]{0x00}, false ));                   //    n
	  // Record 1 is one of nine list records whose fifth argument is 0x00. Its empty byte array
	  // goes with a 2-to-3 range, so here the array length does not follow the high int.
	  functions.add(new FunctionInfo(i++,  "", 2, 3,  (byte) 0x00, new byte[]{}, false));
	  functions.add(new FunctionInfo(i++,  "ISNA", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));
	  functions.add(new FunctionInfo(i++,  "ISERROR", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));
	  functions.add(new FunctionInfo(i++,  "SUM", 1, 30,  (byte) 0x20, new byte[]{0x00}, false));                  //    n
	  functions.add(new FunctionInfo(i++,  "AVERAGE", 1, 30,  (byte) 0x20, new byte[]{0x00}, false));             //    n
	  functions.add(new FunctionInfo(i++,  "MIN", 1, 30,  (byte) 0x20, new byte[]{0x00}, false));                  //    n
	  functions.add(new FunctionInfo(i++,  "MAX", 1, 30,  (byte) 0x20, new byte[]{0x00}, false));                  //    n
	  // ROW and COLUMN keep one byte even though their low int is 0. For such entries the array
	  // length equals the high int, not the low one.
	  functions.add(new FunctionInfo(i++,  "ROW", 0, 1,  (byte) 0x20, new byte[]{0x00}, false ));               //    0 or 1
	  functions.add(new FunctionInfo(i++,  "COLUMN", 0, 1,  (byte) 0x20, new byte[]{0x00}, false ));            //    0 or 1
	  // A 0-to-0 range with an empty array is the shape used by every list record whose high int
	  // is 0, such as TRUE, FALSE, RAND, NOW and TODAY.
	  functions.add(new FunctionInfo(i++,  "", 0, 0,  (byte) 0x20, new byte[]{}, false ));                       //    0

	  functions.add(new FunctionInfo(i++,  "", 2, 30,  (byte) 0x20, new byte[]{}, false));        //          @6 11
	  
	  functions.add(new FunctionInfo(i++,  "STDEV", 1, 30,  (byte) 0x20, new byte[]{0x00}, false));               //   n      @6 12
	  // For many fixed-range entries the byte array holds one byte per possible argument. DOLLAR
	  // has two bytes for a range of 1 to 2, so argument indexes 0 and 1 both stay inside its
	  // array.
	  functions.add(new FunctionInfo(i++,  "DOLLAR", 1, 2,  (byte) 0x20, new byte[]{0x20, 0x20}, false));         //   1,2    @6 13 
	  // FIXED is the first list record whose last argument is true. Sixteen list records set it,
	  // among them the LINEST group, GOTO, HALT, RETURN, HLOOKUP, INPUT, TRUNC and DAYS360, and no
	  // map entry does.
	  functions.add(new FunctionInfo(i++,  "FIXED", 1, 3,  (byte) 0x20, new byte[]{0x20, 0x20, 0x20}, true));     //   1-3    @6 14
	  functions.add(new FunctionInfo(i++,  "SIN", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));                   //   1      @6 15
	  functions.add(new FunctionInfo(i++,  "COS", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));                   //   1      @6 16
	  functions.add(new FunctionInfo(i++,  "TAN", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));                   //   1      @6 17
	  functions.add(new FunctionInfo(i++,  "ATAN", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));                  //   1      @6 18
	  functions.add(new FunctionInfo(i++,  "", 0, 0,  (byte) 0x20, new byte[]{}, false));                         //          @6 19
	  
	  functions.add(new FunctionInfo(i++,  "SQRT",1, 1,  (byte) 0x20, new byte[]{0x20}, false));                   //   1      @6 20
	  functions.add(new FunctionInfo(i++,  "EXP", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));                   //   1      @6 21
	  functions.add(new FunctionInfo(i++,  "", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));                     //   1      @6 22
	  functions.add(new FunctionInfo(i++,  "LOG10", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));                //   1      @6 23
	  functions.add(new FunctionInfo(i++,  "ABS", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));                  //   1      @6 24
	  functions.add(new FunctionInfo(i++,  "INT", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));                  //   1      @6 25
	  functions.add(new FunctionInfo(i++,  "SIGN", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));                 //   1      @6 26
	  
	  functions.add(new FunctionInfo(i++,  "ROUND", 2, 2,  (byte) 0x20, new byte[]{0x20, 0x20}, false));          //   2      @6 27
	  // LOOKUP, INDEX, MATCH, MIRR, CELL, RANK, SUMIF and several statistics entries such as
	  // FORECAST and TTEST carry an empty byte array even though they take arguments. For these,
	  // the array length says nothing about the argument range.
	  functions.add(new FunctionInfo(i++,  "LOOKUP", 2, 3,  (byte) 0x20, new byte[]{}, false));               //   2-3    @6 28
	  // INDEX is one of the nine list records with 0x00 as the fifth argument, with record 1,
	  // OFFSET, ABSREF, RELREF, ARGUMENT, CHOOSE, INDIRECT and GETPIVOTDATA. All other list
	  // records use 0x20 or 0x40.
	  functions.add(new FunctionInfo(i++,  "INDEX", 2, 4,  (byte) 0x00, new byte[]{}, false));        //         @6 29
	  
	  functions.add(new FunctionInfo(i++,  "REPT", 2, 2,  (byte) 0x20, new byte[]{0x20, 0x20}, false));            //   2      @6 30
	  functions.add(new FunctionInfo(i++,  "MID", 3, 3,  (byte) 0x20, new byte[]{0x20, 0x20, 0x20}, false));        //   3      @6 31
	  functions.add(new FunctionInfo(i++,  "LEN", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));                   //   1      @6 32
	  functions.add(new FunctionInfo(i++,  "VALUE", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));                 //   1      @6 33
	  functions.add(new FunctionInfo(i++,  "TRUE", 0, 0,  (byte) 0x20, new byte[]{}, false));                     //   0      @6 34
	  
	  functions.add(new FunctionInfo(i++,  "FALSE", 0, 0,  (byte) 0x20, new byte[]{}, false));                    //   0      @6 35
	  functions.add(new FunctionInfo(i++,  "AND", 1, 30,  (byte) 0x20, new byte[]{0x00}, false));                 //   n      @6 36
	  functions.add(new FunctionInfo(i++,  "", 1, 30,  (byte) 0x20, new byte[]{0x00}, false));                 //   n      @6 37
	  functions.add(new FunctionInfo(i++,  "NOT", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));                  //   1      @6 38
	  functions.add(new FunctionInfo(i++,  "MOD", 2, 2,  (byte) 0x20, new byte[]{0x20, 0x20}, false));            //   2      @6 39 
	  
	  // DCOUNT, DSUM, DAVERAGE, DMIN, DMAX, DSTDEV and DVAR here, and DPRODUCT, DSTDEVP, DVARP,
	  // DCOUNTA and DGET later, all use three 0x00 bytes for a fixed range of 3. DATE and DATEDIF,
	  // also 3 to 3, use 0x20 bytes instead.
	  functions.add(new FunctionInfo(i++,  "DCOUNT", 3, 3,  (byte) 0x20, new byte[]{0x00, 0x00, 0x00}, false));    //   3      @6 40
	  functions.add(new FunctionInfo(i++,  "DSUM", 3, 3,  (byte) 0x20, new byte[]{0x00, 0x00, 0x00}, false));      //   3      @6 41
	  functions.add(new FunctionInfo(i++,  "DAVERAGE", 3, 3,  (byte) 0x20, new byte[]{0x00, 0x00, 0x00}, false));  //   3      @6 42
	  functions.add(new FunctionInfo(i++,  "DMIN", 3, 3,  (byte) 0x20, new byte[]{0x00, 0x00, 0x00}, false));      //   3      @6 43
	  
	  functions.add(new FunctionInfo(i++,  "DMAX", 3, 3,  (byte) 0x20, new byte[]{0x00, 0x00, 0x00}, false));      //   3      @6 44
	  functions.add(new FunctionInfo(i++,  "DSTDEV", 3, 3,  (byte) 0x20, new byte[]{0x00, 0x00, 0x00}, false));    //   3      @6 45
	  // VAR sits between DSTDEV and DVAR only because its number is 46. Moving the line would
	  // renumber DVAR and every later record up to the reset to 111.
	  functions.add(new FunctionInfo(i++,  "VAR", 1, 30,  (byte) 0x20, new byte[]{0x00}, false));                  //    n      @6 46
	  functions.add(new FunctionInfo(i++,  "DVAR", 3, 3,  (byte) 0x20, new byte[]{0x00, 0x00, 0x00}, false));     //   3      @6 47
	  
	  functions.add(new FunctionInfo(i++,  "TEXT", 2, 2,  (byte) 0x20, new byte[]{0x20, 0x20}, false));           //   2      @6 48
	  // LINEST, TREND, LOGEST and GROWTH are the first list records with 0x40 as the fifth
	  // argument. All four pair it with an empty byte array, a 1-to-4 range and a true last
	  // argument.
	  functions.add(new FunctionInfo(i++,  "LINEST", 1, 4,  (byte) 0x40, new byte[]{}, true));                    //    1-4    @6 49
	  functions.add(new FunctionInfo(i++,  "TREND", 1, 4,  (byte) 0x40, new byte[]{}, true));                     //    1-4    @6 50
	  functions.add(new FunctionInfo(i++,  "LOGEST", 1, 4,  (byte) 0x40, new byte[]{}, true));                    //    1-4    @6 51
	  functions.add(new FunctionInfo(i++,  "GROWTH", 1, 4,  (byte) 0x40, new byte[]{}, true));                    //    1-4    @6 52
	  
	  // GOTO and HALT keep the 0x40 fifth argument and the true flag of the group above, but carry
	  // 0x00 bytes instead of an empty array.
	  functions.add(new FunctionInfo(i++,  "GOTO", 1, 1,  (byte) 0x40, new byte[]{0x00}, true));                  //   1      @6 53
	  functions.add(new FunctionInfo(i++,  "HALT", 0, 1,  (byte) 0x40, new byte[]{0x00}, true));                  //   0 or 1 @6 54
	  functions.add(new FunctionInfo(i++,  "RETURN", 0, 1,  (byte) 0x40, new byte[]{0x00, 0x00, 0x00}, true));    //   0 or 1 @6 55
	  // The records numbered 56 to 59, NPER among them, use five 0x20 bytes for a 3-to-5 range.
	  // RATE follows the same layout with six bytes for 3 to 6.
	  functions.add(new FunctionInfo(i++,  "", 3, 5,  (byte) 0x20, new byte[]{0x20, 0x20, 0x20, 0x20, 0x20}, false));              //   3-5    @6 56 
	  functions.add(new FunctionInfo(i++,  "", 3, 5,  (byte) 0x20, new byte[]{0x20, 0x20, 0x20, 0x20, 0x20}, false));               //   3-5    @6 57
	  
	  functions.add(new FunctionInfo(i++,  "NPER", 3, 5,  (byte) 0x20, new byte[]{0x20, 0x20, 0x20, 0x20, 0x20}, false));         //   3-5    @6 58
	  functions.add(new FunctionInfo(i++,  "", 3, 5,  (byte) 0x20, new byte[]{0x20, 0x20, 0x20, 0x20, 0x20}, false));             //   3-5    @6 59
	  
	  functions.add(new FunctionInfo(i++,  "RATE", 3, 6,  (byte) 0x20, new byte[]{0x20, 0x20, 0x20, 0x20, 0x20, 0x20}, false));  //   3-6    @6 60
	  functions.add(new FunctionInfo(i++,  "MIRR", 3, 3,  (byte) 0x20, new byte[]{}, false));        //   3      @6 61

	  functions.add(new FunctionInfo(i++,  "", 1, 2,  (byte) 0x20, new byte[]{}, false));           //   1 or 2 @6 62
	  functions.add(new FunctionInfo(i++,  "RAND", 0, 0,  (byte) 0x20, new byte[]{}, false));                     //   0      @6 63 
	  functions.add(new FunctionInfo(i++,  "MATCH", 2, 3,  (byte) 0x20, new byte[]{}, false));        //    2-3    @6 64
	  functions.add(new FunctionInfo(i++,  "DATE", 3, 3,  (byte) 0x20, new byte[]{0x20, 0x20, 0x20}, false));     //   3      @6 65
	  functions.add(new FunctionInfo(i++,  "TIME", 3, 3,  (byte) 0x20, new byte[]{0x20, 0x20, 0x20}, false));     //   3      @6 66 
	  functions.add(new FunctionInfo(i++,  "DAY", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));                //     1      @6 67
	  functions.add(new FunctionInfo(i++,  "MONTH", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));              //     1      @6 68
	  functions.add(new FunctionInfo(i++,  "YEAR", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));                 //    1      @6 69
	  functions.add(new FunctionInfo(i++,  "", 1, 2,  (byte) 0x20, new byte[]{0x20, 0x20}, true));
	  functions.add(new FunctionInfo(i++,  "HOUR", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));                 //    1      @6 71
	  
	  functions.add(new FunctionInfo(i++,  "MINUTE", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));               //    1      @6 72
	  functions.add(new FunctionInfo(i++,  "SECOND", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));               //    1      @6 73
	  functions.add(new FunctionInfo(i++,  "NOW", 0, 0,  (byte) 0x20, new byte[]{}, false));                     //    0      @6 74
	  functions.add(new FunctionInfo(i++,  "AREAS", 1, 1,  (byte) 0x20, new byte[]{0x00}, false));                //    1      @6 75
	  
	  // ROWS and COLUMNS take one 0x40 byte under a 0x20 fifth argument. MDETERM and the
	  // paired-range statistics records such as CORREL and COVAR mix the two values the same way.
	  functions.add(new FunctionInfo(i++,  "ROWS", 1, 1,  (byte) 0x20, new byte[]{0x40}, false));                 //    1      @6 76
	  functions.add(new FunctionInfo(i++,  "COLUMNS", 1, 1,  (byte) 0x20, new byte[]{0x40}, false));             //    1      @6 77
	  // OFFSET and ARGUMENT combine a 0x00 fifth argument with an empty array, while ABSREF and
	  // RELREF carry a 0x00 byte followed by a 0x20 byte.
	  functions.add(new FunctionInfo(i++,  "OFFSET", 3, 5,  (byte) 0x00, new byte[]{}, false));       //          @6 78
	  functions.add(new FunctionInfo(i++,  "ABSREF", 2, 2,  (byte) 0x00, new byte[]{0x00, 0x20}, false));        //   2      @6 79 
	  
	  functions.add(new FunctionInfo(i++,  "RELREF", 2, 2,  (byte) 0x00, new byte[]{0x00, 0x20}, false));        //   2      @6 80
	  functions.add(new FunctionInfo(i++,  "ARGUMENT", 0, 3,  (byte) 0x00, new byte[]{}, false));     //         @6 81
	  functions.add(new FunctionInfo(i++,  "SEARCH", 2, 3,  (byte) 0x20, new byte[]{0x20, 0x20, 0x20}, false));   //   2 or 3 @6 82
	  // TRANSPOSE and MINVERSE are the list records whose fifth argument and single byte are both
	  // 0x40. MMULT has the same values with two bytes.
	  functions.add(new FunctionInfo(i++,  "TRANSPOSE", 1, 1,  (byte) 0x40, new byte[]{0x40}, false));             // 1      @6 83
	  functions.add(new FunctionInfo(i++,  "ERROR", 0, 2,  (byte) 0x40, new byte[]{}, false));        //          @6 84
	  functions.add(new FunctionInfo(i++,  "STEP", 0, 0,  (byte) 0x40, new byte[]{}, false));                      // 0      @6 85
	  functions.add(new FunctionInfo(i++,  "TYPE", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));                 // 1      @6 86 
	  // ECHO and CALLER have no trailing number, but the counter places them at 87 and 89, either
	  // side of SET.NAME at 88.
	  functions.add(new FunctionInfo(i++,  "ECHO", 0, 1,  (byte) 0x20, new byte[]{0x20}, false));                           
	  functions.add(new FunctionInfo(i++,  "SET.NAME", 1, 2,  (byte) 0x20, new byte[]{0x20, 0x20}, false));       //          @6 88 
	  functions.add(new FunctionInfo(i++,  "CALLER", 0, 0,  (byte) 0x20, new byte[]{}, false));                    // 0       
	  
	  functions.add(new FunctionInfo(i++,  "DEREF", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));                 // 1        90 
	  functions.add(new FunctionInfo(i++,  "WINDOWS", 0, 2,  (byte) 0x20, new byte[]{0x20, 0x20}, false));   // 0/1/2    91
	  functions.add(new FunctionInfo(i++,  "SERIES", 4, 5,  (byte) 0x20, new byte[]{0x20, 0x20, 0x20, 0x20, 0x20}, false)); // 4 or 5   92
	  functions.add(new FunctionInfo(i++,  "DOCUMENTS", 0, 2,  (byte) 0x20, new byte[]{0x20, 0x20}, false)); // 0,1&2  93 
	  functions.add(new FunctionInfo(i++,  "ACTIVE.CELL", 0, 0,  (byte) 0x20, new byte[]{}, false));          // 94
	  
	  functions.add(new FunctionInfo(i++,  "SELECTION", 0, 0,  (byte) 0x20, new byte[]{}, false));           // 95  
	  functions.add(new FunctionInfo(i++,  "RESULT", 0, 1,  (byte) 0x20, new byte[]{0x20}, false));       // 0 or 1  96
	  functions.add(new FunctionInfo(i++,  "ATAN2", 2, 2,  (byte) 0x20, new byte[]{0x20, 0x20}, false));         // 2      97
	  functions.add(new FunctionInfo(i++,  "ASIN", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));                 // 1      
	  functions.add(new FunctionInfo(i++,  "ACOS", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));                 // 1      

	  // CHOOSE lands on 100 because the counter reaches that value after ACOS at 99. The map's
	  // CHOOSE also uses 100, so the two tables agree on this number only while every line from
	  // COUNT to here stays in place.
	  functions.add(new FunctionInfo(i++,  "CHOOSE", 2, 30,  (byte) 0x00, new byte[]{}, false));         // 2-n      
	  functions.add(new FunctionInfo(i++,  "HLOOKUP", 3, 4,  (byte) 0x20, new byte[]{}, true));                  // 3 or 4 
	  functions.add(new FunctionInfo(i++,  "", 3, 4,  (byte) 0x20, new byte[]{}, true));             // 3 or 4 
	  functions.add(new FunctionInfo(i++,  "LINKS", 0, 2,  (byte) 0x20, new byte[]{}, true));      // 0 / 1 / 2    103
	  functions.add(new FunctionInfo(i++,  "INPUT", 1, 7,  (byte) 0x20, new byte[]{0x20, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00}, true));       // 1-7    104
	  
	  functions.add(new FunctionInfo(i++,  "ISREF", 1, 1,  (byte) 0x20, new byte[]{0x00}, false));               // 1      105
	  functions.add(new FunctionInfo(i++,  "GET.FORMULA", 1, 1,  (byte) 0x20, new byte[]{0x00}, false));         // 1  
	  functions.add(new FunctionInfo(i++,  "GET.NAME", 1, 2,  (byte) 0x20, new byte[]{0x00, 0x00}, false));         // 1/2    
	  functions.add(new FunctionInfo(i++,  "GET.VALUE", 1, 2,  (byte) 0x20, new byte[]{0x00, 0x00}, false));        // 1/2    
	  // LOG is the last record of the first dense run. It gets 109 and leaves the counter at 110,
	  // which the next assignment skips, so position 109 holds LOG and no record is numbered 110.
	  functions.add(new FunctionInfo(i++,  "LOG", 1, 2,  (byte) 0x20, new byte[]{0x20, 0x20}, false));              // 1 or 2 
	  
	  // From here, list position lags the leading number by one. CHAR sits at position 110 with
	  // 111, and CODE at position 120 with 121.
	  i = 111;
	  functions.add(new FunctionInfo(i++,  "CHAR", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));                 // 1
	  
	  functions.add(new FunctionInfo(i++,  "LOWER", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));               // 1 
	  functions.add(new FunctionInfo(i++,  "UPPER", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));               // 1 
	  functions.add(new FunctionInfo(i++,  "PROPER", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));              // 1 
	  functions.add(new FunctionInfo(i++,  "LEFT", 1, 2,  (byte) 0x20, new byte[]{0x20, 0x20}, false));          // 1 or 2 
	  functions.add(new FunctionInfo(i++,  "RIGHT", 1, 2,  (byte) 0x20, new byte[]{0x20, 0x20}, false));         // 1 or 2 
	  
	  functions.add(new FunctionInfo(i++,  "EXACT", 2, 2,  (byte) 0x20, new byte[]{0x20, 0x20}, false));         // 2 
	  functions.add(new FunctionInfo(i++,  "TRIM", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));                 // 1 
	  functions.add(new FunctionInfo(i++,  "REPLACE", 4, 4,  (byte) 0x20, new byte[]{0x20, 0x20, 0x20, 0x20}, false));        // 4 
	  functions.add(new FunctionInfo(i++,  "SUBSTITUTE", 3, 4,  (byte) 0x20, new byte[]{0x20, 0x20, 0x20, 0x20}, false));      // 3 or 4 
	  functions.add(new FunctionInfo(i++,  "CODE", 1, 1,  (byte) 0x20, new byte[]{0x20}, false));                // 1     121   
	  
	  // Jumping from 122 to 124 skips two numbers and raises the lag to three. FIND is at position
	  // 121 with 124, and the two unnamed records after ISBLANK take 130 and 131 at positions 127
	  // and 128.
	  i = 124;
	  functions.add(new FunctionInfo(i++,  "FIND", 2, 3,  (byte) 0x20, new byte[]{0x20, 0x20, 0x20}, false));   //      124
	  functions.add(new FunctionInfo(i++,  "CELL", 1, 2,  (byte) 0x20,new byte[] {}, false));	//	125
      functions.add(new FunctionInfo(i++,  "ISERR", 1, 1,  (byte) 0x20,new byte[] {0x20}, false));	//	126  
      functions.add(new FunctionInfo(i++,  "ISTEXT",1,  1,(byte) 0x20,new byte[] {0x20}, false));	//	127
      functions.add(new FunctionInfo(i++,  "ISNUMBER", 1, 1,(byte) 0x20,new byte[] {0x20}, false));	//	128
      functions.add(new FunctionInfo(i++,  "ISBLANK", 1, 1,(byte) 0x20,new byte[] {0x20}, false));	//	129
	  functions.add(new FunctionInfo(i++,  "", 1, 1,(byte) 0x20, new byte[]{0x00}, false));	   //	130
	  functions.add(new FunctionInfo(i++,  "", 1, 1,(byte) 0x20, new byte[]{0x00}, false));	   //	131
	  
	  // Skipping 132 to 139 raises the lag to eleven. DATEVALUE, at position 129, gets 140, and
	  // the run ends with 144 at position 133.
	  i = 140;
      functions.add(new FunctionInfo(i++,  "DATEVALUE", 1, 1,(byte) 0x20, new byte[] {0x20}, false));	//	140
      functions.add(new FunctionInfo(i++,  "TIMEVALUE", 1, 1,(byte) 0x20, new byte[] {0x20}, false));	//	141
      functions.add(new FunctionInfo(i++,  "", 3,3 ,(byte) 0x20, new byte[] {0x20, 0x20, 0x20}, false));	//	142
      functions.add(new FunctionInfo(i++,  "", 4,4 ,(byte) 0x20, new byte[] {0x20, 0x20, 0x20, 0x20}, false));	//	143
      functions.add(new FunctionInfo(i++,  "", 4,5 ,(byte) 0x20, new byte[] {0x20, 0x20, 0x20, 0x20,0x20}, false));	//	144
      
	  // INDIRECT forms a run of one. The counter jumps from 145 to 148, giving a lag of fourteen,
	  // with INDIRECT at position 134. Its 0x00 fifth argument is paired with two 0x20 bytes.
	  i = 148;
      functions.add(new FunctionInfo(i++,  "INDIRECT", 1, 2,(byte) 0x00, new byte[] {0x20,0x20}, false));	//	148
	  
	  // Jumping from 149 to 162 skips thirteen numbers. CLEAN lands at position 135, a lag of 27,
	  // and MMULT closes the run with 165 at position 138.
	  i = 162;
      functions.add(new FunctionInfo(i++,  "CLEAN",1, 1,(byte) 0x20,new byte[] {0x20}, false));	   //	162
      functions.add(new FunctionInfo(i++,  "MDETERM",1, 1,(byte) 0x20,new byte[] {0x40}, false));	//	163
      functions.add(new FunctionInfo(i++,  "MINVERSE",1, 1,(byte) 0x40,new byte[] {0x40}, false));	//	164
      functions.add(new FunctionInfo(i++,  "MMULT", 2, 2,(byte) 0x40,new byte[] {0x40, 0x40}, false));	//	165
	  // Only 166 is skipped. The two unnamed records take 167 and 168 at positions 139 and 140,
	  // COUNTA follows with 169 at position 141, and the run stays dense up to UNREGISTER at 201.
	  i = 167;
      functions.add(new FunctionInfo(i++,  "",4, 6,(byte) 0x20, new byte[] {0x20,0x20,0x20,0x20,0x20,0x20}, false));	//	167
      functions.add(new FunctionInfo(i++,  "",4, 6,(byte) 0x20, new byte[] {0x20,0x20,0x20,0x20,0x20,0x20}, false));	//	168
      functions.add(new FunctionInfo(i++,  "COUNTA", 0, 30,(byte) 0x20, new byte[] {0x00}, false));	   //	169
	  
	  functions.add(new FunctionInfo(i++,  "CANCEL.KEY", 0, 2,(byte) 0x20, new byte[] {0x00,0x00}, false));	//	170
      functions.add(new FunctionInfo(i++,  "FOR", 3, 4,(byte) 0x20, new byte[] {0x00,0x00,0x00,0x00}, false));     //   171
      functions.add(new FunctionInfo(i++,  "WHILE", 1, 1,(byte) 0x20, new byte[] {0x00}, false));                 //   172
      functions.add(new FunctionInfo(i++,  "BREAK", 0, 0,(byte) 0x20, new byte[] {}, false));                     //   173
	  functions.add(new FunctionInfo(i++,  "NEXT", 0, 0,(byte) 0x20, new byte[] {}, false));                      //   174
	  functions.add(new FunctionInfo(i++,  "INITIATE", 2, 2,(byte) 0x20, new byte[] {0x00,0x00}, false));          //   175
	  functions.add(new FunctionInfo(i++,  "REQUEST", 2, 2,(byte) 0x20, new byte[] {0x00,0x00}, false));	   //   176
      functions.add(new FunctionInfo(i++,  "POKE", 3, 3,(byte) 0x20, new byte[] {0x00,0x00,0x00}, false));	//	177
      functions.add(new FunctionInfo(i++,  "EXECUTE", 2, 2,(byte) 0x20, new byte[] {0x00, 0x00}, false));	//	178
      functions.add(new FunctionInfo(i++,  "TERMINATE", 1, 1,(byte) 0x20, new byte[] {0x00}, false));	//	179
	  functions.add(new FunctionInfo(i++,  "RESTART", 0, 1,(byte) 0x20, new byte[] {0x00}, false));	//	180
	  functions.add(new FunctionInfo(i++,  "HELP", 0, 1,(byte) 0x20, new byte[] {0x00}, false));	//	181
      functions.add(new FunctionInfo(i++,  "GET.BAR", 0, 4,(byte) 0x20, new byte[] {0x00, 0x00, 0x00,0x00}, false));	//	182
	  // PRODUCT gets 183 at position 155 and matches the map's PRODUCT in every argument except
	  // the high int of 30. Like COUNT, COUNTA and SUMSQ, it has a low int of 0.
	  functions.add(new FunctionInfo(i++,  "PRODUCT", 0, 30,(byte) 0x20, new byte[] {0x00}, false));                //   183
      functions.add(new FunctionInfo(i++,  "FACT",1, 1  ,(byte) 0x20,new byte[] {0x20}, false));	   //	184
	  functions.add(new FunctionInfo(i++,  "GET.CELL", 1, 1   ,(byte) 0x20,new byte[] {0x20}, false));       //   185
	  functions.add(new FunctionInfo(i++,  "GET.WORKSPACE", 1, 1,(byte) 0x20, new byte[] {0x20}, false));        //   186
      functions.add(new FunctionInfo(i++,  "GET.WINDOW", 1, 1,(byte) 0x20, new byte[] {0x20}, false ));	  //   187
	  functions.add(new FunctionInfo(i++,  "GET.DOCUMENT", 1, 1,(byte) 0x20, new byte[] {0x20}, false));     //   188
	  functions.add(new FunctionInfo(i++,  "DPRODUCT", 3, 3,(byte) 0x20, new byte[] {0x00, 0x00, 0x00}, false));	//	189
      functions.add(new FunctionInfo(i++,  "ISNONTEXT", 1, 1,(byte) 0x20, new byte[] { 0x20 }, false));	//     190
       functions.add(new FunctionInfo(i++,  "GET.NOTE", 0, 3,(byte) 0x20, new byte[] { 0x20,0x20,0x20 }, false));	//     191
      functions.add(new FunctionInfo(i++,  "NOTE", 0, 4,(byte) 0x20, new byte[] { 0x20,0x20,0x20,0x20 }, false));	//     192
      functions.add(new FunctionInfo(i++,  "STDEVP", 1, 30,(byte) 0x20, new byte[] { 0x00  }, false));                //   193
      functions.add(new FunctionInfo(i++,  "VARP", 1, 30,(byte) 0x20, new byte[] { 0x00  }, false));                  //   194
      functions.add(new FunctionInfo(i++,  "DSTDEVP", 3, 3,(byte) 0x20, new byte[] {0x00, 0x00, 0x00 }, false));	//	195
      functions.add(new FunctionInfo(i++,  "DVARP", 3, 3,(byte) 0x20, new byte[] {  0x00, 0x00, 0x00 }, false));	//	196
      functions.add(new FunctionInfo(i++,  "TRUNC", 1, 2,(byte) 0x20, new byte[] { 0x20, 0x20 }, true));	//     197
	  functions.add(new FunctionInfo(i++,  "ISLOGICAL", 1, 1,(byte) 0x20, new byte[] {  0x20 }, false));	//	198
      functions.add(new FunctionInfo(i++,  "DCOUNTA", 3, 3,(byte) 0x20, new byte[] { 0x00, 0x00, 0x00 }, false));	//	199
      
	  functions.add(new FunctionInfo(i++,  "DELETE.BAR", 1, 1,(byte) 0x20, new byte[] { 0x00  }, false));            //   200
      functions.add(new FunctionInfo(i++,  "UNREGISTER", 1, 1,(byte) 0x20, new byte[] { 0x00  }, false));        //       201
	  
	  // Numbers 202 and 203 are skipped, raising the lag to 30. USDOLLAR sits at position 174 with
	  // 204, and the B-suffixed text records after it continue densely to RANK at 216.
	  i = 204;
	  functions.add(new FunctionInfo(i++,  "USDOLLAR", 1, 2,(byte) 0x20, new byte[] { 0x20, 0x20 }, false));          //   204
      functions.add(new FunctionInfo(i++,  "FINDB", 2, 3,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20 }, false));      //   205
      functions.add(new FunctionInfo(i++,  "SEARCHB", 2, 3,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20 }, false));	//	206
      functions.add(new FunctionInfo(i++,  "REPLACEB", 4, 4,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20, 0x20 }, false));	//	207
	  functions.add(new FunctionInfo(i++,  "LEFTB", 1, 2,(byte) 0x20, new byte[] { 0x20, 0x20 }, false));            //   208
	  functions.add(new FunctionInfo(i++,  "RIGHTB", 1, 2,(byte) 0x20, new byte[] { 0x20, 0x20 }, false));	//	209
	  
	  functions.add(new FunctionInfo(i++,  "MIDB", 3, 3,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20 }, false));       //   210
      functions.add(new FunctionInfo(i++,  "LENB", 1, 1,(byte) 0x20, new byte[] { 0x20  }, false));                  //   211
	  functions.add(new FunctionInfo(i++, "ROUNDUP", 2, 2,(byte) 0x20, new byte[] { 0x20, 0x20 }, false));          //   212
	  functions.add(new FunctionInfo(i++, "ROUNDDOWN", 2, 2,(byte) 0x20, new byte[] { 0x20, 0x20 }, false));        //   213
	  functions.add(new FunctionInfo(i++, "", 1, 1,(byte) 0x20, new byte[] { 0x20  }, false));	//	214
      functions.add(new FunctionInfo(i++, "", 1, 1,(byte) 0x20, new byte[] { 0x20  }, true));       //   215
      functions.add(new FunctionInfo(i++, "RANK", 2, 3,(byte) 0x20, new byte[] { }, false));            //    216
	  // Numbers 217 and 218 are skipped, so ADDRESS takes 219 at position 187, a lag of 32.
	  // ADDRESS, ELSE.IF, END.IF and FOR.CELL carry no trailing number, and the counter gives them
	  // 219, 224, 225 and 226.
	  i = 219;
      functions.add(new FunctionInfo(i++, "ADDRESS", 2, 5,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20, 0x20, 0x20 }, false));
	  functions.add(new FunctionInfo(i++, "DAYS360", 2, 3,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20 }, true));      //   220 
	  functions.add(new FunctionInfo(i++, "TODAY", 0, 0,(byte) 0x20, new byte[] {  }, false));                   //   221   
	  functions.add(new FunctionInfo(i++, "", 5, 7,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20 }, false));  // 222
      functions.add(new FunctionInfo(i++, "ELSE", 0, 0,(byte) 0x20, new byte[] {  }, false));	//	223
	  functions.add(new FunctionInfo(i++, "ELSE.IF", 1, 1,(byte) 0x20, new byte[] { 0x20  }, false));
	  functions.add(new FunctionInfo(i++, "END.IF", 0, 0, (byte) 0x20, new byte[] {}, false));
	  functions.add(new FunctionInfo(i++, "FOR.CELL", 1, 3,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20  }, false));
	  // MEDIAN reaches 227, at position 195, only while the untagged records above keep their
	  // places. That same condition keeps it equal to the map's MEDIAN number.
	  functions.add(new FunctionInfo(i++, "MEDIAN", 1, 30,(byte) 0x20, new byte[] { 0x00  }, false));     //   227
      functions.add(new FunctionInfo(i++, "SUMPRODUCT", 1, 30,(byte) 0x20, new byte[] { 0x40  }, false));		//	228
      functions.add(new FunctionInfo(i++, "SINH", 1, 1,(byte) 0x20, new byte[] { 0x20  }, false));        //         229 
	  functions.add(new FunctionInfo(i++, "COSH", 1, 1,(byte) 0x20, new byte[] { 0x20  }, false));                //   230
	  functions.add(new FunctionInfo(i++, "TANH", 1, 1,(byte) 0x20, new byte[] { 0x20  }, false));                //   231
	  functions.add(new FunctionInfo(i++, "ASINH", 1, 1,(byte) 0x20, new byte[] { 0x20  }, false));       //   232
      functions.add(new FunctionInfo(i++, "ACOSH", 1, 1, (byte) 0x20, new byte[] { 0x20  }, false));      //   233
      functions.add(new FunctionInfo(i++, "ATANH", 1, 1,(byte) 0x20, new byte[] { 0x20  }, false));                //   234 
	  functions.add(new FunctionInfo(i++, "DGET", 3, 3,(byte) 0x20, new byte[] { 0x00, 0x00, 0x00  }, false));    //   235 
	  functions.add(new FunctionInfo(i++, "CREATE.OBJECT", 3, 3,(byte) 0x20, new byte[] { 0x00, 0x00, 0x00  }, false));  // 236 
	  functions.add(new FunctionInfo(i++, "VOLATILE", 0, 1,(byte) 0x20, new byte[] { 0x00  }, false));	//	 237
      functions.add(new FunctionInfo(i++, "LAST.ERROR", 0, 0,(byte) 0x20, new byte[] {  }, false));	// 238    
      functions.add(new FunctionInfo(i++, "CUSTOM.UNDO", 0, 2,(byte) 0x20, new byte[] { 0x00, 0x00 }, false));	//	 239
      functions.add(new FunctionInfo(i++, "CUSTOM.REPEAT", 0, 3,(byte) 0x20, new byte[] { 0x00, 0x00, 0x00 }, false));//	240  
      functions.add(new FunctionInfo(i++, "FORMULA.CONVERT", 2, 5, (byte) 0x20, new byte[] { 0x00, 0x00, 0x00, 0x00, 0x00 }, false));//	241
      functions.add(new FunctionInfo(i++, "GET.LINK.INFO", 2, 4,(byte) 0x20, new byte[] { 0x00, 0x00, 0x00, 0x00 }, false));	// 242
      functions.add(new FunctionInfo(i++, "TEXT.BOX", 1, 4,(byte) 0x20, new byte[] { 0x00, 0x00, 0x00, 0x00 }, false));         // 243
	  functions.add(new FunctionInfo(i++, "INFO", 1, 1,(byte) 0x20, new byte[] { 0x20 }, false));     //   244
      functions.add(new FunctionInfo(i++, "GROUP", 0, 0,(byte) 0x20, new byte[] {}, false));	//	245
      functions.add(new FunctionInfo(i++, "GET.OBJECT", 1, 5,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20, 0x20, 0x20 }, false));	// 246
      functions.add(new FunctionInfo(i++, "", 4, 5,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20, 0x20, 0x20 }, false));
      functions.add(new FunctionInfo(i++, "PAUSE", 0, 1,(byte) 0x20, new byte[] { 0x20 }, false));      //   248
	  // Numbers 249 and 250 are skipped. RESUME takes 251 at position 217, a lag of 34, and starts
	  // a run of 0x40 fifth arguments that ends with SPELLING.CHECK at 260.
	  i = 251;
	  functions.add(new FunctionInfo(i++, "RESUME", 0, 1,(byte) 0x40, new byte[] { 0x00 }, false));     //   251
      functions.add(new FunctionInfo(i++, "FREQUENCY", 2, 2,(byte) 0x40, new byte[] { 0x00, 0x00 }, false));      //   252
      functions.add(new FunctionInfo(i++, "ADD.TOOLBAR", 0, 2,(byte) 0x40, new byte[] { 0x00, 0x00 }, false));     // 253
      functions.add(new FunctionInfo(i++, "DELETE.TOOLBAR", 1, 1, (byte) 0x40, new byte[] { 0x00 }, false));    // 254
      // Record 255, at position 221, has a name with spaces and mixed case, unlike the upper-case
      // names around it, so a match by name must use that exact string. With a 1-to-30 range and
      // one 0x00 byte it has the variable-count shape, yet the map has no entry for it.
      functions.add(new FunctionInfo(i++, "User Defined Function", 1, 30, (byte) 0x40, new byte[] { 0x00 }, false));		// 255
	  functions.add(new FunctionInfo(i++, "RESET.TOOLBAR", 1, 1, (byte) 0x40, new byte[] { 0x00 }, false));     // 256
      functions.add(new FunctionInfo(i++, "EVALUATE", 1, 1, (byte) 0x40, new byte[] { 0x00 }, false));           // 257
      functions.add(new FunctionInfo(i++, "GET.TOOLBAR", 1, 2, (byte) 0x40, new byte[] { 0x00, 0x00 }, false));   // 258
      functions.add(new FunctionInfo(i++, "GET.TOOL", 1, 2, (byte) 0x40, new byte[] { 0x00, 0x00 }, false));      // 259
      functions.add(new FunctionInfo(i++, "SPELLING.CHECK", 1, 3, (byte) 0x40, new byte[] { 0x00, 0x00, 0x00 }, false));  //   260 
      // ERROR.TYPE, at 261, returns the fifth argument to 0x20. Every later record keeps that
      // value except GETPIVOTDATA, which uses 0x00.
      functions.add(new FunctionInfo(i++, "ERROR.TYPE", 1, 1,(byte) 0x20, new byte[] { 0x20  }, false));         //   261
      functions.add(new FunctionInfo(i++, "APP.TITLE", 0, 1,(byte) 0x20, new byte[] { 0x20 }, false));           //   262
      functions.add(new FunctionInfo(i++, "WINDOW.TITLE", 0, 1,(byte) 0x20, new byte[] { 0x20  }, false));       //   263
      functions.add(new FunctionInfo(i++, "SAVE.TOOLBAR", 0, 2,(byte) 0x20, new byte[] { 0x20, 0x20 }, false));         //   264
      functions.add(new FunctionInfo(i++, "ENABLE.TOOL", 3, 3,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20 }, false));    //   265
      functions.add(new FunctionInfo(i++, "PRESS.TOOL", 3, 3,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20 }, false));     //   266
      functions.add(new FunctionInfo(i++, "REGISTER.ID", 2, 3,(byte) 0x20,new byte[] { 0x20, 0x20, 0x20 }, false));	//    267
      functions.add(new FunctionInfo(i++, "GET.WORKBOOK", 1, 2,(byte) 0x20, new byte[] { 0x20, 0x20 }, false));  //   268
      functions.add(new FunctionInfo(i++, "AVEDEV", 1, 30,(byte) 0x20, new byte[] { 0x00  }, false));           //   269
      functions.add(new FunctionInfo(i++, "BETADIST", 3, 5,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20, 0x20, 0x20 }, false)); //   270
      functions.add(new FunctionInfo(i++, "GAMMALN", 1, 1,(byte) 0x20, new byte[] { 0x20  }, false));            //   271
      functions.add(new FunctionInfo(i++, "BETAINV", 3, 5,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20, 0x20,0x20  }, false)); //   272
      functions.add(new FunctionInfo(i++, "BINOMDIST", 4, 4,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20, 0x20  }, false));     //   273
      functions.add(new FunctionInfo(i++, "CHIDIST", 2, 2,(byte) 0x20, new byte[] { 0x20, 0x20  }, false));	//	274
      functions.add(new FunctionInfo(i++, "CHIINV", 2, 2,(byte) 0x20, new byte[] { 0x20, 0x20  }, false));	//	275
      functions.add(new FunctionInfo(i++, "COMBIN", 2, 2,(byte) 0x20, new byte[] { 0x20, 0x20  }, false));                 //   276
      functions.add(new FunctionInfo(i++, "CONFIDENCE", 3, 3,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20  }, false));	//	277
      functions.add(new FunctionInfo(i++, "CRITBINOM", 3, 3,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20  }, false));      //   278
      functions.add(new FunctionInfo(i++, "EVEN", 1, 1,(byte) 0x20, new byte[] { 0x20  }, false));           //   279
      functions.add(new FunctionInfo(i++, "EXPONDIST", 3, 3,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20  }, false));      //   280
      functions.add(new FunctionInfo(i++, "FDIST", 3, 3,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20  }, false));     //   281
      functions.add(new FunctionInfo(i++, "FINV", 3, 3,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20  }, false));      //   282
      functions.add(new FunctionInfo(i++, "FISHER", 1, 1,(byte) 0x20, new byte[] { 0x20  }, false));            //   283
      functions.add(new FunctionInfo(i++, "FISHERINV", 1, 1,(byte) 0x20, new byte[] { 0x20  }, false));   //   284
      functions.add(new FunctionInfo(i++, "FLOOR", 2, 2,(byte) 0x20, new byte[] { 0x20, 0x20  }, false));	//	285
      functions.add(new FunctionInfo(i++, "GAMMADIST", 4, 4,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20, 0x20  }, false));    //   286
      functions.add(new FunctionInfo(i++, "GAMMAINV", 3, 3,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20  }, false));          //   287
      functions.add(new FunctionInfo(i++, "CEILING", 2, 2,(byte) 0x20, new byte[] { 0x20, 0x20  }, false));	//	288
      functions.add(new FunctionInfo(i++, "HYPGEOMDIST", 4, 4,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20, 0x20  }, false));         //   289
	  functions.add(new FunctionInfo(i++, "LOGNORMDIST", 3, 3,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20  }, false));     //   290
	  functions.add(new FunctionInfo(i++, "LOGINV", 3, 3,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20  }, false));           //   291
      functions.add(new FunctionInfo(i++, "NEGBINOMDIST", 3, 3,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20  }, false));     //   292
      functions.add(new FunctionInfo(i++, "NORMDIST", 4, 4,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20, 0x20  }, false));	//	293
      functions.add(new FunctionInfo(i++, "NORMSDIST", 1, 1,(byte) 0x20, new byte[] { 0x20  }, false));          //   294
      functions.add(new FunctionInfo(i++, "NORMINV", 3, 3,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20  }, false)); //   295
      functions.add(new FunctionInfo(i++, "NORMSINV", 1, 1,(byte) 0x20, new byte[] { 0x20  }, false));           //   296
      functions.add(new FunctionInfo(i++, "STANDARDIZE", 3, 3,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20  }, false));    //   297
      functions.add(new FunctionInfo(i++, "", 1, 1,(byte) 0x20, new byte[] { 0x20  }, false));            //   298
      functions.add(new FunctionInfo(i++, "PERMUT", 2, 2,(byte) 0x20, new byte[] { 0x20, 0x20  }, false));             //   299
      functions.add(new FunctionInfo(i++, "POISSON", 3, 3,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20  }, false));      //   300
      functions.add(new FunctionInfo(i++, "TDIST", 3, 3,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20  }, false));           //   301
      functions.add(new FunctionInfo(i++, "WEIBULL", 4, 4,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20, 0x20  }, false));  //   302
      // The unnamed records 303 to 305 share the paired 0x40 bytes and fixed range of 2 used by
      // CHITEST, CORREL, COVAR, FTEST, INTERCEPT, PEARSON, STEYX and SLOPE.
      functions.add(new FunctionInfo(i++, "", 2, 2,(byte) 0x20, new byte[] { 0x40, 0x40  }, false));        //   303
      functions.add(new FunctionInfo(i++, "", 2, 2,(byte) 0x20, new byte[] { 0x40, 0x40  }, false));          //   304
      functions.add(new FunctionInfo(i++, "", 2, 2,(byte) 0x20, new byte[] { 0x40, 0x40  }, false));             //   305
      functions.add(new FunctionInfo(i++, "CHITEST", 2, 2,(byte) 0x20, new byte[] { 0x40, 0x40  }, false));      //   306
      functions.add(new FunctionInfo(i++, "CORREL", 2, 2,(byte) 0x20, new byte[] { 0x40, 0x40  }, false));        //   307 
      functions.add(new FunctionInfo(i++, "COVAR", 2, 2,(byte) 0x20, new byte[] { 0x40, 0x40  }, false));         //   308
      functions.add(new FunctionInfo(i++, "FORECAST", 3, 3,(byte) 0x20, new byte[] { }, false));                           //   309
      functions.add(new FunctionInfo(i++, "FTEST", 2, 2,(byte) 0x20, new byte[] { 0x40, 0x40  }, false));                // 310
      functions.add(new FunctionInfo(i++, "INTERCEPT", 2, 2,(byte) 0x20, new byte[] { 0x40, 0x40  }, false));     //   311
      functions.add(new FunctionInfo(i++, "PEARSON", 2, 2,(byte) 0x20, new byte[] { 0x40, 0x40  }, false));              //   312
	  functions.add(new FunctionInfo(i++, "", 2, 2,(byte) 0x20, new byte[] { 0x40, 0x40  }, false));              //   313
      functions.add(new FunctionInfo(i++, "STEYX", 2, 2,(byte) 0x20, new byte[] { 0x40, 0x40  }, false));                  //   314
      functions.add(new FunctionInfo(i++, "SLOPE", 2, 2,(byte) 0x20, new byte[] { 0x40, 0x40  }, false));                  //   315
      functions.add(new FunctionInfo(i++, "TTEST", 4, 4,(byte) 0x20, new byte[] { }, false));   //   316
      functions.add(new FunctionInfo(i++, "PROB", 3, 4,(byte) 0x20, new byte[] { }, false));    //   317  
	  functions.add(new FunctionInfo(i++, "", 1, 30,(byte) 0x20, new byte[] { 0x00  }, false));      // 318
      functions.add(new FunctionInfo(i++, "GEOMEAN", 1, 30,(byte) 0x20, new byte[] { 0x00  }, false));          // 319
      functions.add(new FunctionInfo(i++, "HARMEAN", 1, 30,(byte) 0x20, new byte[] { 0x00  }, false));           //   320
      functions.add(new FunctionInfo(i++, "SUMSQ", 0, 30,(byte) 0x20, new byte[] { 0x00  }, false));              //   321
      functions.add(new FunctionInfo(i++, "KURT", 1, 30,(byte) 0x20, new byte[] { 0x00  }, false));                //   322
      functions.add(new FunctionInfo(i++, "SKEW", 1, 30,(byte) 0x20, new byte[] { 0x00  }, false));                 //   323
      functions.add(new FunctionInfo(i++, "ZTEST", 2, 3,(byte) 0x20, new byte[] { }, false));                            //   324
      // LARGE, SMALL, QUARTILE, PERCENTILE, TRIMMEAN and COUNTIF share one layout: a 0x00 byte for
      // the first argument, then a 0x20 byte for the second.
      functions.add(new FunctionInfo(i++, "LARGE", 2, 2,(byte) 0x20, new byte[] { 0x00, 0x20  }, false));         //   325
      functions.add(new FunctionInfo(i++, "SMALL", 2, 2,(byte) 0x20, new byte[] { 0x00, 0x20  }, false));         //   326
      functions.add(new FunctionInfo(i++, "QUARTILE", 2, 2,(byte) 0x20, new byte[] { 0x00, 0x20  }, false));      //   327
      functions.add(new FunctionInfo(i++, "PERCENTILE", 2, 2,(byte) 0x20, new byte[] { 0x00, 0x20  }, false));        // 328
      functions.add(new FunctionInfo(i++, "PERCENTRANK", 2, 3,(byte) 0x20, new byte[] { }, false));	// 329	
      functions.add(new FunctionInfo(i++, "MODE", 1, 30,(byte) 0x20, new byte[] { 0x40  }, false));        //   330
      functions.add(new FunctionInfo(i++, "TRIMMEAN", 2, 2,(byte) 0x20, new byte[] { 0x00, 0x20  }, false));        //   331
      functions.add(new FunctionInfo(i++, "TINV", 2, 2,(byte) 0x20, new byte[] { 0x20, 0x20  }, false));           // 332
	  // Only 333 is skipped. MOVIE.COMMAND takes 334 at position 299, a lag of 35 that holds to
	  // the end of the list.
	  i = 334;
      functions.add(new FunctionInfo(i++, "MOVIE.COMMAND", 3, 4,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20, 0x20  }, false));         //   334
      functions.add(new FunctionInfo(i++, "GET.MOVIE", 2, 3,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20  }, false));      //   335
      // CONCATENATE has no trailing number, but the counter gives it 336 at position 301, matching
      // the map. It is the only record with a high int of 30 whose single byte is 0x20.
      functions.add(new FunctionInfo(i++, "CONCATENATE", 0, 30,(byte) 0x20, new byte[] { 0x20 }, false));                                                    
      functions.add(new FunctionInfo(i++, "POWER", 2, 2,(byte) 0x20, new byte[] { 0x20, 0x20  }, false));         //   337                
      // PIVOT.ADD.DATA allows up to 9 arguments but carries only one byte, so the
      // one-byte-per-argument layout of GET.PIVOT.TABLE through GET.PIVOT.ITEM below does not
      // apply to it.
      functions.add(new FunctionInfo(i++, "PIVOT.ADD.DATA", 2, 9, (byte) 0x20, new byte[] { 0x00 }, false));                                                       // 338
      functions.add(new FunctionInfo(i++, "GET.PIVOT.TABLE", 1, 2, (byte) 0x20, new byte[] { 0x00, 0x00 }, false));                                                   // 339
      functions.add(new FunctionInfo(i++, "GET.PIVOT.FIELD", 1, 3, (byte) 0x20, new byte[] { 0x00, 0x00, 0x00 }, false));                                             // 340
      functions.add(new FunctionInfo(i++, "GET.PIVOT.ITEM", 1, 4, (byte) 0x20, new byte[] { 0x00, 0x00, 0x00, 0x00 }, false));                                        // 341
      functions.add(new FunctionInfo(i++, "RADIANS", 1, 1,(byte) 0x20, new byte[] { 0x20  }, false));            //   342
      functions.add(new FunctionInfo(i++, "DEGREES", 1, 1,(byte) 0x20, new byte[] { 0x20  }, false));            //   343
      // SUBTOTAL, like GETPIVOTDATA further down, has a high int of 30 and an empty byte array but
      // no map entry, so a lookup by name in functionsByName returns null for either.
      functions.add(new FunctionInfo(i++, "SUBTOTAL", 2, 30,(byte) 0x20, new byte[] {} , false));     //   344
      functions.add(new FunctionInfo(i++, "SUMIF", 2, 3,(byte) 0x20, new byte[] { }, false));          //   345
      functions.add(new FunctionInfo(i++, "COUNTIF", 2,2,(byte) 0x20, new byte[] { 0x00, 0x20  }, false));         //   346
      functions.add(new FunctionInfo(i++, "COUNTBLANK", 1,1,(byte) 0x20, new byte[] { 0x00  }, false));        //  347
      functions.add(new FunctionInfo(i++, "SCENARIO.GET", 1, 1,(byte) 0x20, new byte[] { 0x00}, false));                                 //    348
      functions.add(new FunctionInfo(i++, "OPTIONS.LISTS.GET", 1, 1,(byte) 0x20, new byte[] { 0x00}, false));                            //    349
      functions.add(new FunctionInfo(i++, "", 4, 4,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20, 0x20}, false));   //   350  
      functions.add(new FunctionInfo(i++, "DATEDIF", 3, 3,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20 }, false)); //  351
      functions.add(new FunctionInfo(i++, "DATESTRING", 1, 1, (byte) 0x20, new byte[] { 0x20 }, false));  // 352
      functions.add(new FunctionInfo(i++, "NUMBERSTRING", 2, 2,(byte) 0x20, new byte[] { 0x20, 0x20  }, false));              //   353
      functions.add(new FunctionInfo(i++, "ROMAN", 1, 2, (byte) 0x20, new byte[] { 0x20, 0x20 }, false));                // 354
      functions.add(new FunctionInfo(i++, "OPEN.DIALOG", 0, 4,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20, 0x20  }, false));	//	355
	  functions.add(new FunctionInfo(i++, "SAVE.DIALOG", 0, 5,(byte) 0x20, new byte[] { 0x20, 0x20, 0x20, 0x20, 0x20  }, false));     // 356
      functions.add(new FunctionInfo(i++, "VIEW.GET", 1, 2,(byte) 0x20, new byte[] { 0x20, 0x20 }, false));          //   357
      functions.add(new FunctionInfo(i++, "GETPIVOTDATA", 2, 30, (byte) 0x00, new byte[] {}, false));                                        // 358
      functions.add(new FunctionInfo(i++, "HYPERLINK", 1, 2, (byte) 0x20, new byte[] { 0x20, 0x20 }, false)); // 359
      functions.add(new FunctionInfo(i++, "PHONETIC", 1, 1, (byte) 0x20, new byte[] { 0x00 }, false));       // 360  
      // AVERAGEA through VARA, numbers 361 to 367 at positions 326 to 332, are the last list
      // records that also appear in the map, where each carries 255 as its high int.
      functions.add(new FunctionInfo(i++, "AVERAGEA", 1, 30,(byte) 0x20, new byte[] { 0x00  }, false));           //   361
      functions.add(new FunctionInfo(i++, "MAXA", 1, 30,(byte) 0x20, new byte[] { 0x00  }, false));               //   362
      functions.add(new FunctionInfo(i++, "MINA", 1, 30,(byte) 0x20, new byte[] { 0x00  }, false));               //   363
      functions.add(new FunctionInfo(i++, "STDEVPA", 1, 30,(byte) 0x20, new byte[] { 0x00  }, false));           //   364
      functions.add(new FunctionInfo(i++, "VARPA", 1, 30,(byte) 0x20, new byte[] { 0x00  }, false));              //   365
      functions.add(new FunctionInfo(i++, "STDEVA", 1, 30,(byte) 0x20, new byte[] { 0x00  }, false));           //   366
      functions.add(new FunctionInfo(i++, "VARA", 1, 30,(byte) 0x20, new byte[] { 0x00  }, false));              //   367
	  // BAHTTEXT through THAIYEAR all use a fixed range of 1 with a single 0x00 byte under a 0x20
	  // fifth argument.
	  functions.add(new FunctionInfo(i++, "BAHTTEXT", 1, 1,(byte) 0x20, new byte[] { 0x00  }, false));	//	368
	  functions.add(new FunctionInfo(i++, "THAIDAYOFWEEK", 1,1,(byte) 0x20, new byte[] { 0x00  }, false));   //   369	
      functions.add(new FunctionInfo(i++, "THAIDIGIT", 1,1,(byte) 0x20, new byte[] { 0x00  }, false));           //   370
      functions.add(new FunctionInfo(i++, "THAIMONTHOFYEAR", 1,1,(byte) 0x20, new byte[] { 0x00  }, false));    //   371
      functions.add(new FunctionInfo(i++, "THAINUMSOUND", 1,1,(byte) 0x20, new byte[] { 0x00  }, false));                // 372
	  functions.add(new FunctionInfo(i++, "THAINUMSTRING", 1,1,(byte) 0x20, new byte[] { 0x00  }, false));    //   373
      functions.add(new FunctionInfo(i++, "THAISTRINGLENGTH", 1,1,(byte) 0x20, new byte[] { 0x00  }, false));  //   374
      functions.add(new FunctionInfo(i++, "ISTHAIDIGIT", 1,1,(byte) 0x20, new byte[] { 0x00  }, false));	//	375
      functions.add(new FunctionInfo(i++, "ROUNDBAHTDOWN", 1,1,(byte) 0x20, new byte[] { 0x00  }, false));	//	 376
      functions.add(new FunctionInfo(i++, "ROUNDBAHTUP", 1,1,(byte) 0x20, new byte[] { 0x00  }, false));             // 377
      functions.add(new FunctionInfo(i++, "THAIYEAR", 1,1,(byte) 0x20, new byte[] { 0x00  }, false));             // 378
	  // The final record gets 379 at position 344, which gives the list 345 records and leaves the
	  // counter at 380. A record appended below without a reset would take 380.
	  functions.add(new FunctionInfo(i++, "", 3,30,(byte) 0x20, new byte[] { 0x00}, false));	//	379
  }
}
