package org.apache.poi.xslf.model;

/**
 * Sides of a line: the four borders plus the inside horizontal and vertical ones.
 */
public enum Line$Side
{
    left,
    top,
    right,
    bottom,
    insideH,
    insideV
}
