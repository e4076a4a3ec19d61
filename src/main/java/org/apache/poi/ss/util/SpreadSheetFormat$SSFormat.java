/*
 * Two sheet formats, XLS and XLSX, which SpreadSheetFormat.setFormat chooses between to set its
 * row and column limits.
 */
package org.apache.poi.ss.util;

public enum SpreadSheetFormat$SSFormat {
      XLS, XLSX
   }
