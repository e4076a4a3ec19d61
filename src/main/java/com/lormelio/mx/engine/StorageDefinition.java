/*
 * Describes storage locations listed in an XML resource. Each storagetype element becomes one
 * StorageDefinition holding a numeric id, lists of match, skip and build patterns, a type,
 * resource names for its labels and icon, and an enabled flag. parseDefinitions streams the XML
 * with a pull parser and fills the current entry as child tags arrive. It adds the entry to the
 * result when the element closes, then sorts all entries by id. createInternal builds a fixed
 * internal-storage entry without reading the XML.
 */
package com.lormelio.mx.engine;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppLog;
import unnamed.ResourceIds;

/**
 * A single storage definition entry, used to identify user storage locations.
 */
public final class StorageDefinition implements Comparable {

  public enum BuildProperties {
    BRAND, DEVICE, MANUFACTURER, MODEL, PRODUCT, DISPLAY
  }

  // internal storage defaults.
  private static String             INTERNAL_TYPE                   = "INTERNAL";
  private static String             INTERNAL_RESOURCE_STRING        = "text_internal_storage";
  private static String             INTERNAL_RESOURCE_STRING_ITEMIZED
                                                                    = "text_internal_storage_itemized";
  private static String             INTERNAL_RESOURCE_ICON          = "internal_storage";

  // sdcard defaults.
  private static String             SD_CARD_TYPE                    = "SDCARD";
  private static String             SD_CARD_RESOURCE_STRING         = "text_sd_card";
  private static String             SD_CARD_RESOURCE_STRING_ITEMIZED
                                                                    = "text_sd_card_itemized";
  private static String             SD_CARD_RESOURCE_ICON           = "sd_card";

  /**
   * The sort key; it stays 0 when no id tag is present, as it does for the entry built by
   * createInternal.
   */
  private int                       id;
  private List                      matchPatterns = new ArrayList();
  private List                      skipPatterns = new ArrayList();
  private List                      buildPatterns = new ArrayList();

  private String                    type;
  private String                    resourceString;
  private String                    resourceStringItemized;
  private String                    resourceIcon;
  private boolean                   enabled;

  /**
   * Used by the parser. enabled keeps its default of false unless the XML has an enabled tag.
   */
  private StorageDefinition() {
    super();
  }

  private StorageDefinition(String type, String textId, String itemTextId, String icon) {
    super();
    this.type = type;
    this.resourceString = textId;
    this.resourceStringItemized = itemTextId;
    this.resourceIcon = icon;
    // Only entries built by createInternal start enabled.
    enabled = true;
  }

  /**
   * @return An instance of StorageDefinition which represents internal storage.
   */
  public static StorageDefinition createInternal() {
    return new StorageDefinition(INTERNAL_TYPE, INTERNAL_RESOURCE_STRING, 
                                 INTERNAL_RESOURCE_STRING_ITEMIZED, INTERNAL_RESOURCE_ICON);
  }

  /**
   * Parses the storage definitions from the storagedefinition XML resource, sorted by id.
   */
  public static List parseDefinitions(Context ctx) {

    List definitions = new ArrayList();

    StorageDefinition current = null;
    try {
      String tag = null;
      XmlResourceParser parser = ctx.getResources().getXml(ResourceIds.xmlId("storagedefinition"));
      // Moves past the start-of-document event so the loop begins at the first real event.
      parser.next();
      for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
          .next()) {

        // getName is null for text events; those reach the default branch and are only logged.
        tag = parser.getName();
        switch (eventType) {

        case XmlPullParser.START_TAG: {
          if (tag == null) {
            AppLog.errorMessage("The tag should not be null, pls check the storagedefinition xml.");
            break;
          }

          if (tag.equalsIgnoreCase("storagetype")) {
            current = new StorageDefinition();

          } else if (tag.equalsIgnoreCase("id")) {
            // A child tag before any storagetype leaves current null, and a non-numeric id makes
            // parseInt throw. Either way the exception ends parsing, and the entries added so far
            // are still sorted and returned.
            current.id = Integer.parseInt(parser.nextText());

          } else if (tag.equalsIgnoreCase("matchPattern")) {
            String match = parser.nextText();
            current.matchPatterns.add(match);

          } else if (tag.equalsIgnoreCase("skipPattern")) {
            String skip = parser.nextText();
            current.skipPatterns.add(skip);

          } else if (tag.equalsIgnoreCase("buildPattern")) {
            String build = parser.nextText();
            current.buildPatterns.add(build);

          } else if (tag.equalsIgnoreCase("type")) {
            current.type = parser.nextText();

          } else if (tag.equalsIgnoreCase("resourceString")) {
            current.resourceString = parser.nextText();

          } else if (tag.equalsIgnoreCase("resourceStringItemized")) {
            current.resourceStringItemized = parser.nextText();

          } else if (tag.equalsIgnoreCase("resourceIcon")) {
            current.resourceIcon = parser.nextText();

          } else if (tag.equalsIgnoreCase("enabled")) {
            // Only the text "FALSE", in any case, disables an entry; for example "no" enables it.
            current.enabled = (parser.nextText().equalsIgnoreCase("FALSE")) ? false : true;

          }
          break;
        }

        case XmlPullParser.START_DOCUMENT:
        case XmlPullParser.END_DOCUMENT:
          break;

        case XmlPullParser.END_TAG: {
          // The entry is added only when its closing tag is reached, so an unclosed last entry is
          // dropped.
          if (tag.equalsIgnoreCase("storagetype") && current != null) {
            definitions.add(current);
            current = null;
          }
          break;
        }
        default: {
          AppLog.errorMessage("Unhandled eventtype - " + eventType);
          break;
        }
        }
      }
    } catch (Exception e) {
      AppLog.logError("XML parse exception: ", e);
    }

    // Sorts by id through compareTo; Collections.sort is stable, so entries with equal ids keep
    // their order from the file.
    Collections.sort(definitions);

    return definitions;
  }

  public String getResourceString() {
    return resourceString;
  }

  /**
   * Returns the internal list itself, so changes made by a caller alter this definition.
   */
  public List getMatchPatterns() {
    return matchPatterns;
  }

  @Override
  public int compareTo(Object another) {
    int ret = 0;
    // Any object that is not a StorageDefinition compares as equal (0).
    if (another instanceof StorageDefinition) {
      StorageDefinition other = (StorageDefinition) another;
      if (id > other.id) {
        ret = 1;
      } else if (id < other.id) {
        ret = -1;
      }
    }
    return ret;
  }

  @Override
  public String toString() {
    return "StorageDefinition [id=" + id + ", matchPatterns=" + matchPatterns + ", skipPatterns="
      + skipPatterns + ", buildPatterns=" + buildPatterns + ", type=" + type + ", resourceString=" + resourceString
      + ", resourceStringItemized=" + resourceStringItemized + ", resourceIcon=" + resourceIcon + ", enabled="
      + enabled + "]";
  }

  public boolean isEnabled() {
    return enabled;
  }

  public String getResourceStringItemized() {
    return resourceStringItemized;
  }

  public List getSkipPatterns() {
    return skipPatterns;
  }

  public String getResourceIcon() {
    return resourceIcon;
  }

  public List getBuildPatterns() {
    return buildPatterns;
  }

}
