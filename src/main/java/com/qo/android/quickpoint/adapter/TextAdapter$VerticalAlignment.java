package com.qo.android.quickpoint.adapter;

/** Describes the vertical alignment of Text */
public enum TextAdapter$VerticalAlignment {
  /** Aligns text on the top of the Rectangle */
  top,

  /** Aligns text on the center of the Rectangle */
  middle,

  /** Aligns the text on the bottom of the Rectangle */
  bottom
}
