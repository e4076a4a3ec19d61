/*
 * Holds two fixed tables that are built once when the class loads: one maps language-and-country
 * Locale keys to integer LCIDs, and the other maps LCIDs to small category numbers. lcidOf and
 * localeOf translate between Locale and LCID in both directions. They fall back to the default
 * LCID 1033 or to the JVM's default locale. categoryOf reads the second table and gives 0 for a
 * missing key, and isSupportedCategory tests a category against a fixed set. All state is static,
 * and only setDefaultLocale changes it after loading.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public final class LocaleCodes
{
  /**
   * Maps Locale to LCID. Keys are built with the two-argument Locale constructor, which stores the
   * language in lower case and the country in upper case, so new Locale("en","us") equals
   * Locale.US and matches it. Only an exact language and country pair matches: a Locale with a
   * variant, with a script or without a country is a different key.
   */
  private static HashMap localeToLcid;
  /**
   * Maps LCID to a category number; only the values 0 to 5 are stored. A key here need not appear
   * in localeToLcid, and some LCIDs stored there, such as 1074, have no entry here.
   */
  private static final HashMap lcidCategory;
  /**
   * Locale that lcidOf uses when it is given null. It is read from Locale.getDefault() once at
   * class load, so a later Locale.setDefault does not reach it; only setDefaultLocale does.
   */
  private static Locale defaultLocale;
  /**
   * LCID that lcidOf returns when the Locale has no key in localeToLcid; it is the same value
   * stored for en_US.
   */
  private static int defaultLcid;

  /**
   * Fills both tables in one pass at class load. HashMap.put replaces an existing value, so a key
   * written twice keeps only its last value, and the earlier LCID ends up in no entry at all. The
   * es_ES and gd_IE pairs below are each written twice.
   */
  static
  {
    localeToLcid = new HashMap();
    // Each entry pairs one language and country with one LCID. Entry order does not matter to the
    // HashMap, and once loading ends no LCID value is stored under two different keys.
    localeToLcid.put(new Locale("ar", "sa"), Integer.valueOf(1025));
    localeToLcid.put(new Locale("bg", "bg"), Integer.valueOf(1026));
    localeToLcid.put(new Locale("ca", "es"), Integer.valueOf(1027));
    localeToLcid.put(new Locale("zh", "tw"), Integer.valueOf(1028));
    localeToLcid.put(new Locale("cs", "cz"), Integer.valueOf(1029));
    localeToLcid.put(new Locale("da", "dk"), Integer.valueOf(1030));
    localeToLcid.put(new Locale("de", "de"), Integer.valueOf(1031));
    localeToLcid.put(new Locale("el", "gr"), Integer.valueOf(1032));
    // This number equals defaultLcid, so lcidOf returns 1033 both for en_US and for any unmatched
    // Locale; callers cannot tell the two cases apart by the value.
    localeToLcid.put(new Locale("en", "us"), Integer.valueOf(1033));
    // The later es_ES put (3082) replaces this value. lcidOf(es_ES) then returns 3082, and
    // localeOf(1034) finds no entry and returns Locale.getDefault().
    localeToLcid.put(new Locale("es", "es"), Integer.valueOf(1034));
    localeToLcid.put(new Locale("fi", "fi"), Integer.valueOf(1035));
    localeToLcid.put(new Locale("fr", "fr"), Integer.valueOf(1036));
    localeToLcid.put(new Locale("he", "il"), Integer.valueOf(1037));
    localeToLcid.put(new Locale("hu", "hu"), Integer.valueOf(1038));
    localeToLcid.put(new Locale("is", "is"), Integer.valueOf(1039));
    localeToLcid.put(new Locale("it", "it"), Integer.valueOf(1040));
    localeToLcid.put(new Locale("ja", "jp"), Integer.valueOf(1041));
    localeToLcid.put(new Locale("ko", "kr"), Integer.valueOf(1042));
    localeToLcid.put(new Locale("nl", "nl"), Integer.valueOf(1043));
    localeToLcid.put(new Locale("nb", "no"), Integer.valueOf(1044));
    localeToLcid.put(new Locale("pl", "pl"), Integer.valueOf(1045));
    localeToLcid.put(new Locale("pt", "br"), Integer.valueOf(1046));
    localeToLcid.put(new Locale("rm", "ch"), Integer.valueOf(1047));
    localeToLcid.put(new Locale("ro", "ro"), Integer.valueOf(1048));
    localeToLcid.put(new Locale("ru", "ru"), Integer.valueOf(1049));
    localeToLcid.put(new Locale("hr", "hr"), Integer.valueOf(1050));
    localeToLcid.put(new Locale("sk", "sk"), Integer.valueOf(1051));
    localeToLcid.put(new Locale("sq", "al"), Integer.valueOf(1052));
    localeToLcid.put(new Locale("sv", "se"), Integer.valueOf(1053));
    localeToLcid.put(new Locale("th", "th"), Integer.valueOf(1054));
    localeToLcid.put(new Locale("tr", "tr"), Integer.valueOf(1055));
    localeToLcid.put(new Locale("ur", "pk"), Integer.valueOf(1056));
    localeToLcid.put(new Locale("id", "id"), Integer.valueOf(1057));
    localeToLcid.put(new Locale("uk", "ua"), Integer.valueOf(1058));
    localeToLcid.put(new Locale("be", "by"), Integer.valueOf(1059));
    localeToLcid.put(new Locale("sl", "si"), Integer.valueOf(1060));
    localeToLcid.put(new Locale("et", "ee"), Integer.valueOf(1061));
    localeToLcid.put(new Locale("lv", "lv"), Integer.valueOf(1062));
    localeToLcid.put(new Locale("lt", "lt"), Integer.valueOf(1063));
    localeToLcid.put(new Locale("tg", "tj"), Integer.valueOf(1064));
    localeToLcid.put(new Locale("fa", "ir"), Integer.valueOf(1065));
    localeToLcid.put(new Locale("vi", "vn"), Integer.valueOf(1066));
    localeToLcid.put(new Locale("hy", "am"), Integer.valueOf(1067));
    localeToLcid.put(new Locale("az", "az"), Integer.valueOf(1068));
    localeToLcid.put(new Locale("eu", "eu"), Integer.valueOf(1069));
    localeToLcid.put(new Locale("mk", "mk"), Integer.valueOf(1071));
    localeToLcid.put(new Locale("tn", "za"), Integer.valueOf(1074));
    localeToLcid.put(new Locale("xh", "za"), Integer.valueOf(1076));
    localeToLcid.put(new Locale("af", "za"), Integer.valueOf(1078));
    localeToLcid.put(new Locale("ka", "ge"), Integer.valueOf(1079));
    localeToLcid.put(new Locale("hi", "in"), Integer.valueOf(1081));
    localeToLcid.put(new Locale("mt", "mt"), Integer.valueOf(1082));
    // The later gd_IE put (2108) replaces this value. Afterwards localeOf(1084) falls back to
    // Locale.getDefault(), while lcidOf(gd_IE) returns 2108.
    localeToLcid.put(new Locale("gd", "ie"), Integer.valueOf(1084));
    localeToLcid.put(new Locale("kk", "kz"), Integer.valueOf(1087));
    localeToLcid.put(new Locale("kg", "kg"), Integer.valueOf(1088));
    localeToLcid.put(new Locale("tk", "tm"), Integer.valueOf(1090));
    localeToLcid.put(new Locale("bn", "in"), Integer.valueOf(1093));
    localeToLcid.put(new Locale("as", "as"), Integer.valueOf(1101));
    localeToLcid.put(new Locale("my", "my"), Integer.valueOf(1109));
    localeToLcid.put(new Locale("am", "et"), Integer.valueOf(1118));
    localeToLcid.put(new Locale("fr", "nl"), Integer.valueOf(1122));
    localeToLcid.put(new Locale("ph", "ph"), Integer.valueOf(1124));
    localeToLcid.put(new Locale("ng", "ng"), Integer.valueOf(1127));
    localeToLcid.put(new Locale("ha", "ng"), Integer.valueOf(1128));
    localeToLcid.put(new Locale("gn", "py"), Integer.valueOf(1140));
    localeToLcid.put(new Locale("ar", "iq"), Integer.valueOf(2049));
    localeToLcid.put(new Locale("zh", "cn"), Integer.valueOf(2052));
    localeToLcid.put(new Locale("de", "ch"), Integer.valueOf(2055));
    localeToLcid.put(new Locale("en", "gb"), Integer.valueOf(2057));
    localeToLcid.put(new Locale("es", "mx"), Integer.valueOf(2058));
    localeToLcid.put(new Locale("fr", "be"), Integer.valueOf(2060));
    localeToLcid.put(new Locale("it", "ch"), Integer.valueOf(2064));
    localeToLcid.put(new Locale("nl", "be"), Integer.valueOf(2067));
    localeToLcid.put(new Locale("pt", "pt"), Integer.valueOf(2070));
    localeToLcid.put(new Locale("ro", "md"), Integer.valueOf(2072));
    localeToLcid.put(new Locale("ru", "md"), Integer.valueOf(2073));
    localeToLcid.put(new Locale("sv", "fi"), Integer.valueOf(2077));
    // Replaces the 1084 entry above for the same key, so this is the value that stays.
    localeToLcid.put(new Locale("gd", "ie"), Integer.valueOf(2108));
    localeToLcid.put(new Locale("ms", "bn"), Integer.valueOf(2110));
    localeToLcid.put(new Locale("bn", "bd"), Integer.valueOf(2117));
    localeToLcid.put(new Locale("mn", "mn"), Integer.valueOf(2128));
    // This entry comes before the 3073 entry, but that order has no effect: localeOf walks the map
    // in HashMap order, not insertion order.
    localeToLcid.put(new Locale("zh", "hk"), Integer.valueOf(3076));
    localeToLcid.put(new Locale("ar", "eg"), Integer.valueOf(3073));
    localeToLcid.put(new Locale("de", "at"), Integer.valueOf(3079));
    localeToLcid.put(new Locale("en", "au"), Integer.valueOf(3081));
    // Second put for es_ES; this value replaces 1034.
    localeToLcid.put(new Locale("es", "es"), Integer.valueOf(3082));
    localeToLcid.put(new Locale("fr", "ca"), Integer.valueOf(3084));
    localeToLcid.put(new Locale("ar", "ly"), Integer.valueOf(4097));
    localeToLcid.put(new Locale("zh", "sg"), Integer.valueOf(4100));
    localeToLcid.put(new Locale("de", "lu"), Integer.valueOf(4103));
    localeToLcid.put(new Locale("en", "ca"), Integer.valueOf(4105));
    localeToLcid.put(new Locale("es", "gt"), Integer.valueOf(4106));
    localeToLcid.put(new Locale("fr", "ch"), Integer.valueOf(4108));
    localeToLcid.put(new Locale("ar", "dz"), Integer.valueOf(5121));
    localeToLcid.put(new Locale("de", "li"), Integer.valueOf(5127));
    localeToLcid.put(new Locale("en", "nz"), Integer.valueOf(5129));
    localeToLcid.put(new Locale("es", "cr"), Integer.valueOf(5130));
    localeToLcid.put(new Locale("fr", "lu"), Integer.valueOf(5132));
    localeToLcid.put(new Locale("ar", "ma"), Integer.valueOf(6145));
    localeToLcid.put(new Locale("en", "ie"), Integer.valueOf(6153));
    localeToLcid.put(new Locale("es", "pa"), Integer.valueOf(6154));
    localeToLcid.put(new Locale("fr", "mc"), Integer.valueOf(6156));
    localeToLcid.put(new Locale("ar", "tn"), Integer.valueOf(7169));
    localeToLcid.put(new Locale("en", "za"), Integer.valueOf(7177));
    localeToLcid.put(new Locale("es", "do"), Integer.valueOf(7178));
    localeToLcid.put(new Locale("ar", "om"), Integer.valueOf(8193));
    localeToLcid.put(new Locale("en", "jm"), Integer.valueOf(8201));
    localeToLcid.put(new Locale("es", "ve"), Integer.valueOf(8202));
    localeToLcid.put(new Locale("ar", "ye"), Integer.valueOf(9217));
    localeToLcid.put(new Locale("es", "co"), Integer.valueOf(9226));
    localeToLcid.put(new Locale("fr", "cd"), Integer.valueOf(9228));
    localeToLcid.put(new Locale("ar", "sy"), Integer.valueOf(10241));
    localeToLcid.put(new Locale("en", "bz"), Integer.valueOf(10249));
    localeToLcid.put(new Locale("es", "pe"), Integer.valueOf(10250));
    localeToLcid.put(new Locale("fr", "sn"), Integer.valueOf(10252));
    localeToLcid.put(new Locale("ar", "jo"), Integer.valueOf(11265));
    localeToLcid.put(new Locale("en", "tt"), Integer.valueOf(11273));
    localeToLcid.put(new Locale("es", "ar"), Integer.valueOf(11274));
    localeToLcid.put(new Locale("fr", "cm"), Integer.valueOf(11276));
    localeToLcid.put(new Locale("ar", "lb"), Integer.valueOf(12289));
    localeToLcid.put(new Locale("en", "zw"), Integer.valueOf(12297));
    localeToLcid.put(new Locale("es", "ec"), Integer.valueOf(12298));
    localeToLcid.put(new Locale("fr", "ci"), Integer.valueOf(12300));
    localeToLcid.put(new Locale("ar", "kw"), Integer.valueOf(13313));
    localeToLcid.put(new Locale("en", "ph"), Integer.valueOf(13321));
    localeToLcid.put(new Locale("es", "cl"), Integer.valueOf(13322));
    localeToLcid.put(new Locale("fr", "ml"), Integer.valueOf(13324));
    localeToLcid.put(new Locale("ar", "ae"), Integer.valueOf(14337));
    localeToLcid.put(new Locale("en", "id"), Integer.valueOf(14345));
    localeToLcid.put(new Locale("es", "uy"), Integer.valueOf(14346));
    localeToLcid.put(new Locale("fr", "ma"), Integer.valueOf(14348));
    localeToLcid.put(new Locale("ar", "bh"), Integer.valueOf(15361));
    localeToLcid.put(new Locale("en", "hk"), Integer.valueOf(15369));
    localeToLcid.put(new Locale("es", "py"), Integer.valueOf(15370));
    localeToLcid.put(new Locale("fr", "ht"), Integer.valueOf(15372));
    localeToLcid.put(new Locale("ar", "qa"), Integer.valueOf(16385));
    localeToLcid.put(new Locale("en", "in"), Integer.valueOf(16393));
    localeToLcid.put(new Locale("es", "bo"), Integer.valueOf(16394));
    localeToLcid.put(new Locale("en", "my"), Integer.valueOf(17417));
    localeToLcid.put(new Locale("es", "sv"), Integer.valueOf(17418));
    localeToLcid.put(new Locale("en", "sg"), Integer.valueOf(18441));
    localeToLcid.put(new Locale("es", "hn"), Integer.valueOf(18442));
    localeToLcid.put(new Locale("es", "ni"), Integer.valueOf(19466));
    localeToLcid.put(new Locale("es", "pr"), Integer.valueOf(20490));
    localeToLcid.put(new Locale("es", "us"), Integer.valueOf(21514));
    // Keys here are boxed LCIDs. categoryOf boxes its int argument the same way, and
    // Integer.equals compares values, so any int equal to a key matches.
    lcidCategory = new HashMap();
    // Both LCIDs written for es_ES (1034 and 3082) and both written for gd_IE (1084 and 2108) have
    // entries here, so categoryOf gives a stored result for either number even though localeToLcid
    // keeps only one of each pair.
    lcidCategory.put(Integer.valueOf(1078), Integer.valueOf(3));
    lcidCategory.put(Integer.valueOf(1052), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(1025), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(5121), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(15361), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(3073), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(2049), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(11265), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(13313), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(12289), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(4097), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(6145), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(8193), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(16385), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(10241), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(7169), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(14337), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(9217), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(1067), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(1069), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(1059), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(1093), Integer.valueOf(3));
    lcidCategory.put(Integer.valueOf(1026), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(1027), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(2052), Integer.valueOf(3));
    // A stored 0, as here, gives the same categoryOf result as a missing key, because missing keys
    // also yield 0.
    lcidCategory.put(Integer.valueOf(4100), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(1028), Integer.valueOf(2));
    lcidCategory.put(Integer.valueOf(3076), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(1050), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(1029), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(1030), Integer.valueOf(3));
    // The only key mapped to 4.
    lcidCategory.put(Integer.valueOf(1043), Integer.valueOf(4));
    lcidCategory.put(Integer.valueOf(2067), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(1033), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(2057), Integer.valueOf(2));
    lcidCategory.put(Integer.valueOf(3081), Integer.valueOf(2));
    lcidCategory.put(Integer.valueOf(10249), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(4105), Integer.valueOf(2));
    lcidCategory.put(Integer.valueOf(15369), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(16393), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(14345), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(6153), Integer.valueOf(2));
    lcidCategory.put(Integer.valueOf(8201), Integer.valueOf(2));
    lcidCategory.put(Integer.valueOf(17417), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(5129), Integer.valueOf(2));
    lcidCategory.put(Integer.valueOf(13321), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(18441), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(7177), Integer.valueOf(3));
    lcidCategory.put(Integer.valueOf(11273), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(12297), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(1061), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(1035), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(1036), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(2060), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(11276), Integer.valueOf(2));
    // The only key mapped to 5, a value that isSupportedCategory rejects. For example,
    // lcidOf(fr_CA) = 3084, categoryOf(3084) = 5, and isSupportedCategory(5) = false.
    lcidCategory.put(Integer.valueOf(3084), Integer.valueOf(5));
    lcidCategory.put(Integer.valueOf(9228), Integer.valueOf(2));
    lcidCategory.put(Integer.valueOf(12300), Integer.valueOf(2));
    lcidCategory.put(Integer.valueOf(15372), Integer.valueOf(2));
    lcidCategory.put(Integer.valueOf(5132), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(13324), Integer.valueOf(2));
    lcidCategory.put(Integer.valueOf(6156), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(14348), Integer.valueOf(2));
    lcidCategory.put(Integer.valueOf(10252), Integer.valueOf(2));
    lcidCategory.put(Integer.valueOf(4108), Integer.valueOf(3));
    lcidCategory.put(Integer.valueOf(1122), Integer.valueOf(2));
    lcidCategory.put(Integer.valueOf(1127), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(1071), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(2108), Integer.valueOf(2));
    lcidCategory.put(Integer.valueOf(1084), Integer.valueOf(2));
    lcidCategory.put(Integer.valueOf(1079), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(1031), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(3079), Integer.valueOf(2));
    lcidCategory.put(Integer.valueOf(5127), Integer.valueOf(3));
    lcidCategory.put(Integer.valueOf(4103), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(2055), Integer.valueOf(3));
    lcidCategory.put(Integer.valueOf(1032), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(1140), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(1128), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(1037), Integer.valueOf(3));
    lcidCategory.put(Integer.valueOf(1081), Integer.valueOf(3));
    lcidCategory.put(Integer.valueOf(1038), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(1039), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(1057), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(1040), Integer.valueOf(2));
    lcidCategory.put(Integer.valueOf(2064), Integer.valueOf(3));
    lcidCategory.put(Integer.valueOf(1041), Integer.valueOf(2));
    lcidCategory.put(Integer.valueOf(1087), Integer.valueOf(2));
    lcidCategory.put(Integer.valueOf(1042), Integer.valueOf(2));
    lcidCategory.put(Integer.valueOf(1088), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(1062), Integer.valueOf(2));
    lcidCategory.put(Integer.valueOf(1063), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(2110), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(1082), Integer.valueOf(2));
    lcidCategory.put(Integer.valueOf(2128), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(1045), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(1046), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(2070), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(1048), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(2072), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(1049), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(2073), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(1051), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(1060), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(3082), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(11274), Integer.valueOf(3));
    lcidCategory.put(Integer.valueOf(16394), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(13322), Integer.valueOf(2));
    lcidCategory.put(Integer.valueOf(9226), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(5130), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(7178), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(12298), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(17418), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(4106), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(18442), Integer.valueOf(3));
    lcidCategory.put(Integer.valueOf(2058), Integer.valueOf(2));
    lcidCategory.put(Integer.valueOf(19466), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(6154), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(15370), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(10250), Integer.valueOf(3));
    lcidCategory.put(Integer.valueOf(20490), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(21514), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(14346), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(8202), Integer.valueOf(3));
    lcidCategory.put(Integer.valueOf(1053), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(2077), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(1064), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(1055), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(1090), Integer.valueOf(0));
    lcidCategory.put(Integer.valueOf(1058), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(1066), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(1044), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(1034), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(1047), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(1054), Integer.valueOf(1));
    lcidCategory.put(Integer.valueOf(1056), Integer.valueOf(1));
    defaultLocale = Locale.getDefault();
    defaultLcid = 1033;
  }

  /**
   * Looks the LCID up in lcidCategory and unboxes the result; an LCID with no entry, including
   * zero or a negative value, yields 0. Examples: categoryOf(1033) = 0, categoryOf(1036) = 1, and
   * categoryOf(1074) = 0 because 1074 has no entry.
   */
  public static int categoryOf(int lcid)
  {
    Integer categoryInt = (Integer)lcidCategory.get(lcid);
    return categoryInt != null ? categoryInt.intValue() : 0;
  }

  /**
   * Replaces null with defaultLocale first, then looks for an exact key match. Example: lcidOf(new
   * Locale("de","AT")) finds 3079, while lcidOf(Locale.GERMAN), which has no country, finds
   * nothing and returns 1033. If setDefaultLocale(null) was called, a null argument also ends in
   * 1033, since a HashMap lookup with a null key finds no entry here.
   */
  public static int lcidOf(Locale locale)
  {
    // This value is read before the null check, but defaultLcid is never reassigned after class
    // load, so the order does not change the result.
    int fallback = defaultLcid;
    if (locale == null)
      locale = defaultLocale;
    Integer lcid = (Integer)localeToLcid.get(locale);
    return lcid != null ? lcid.intValue() : fallback;
  }

  /**
   * Reverse lookup by linear scan: containsValue walks every entry once, and the loop then walks
   * them again to find the key. Each LCID is stored under at most one key, so the first match is
   * the only one. A miss returns the JVM's current Locale.getDefault(), not the defaultLocale
   * field, so setDefaultLocale has no effect here. Example: localeOf(2057) returns en_GB, while
   * localeOf(1034) misses because that entry was overwritten.
   */
  public static Locale localeOf(int lcid)
  {
    // The int is boxed to Integer for containsValue, so the comparison goes through
    // Integer.equals.
    if (localeToLcid.containsValue(lcid))
      for (Iterator it = localeToLcid.entrySet().iterator(); it.hasNext(); ) {
	Map.Entry entry = (Map.Entry)it.next();
	// Unboxing each stored value to int compares numbers rather than object identity.
	if (lcid == ((Integer)entry.getValue()).intValue())
	  return (Locale)entry.getKey();
      }

    return Locale.getDefault();
  }

  /**
   * Changes only the fallback that lcidOf uses for a null argument. It is a plain static write
   * with no synchronization, so other threads are not guaranteed to see it at once.
   */
  public static void setDefaultLocale(Locale locale)
  {
    defaultLocale = locale;
  }

  /**
   * Accepts exactly 0, 2, 3 and 4. Because categoryOf maps unknown LCIDs to 0,
   * isSupportedCategory(categoryOf(x)) is true for any LCID missing from lcidCategory. It is false
   * for LCIDs stored with 1 or 5, for example 1031, which has category 1.
   */
  public static boolean isSupportedCategory(int category)
  {
    return (category == 0) || (category == 4) || (category == 3) || (category == 2);
  }
}
