package org.apache.poi.hssf.usermodel; public class HSSFPicture {}
