/*
 * Maps drawable names to int resource IDs for Android resource lookups such as
 * Resources.getDrawable or ImageView.setImageResource. Each field is a public static final int set
 * from a literal, so it is a compile-time constant that javac copies into every class that reads
 * it, and it can serve as a switch case label. The values follow the Android package-type-entry
 * layout: top byte 0x7f, next byte 0x02, and the low sixteen bits an entry index that rises by one
 * from each field to the next. The class holds no state and no methods, and nothing in it ties
 * related names together.
 */
package com.qo.android;

// Numeric IDs of drawable resources.
public final class R$drawable {
	/**
	 * Worked decode of the first value: 0x7f0202ab splits into package byte 0x7f, type byte 0x02
	 * and entry 0x02ab, which is 2*256+171 = 683. Because the top byte is below 0x80, the int is
	 * positive, and a debugger or log prints it as 2130706432 + 131755 = 2130838187. An ID only
	 * loads the intended image if it matches the entry that the app's packaged resource table
	 * holds for this name; a value edited here alone would resolve to another drawable or to none.
	 */
	public static final int ged_fl_tb_sticky_note_add_icon_enabled = 0x7f0202ab;
	public static final int ged_fl_tb_sticky_note_read_icon = 0x7f0202ac;
	/**
	 * The plain name, its _disabled form and its _enabled form are three unrelated ints
	 * (0x7f0202ac, 0x7f0202ad, 0x7f0202ae). Picking an image for a button state means choosing the
	 * matching constant by name, since no lookup in this class maps one variant to another.
	 */
	public static final int ged_fl_tb_sticky_note_read_icon_disabled = 0x7f0202ad;
	public static final int ged_fl_tb_sticky_note_read_icon_enabled = 0x7f0202ae;
	/**
	 * The same three-name pattern repeats for stroke color, stroke width, crossout, highlight,
	 * underline and undo. Each trio takes three consecutive entries, so the plain names sit three
	 * apart, for example 0x02af, 0x02b2 and 0x02b5. Code should still read each field rather than
	 * add offsets.
	 */
	public static final int ged_fl_tb_stroke_color_change_icon = 0x7f0202af;
	public static final int ged_fl_tb_stroke_color_change_icon_disabled = 0x7f0202b0;
	public static final int ged_fl_tb_stroke_color_change_icon_enabled = 0x7f0202b1;
	public static final int ged_fl_tb_stroke_width_icon = 0x7f0202b2;
	public static final int ged_fl_tb_stroke_width_icon_disabled = 0x7f0202b3;
	public static final int ged_fl_tb_stroke_width_icon_enabled = 0x7f0202b4;
	public static final int ged_fl_tb_text_crossout_icon = 0x7f0202b5;
	public static final int ged_fl_tb_text_crossout_icon_disabled = 0x7f0202b6;
	public static final int ged_fl_tb_text_crossout_icon_enabled = 0x7f0202b7;
	public static final int ged_fl_tb_text_highlight_icon = 0x7f0202b8;
	public static final int ged_fl_tb_text_highlight_icon_disabled = 0x7f0202b9;
	public static final int ged_fl_tb_text_highlight_icon_enabled = 0x7f0202ba;
	public static final int ged_fl_tb_text_underline_icon = 0x7f0202bb;
	public static final int ged_fl_tb_text_underline_icon_disabled = 0x7f0202bc;
	public static final int ged_fl_tb_text_underline_icon_enabled = 0x7f0202bd;
	/**
	 * A caller compiled against these constants keeps the numbers it saw at compile time, because
	 * the compiler inlines static final primitives with constant values. If these values change,
	 * every class that reads them must be recompiled as well, or it will go on asking for the old
	 * entries.
	 */
	public static final int ged_fl_tb_undo_icon = 0x7f0202be;
	public static final int ged_fl_tb_undo_icon_disabled = 0x7f0202bf;
	public static final int ged_fl_tb_undo_icon_enabled = 0x7f0202c0;
	/**
	 * Names such as ged_format_numbers_chevron break the trio pattern: they have only one
	 * constant. A caller cannot build a _disabled or _enabled name from them.
	 */
	public static final int ged_format_numbers_chevron = 0x7f0202c1;
	public static final int ged_formatting_pressed = 0x7f0202c2;
	public static final int ged_formatting_selected = 0x7f0202c3;
	public static final int ged_hide_unhide_columns_icon = 0x7f0202c4;
	public static final int ged_hide_unhide_rows_icon = 0x7f0202c5;
	/**
	 * The five ged_info_ names differ only in their middle token. No method here turns such a
	 * token into an ID, so any caller that selects among them by a string or type must hold its
	 * own mapping to these fields.
	 */
	public static final int ged_info_pdf_icon = 0x7f0202c6;
	public static final int ged_info_qp_icon = 0x7f0202c7;
	public static final int ged_info_qs_icon = 0x7f0202c8;
	public static final int ged_info_qw_icon = 0x7f0202c9;
	public static final int ged_info_txt_icon = 0x7f0202ca;
	public static final int ged_merge_icon = 0x7f0202cb;
	public static final int ged_multiview_bg_horizontal = 0x7f0202cc;
	public static final int ged_multiview_bg_vertical = 0x7f0202cd;
	/**
	 * This pair pairs _enabled with _pressed instead of _disabled. Code that expects the usual
	 * enabled/disabled pair will find no ged_multiview_document_close_icon_disabled field, and
	 * referring to one fails at compile time.
	 */
	public static final int ged_multiview_document_close_icon_enabled = 0x7f0202ce;
	public static final int ged_multiview_document_close_icon_pressed = 0x7f0202cf;
	public static final int ged_multiview_document_frame_empty = 0x7f0202d0;
	public static final int ged_multiview_scroller_indicator_active = 0x7f0202d1;
	public static final int ged_multiview_scroller_indicator_inactive = 0x7f0202d2;
	/**
	 * The plain name, _normal and _pressed take three consecutive entries, 0x02d3 to 0x02d5. As
	 * with the other groups, the class does not tie them together.
	 */
	public static final int ged_register_button = 0x7f0202d3;
	public static final int ged_register_button_normal = 0x7f0202d4;
	public static final int ged_register_button_pressed = 0x7f0202d5;
	/**
	 * From here through ged_shape_text_box_enabled, each shape has exactly two names: the plain
	 * one and _enabled, with no _disabled form. The pairs alternate, so the plain shape IDs fall
	 * on every second entry, for example 0x02d6, 0x02d8, 0x02da and 0x02dc for the four arrows.
	 */
	public static final int ged_shape_arrow_down = 0x7f0202d6;
	public static final int ged_shape_arrow_down_enabled = 0x7f0202d7;
	public static final int ged_shape_arrow_left = 0x7f0202d8;
	public static final int ged_shape_arrow_left_enabled = 0x7f0202d9;
	public static final int ged_shape_arrow_right = 0x7f0202da;
	public static final int ged_shape_arrow_right_enabled = 0x7f0202db;
	public static final int ged_shape_arrow_up = 0x7f0202dc;
	public static final int ged_shape_arrow_up_enabled = 0x7f0202dd;
	public static final int ged_shape_line = 0x7f0202de;
	public static final int ged_shape_line_enabled = 0x7f0202df;
	public static final int ged_shape_oval = 0x7f0202e0;
	public static final int ged_shape_oval_enabled = 0x7f0202e1;
	public static final int ged_shape_rectangle = 0x7f0202e2;
	public static final int ged_shape_rectangle_enabled = 0x7f0202e3;
	public static final int ged_shape_rounded_rectangle = 0x7f0202e4;
	public static final int ged_shape_rounded_rectangle_enabled = 0x7f0202e5;
	public static final int ged_shape_text_box = 0x7f0202e6;
	public static final int ged_shape_text_box_enabled = 0x7f0202e7;
	public static final int ged_spellchecker_background = 0x7f0202e8;
	public static final int ged_split_icon = 0x7f0202e9;
	public static final int ged_styles_tab_selector = 0x7f0202ea;
	/**
	 * The four alignment icons are distinct compile-time constants. Code may therefore list them
	 * as case labels of one switch over an int resource ID without a duplicate-label error.
	 */
	public static final int ged_tbox_align_center_icon = 0x7f0202eb;
	public static final int ged_tbox_align_justify_icon = 0x7f0202ec;
	public static final int ged_tbox_align_left_icon = 0x7f0202ed;
	public static final int ged_tbox_align_right_icon = 0x7f0202ee;
	public static final int ged_tbox_alignment_field_bg = 0x7f0202ef;
	public static final int ged_tbox_back_arrow = 0x7f0202f0;
	public static final int ged_tbox_bold = 0x7f0202f1;
	/**
	 * The border icons return to the plain/_disabled/_enabled trio. The merge and split icons
	 * below have only _disabled and _enabled and no plain name.
	 */
	public static final int ged_tbox_brd_inner_icon = 0x7f0202f2;
	public static final int ged_tbox_brd_inner_icon_disabled = 0x7f0202f3;
	public static final int ged_tbox_brd_inner_icon_enabled = 0x7f0202f4;
	public static final int ged_tbox_brd_none_icon = 0x7f0202f5;
	public static final int ged_tbox_brd_none_icon_disabled = 0x7f0202f6;
	public static final int ged_tbox_brd_none_icon_enabled = 0x7f0202f7;
	public static final int ged_tbox_brd_outer_icon = 0x7f0202f8;
	public static final int ged_tbox_brd_outer_icon_disabled = 0x7f0202f9;
	public static final int ged_tbox_brd_outer_icon_enabled = 0x7f0202fa;
	public static final int ged_tbox_button = 0x7f0202fb;
	public static final int ged_tbox_button_bullet = 0x7f0202fc;
	/**
	 * This run has only state variants, so the merge and split pairs take four consecutive
	 * entries, 0x02fd to 0x0300.
	 */
	public static final int ged_tbox_cells_merge_icon_disabled = 0x7f0202fd;
	public static final int ged_tbox_cells_merge_icon_enabled = 0x7f0202fe;
	public static final int ged_tbox_cells_split_icon_disabled = 0x7f0202ff;
	/**
	 * The entry index carries from 0x02ff to 0x0300 here, changing the third byte of the int. The
	 * type byte stays 0x02 because the entry field is a full sixteen bits wide and can reach
	 * 0xffff before it touches the type byte.
	 */
	public static final int ged_tbox_cells_split_icon_enabled = 0x7f020300;
	public static final int ged_tbox_color_field = 0x7f020301;
	public static final int ged_tbox_color_field_enabled = 0x7f020302;
	public static final int ged_tbox_color_field_pressed = 0x7f020303;
	public static final int ged_tbox_customize = 0x7f020304;
	public static final int ged_tbox_customize_icon_disabled = 0x7f020305;
	public static final int ged_tbox_customize_icon_enabled = 0x7f020306;
	public static final int ged_tbox_decrease_icon_disabled = 0x7f020307;
	public static final int ged_tbox_decrease_icon_enabled = 0x7f020308;
	public static final int ged_tbox_first_line_decrease_indent = 0x7f020309;
	public static final int ged_tbox_first_line_decrease_indent_icon_disabled = 0x7f02030a;
	public static final int ged_tbox_first_line_decrease_indent_icon_enabled = 0x7f02030b;
	public static final int ged_tbox_first_line_increase_indent = 0x7f02030c;
	public static final int ged_tbox_first_line_increase_indent_icon_disabled = 0x7f02030d;
	public static final int ged_tbox_first_line_increase_indent_icon_enabled = 0x7f02030e;
	public static final int ged_tbox_font_bold_icon_disabled = 0x7f02030f;
	public static final int ged_tbox_font_bold_icon_enabled = 0x7f020310;
	public static final int ged_tbox_font_italic_icon_disabled = 0x7f020311;
	public static final int ged_tbox_font_italic_icon_enabled = 0x7f020312;
	public static final int ged_tbox_font_lower_case_icon_disabled = 0x7f020313;
	public static final int ged_tbox_font_lower_case_icon_enabled = 0x7f020314;
	public static final int ged_tbox_font_strikethrough_icon_disabled = 0x7f020315;
	public static final int ged_tbox_font_strikethrough_icon_enabled = 0x7f020316;
	public static final int ged_tbox_font_underlined_icon_disabled = 0x7f020317;
	public static final int ged_tbox_font_underlined_icon_enabled = 0x7f020318;
	public static final int ged_tbox_font_upper_case_icon_disabled = 0x7f020319;
	public static final int ged_tbox_font_upper_case_icon_enabled = 0x7f02031a;
	public static final int ged_tbox_hide_columns_icon_disabled = 0x7f02031b;
	public static final int ged_tbox_hide_columns_icon_enabled = 0x7f02031c;
	public static final int ged_tbox_hide_rows_icon_disabled = 0x7f02031d;
	public static final int ged_tbox_hide_rows_icon_enabled = 0x7f02031e;
	/**
	 * The two numbers in the table-style names are ordered as text, not as numbers. Because '1'
	 * sorts before '_', 11_0 (0x0321) and 13_2 (0x0322) come before 1_1 (0x0323). Several pairs
	 * are absent, such as 7_0 and 8_1. A style's two numbers cannot be turned into an ID by
	 * arithmetic; the caller has to name the field.
	 */
	public static final int ged_tbox_icon_table_style_0 = 0x7f02031f;
	public static final int ged_tbox_icon_table_style_0_1 = 0x7f020320;
	public static final int ged_tbox_icon_table_style_11_0 = 0x7f020321;
	public static final int ged_tbox_icon_table_style_13_2 = 0x7f020322;
	public static final int ged_tbox_icon_table_style_1_1 = 0x7f020323;
	public static final int ged_tbox_icon_table_style_1_2 = 0x7f020324;
	public static final int ged_tbox_icon_table_style_1_3 = 0x7f020325;
	public static final int ged_tbox_icon_table_style_1_4 = 0x7f020326;
	public static final int ged_tbox_icon_table_style_2_0 = 0x7f020327;
	public static final int ged_tbox_icon_table_style_2_1 = 0x7f020328;
	public static final int ged_tbox_icon_table_style_2_2 = 0x7f020329;
	public static final int ged_tbox_icon_table_style_2_3 = 0x7f02032a;
	public static final int ged_tbox_icon_table_style_2_4 = 0x7f02032b;
	public static final int ged_tbox_icon_table_style_3_1 = 0x7f02032c;
	public static final int ged_tbox_icon_table_style_3_2 = 0x7f02032d;
	public static final int ged_tbox_icon_table_style_3_3 = 0x7f02032e;
	public static final int ged_tbox_icon_table_style_3_4 = 0x7f02032f;
	public static final int ged_tbox_icon_table_style_4_1 = 0x7f020330;
	public static final int ged_tbox_icon_table_style_4_2 = 0x7f020331;
	public static final int ged_tbox_icon_table_style_4_3 = 0x7f020332;
	public static final int ged_tbox_icon_table_style_4_4 = 0x7f020333;
	public static final int ged_tbox_icon_table_style_5_1 = 0x7f020334;
	public static final int ged_tbox_icon_table_style_5_2 = 0x7f020335;
	public static final int ged_tbox_icon_table_style_5_3 = 0x7f020336;
	public static final int ged_tbox_icon_table_style_5_4 = 0x7f020337;
	/**
	 * Group 6 is the only one here with both _0 and _1 through _4, taking five entries from 0x0338
	 * to 0x033c. Groups 1 to 5 start at _1 (group 2 also has _0), and groups 7, 8 and 9 have a
	 * single member each.
	 */
	public static final int ged_tbox_icon_table_style_6_0 = 0x7f020338;
	public static final int ged_tbox_icon_table_style_6_1 = 0x7f020339;
	public static final int ged_tbox_icon_table_style_6_2 = 0x7f02033a;
	public static final int ged_tbox_icon_table_style_6_3 = 0x7f02033b;
	public static final int ged_tbox_icon_table_style_6_4 = 0x7f02033c;
	public static final int ged_tbox_icon_table_style_7_1 = 0x7f02033d;
	public static final int ged_tbox_icon_table_style_8_3 = 0x7f02033e;
	public static final int ged_tbox_icon_table_style_9_1 = 0x7f02033f;
	/**
	 * Three selector names differ only in a two-letter suffix and take consecutive entries 0x0340
	 * to 0x0342. Nothing here says what the suffixes select.
	 */
	public static final int ged_tbox_in_tab_selector_qp = 0x7f020340;
	public static final int ged_tbox_in_tab_selector_qs = 0x7f020341;
	public static final int ged_tbox_in_tab_selector_qw = 0x7f020342;
	public static final int ged_tbox_increase_icon_disabled = 0x7f020343;
	public static final int ged_tbox_increase_icon_enabled = 0x7f020344;
	public static final int ged_tbox_italic = 0x7f020345;
	public static final int ged_tbox_justify = 0x7f020346;
	public static final int ged_tbox_justify_icon_disabled = 0x7f020347;
	public static final int ged_tbox_justify_icon_enabled = 0x7f020348;
	public static final int ged_tbox_list_bulleted = 0x7f020349;
	/**
	 * The nine bulleted icons happen to have consecutive values, so 0x7f02034a + (n - 1) gives
	 * icon n; for n = 9 that is 0x7f020352. That holds only for these literal values; nothing in
	 * the class promises it, so indexing by offset breaks silently if any value changes.
	 */
	public static final int ged_tbox_list_bulleted_1_icon = 0x7f02034a;
	public static final int ged_tbox_list_bulleted_2_icon = 0x7f02034b;
	public static final int ged_tbox_list_bulleted_3_icon = 0x7f02034c;
	public static final int ged_tbox_list_bulleted_4_icon = 0x7f02034d;
	public static final int ged_tbox_list_bulleted_5_icon = 0x7f02034e;
	public static final int ged_tbox_list_bulleted_6_icon = 0x7f02034f;
	public static final int ged_tbox_list_bulleted_7_icon = 0x7f020350;
	public static final int ged_tbox_list_bulleted_8_icon = 0x7f020351;
	public static final int ged_tbox_list_bulleted_9_icon = 0x7f020352;
	public static final int ged_tbox_list_circle_icon_disabled = 0x7f020353;
	public static final int ged_tbox_list_circle_icon_enabled = 0x7f020354;
	public static final int ged_tbox_list_numbered = 0x7f020355;
	/**
	 * The numbered icons 1 to 9 follow the same layout from 0x7f020356 to 0x7f02035e. They are
	 * followed directly by the _disabled and _enabled toolbar variants, not by another numbered
	 * icon, so an off-by-one index past 9 lands on a different image instead of failing.
	 */
	public static final int ged_tbox_list_numbered_1_icon = 0x7f020356;
	public static final int ged_tbox_list_numbered_2_icon = 0x7f020357;
	public static final int ged_tbox_list_numbered_3_icon = 0x7f020358;
	public static final int ged_tbox_list_numbered_4_icon = 0x7f020359;
	public static final int ged_tbox_list_numbered_5_icon = 0x7f02035a;
	public static final int ged_tbox_list_numbered_6_icon = 0x7f02035b;
	public static final int ged_tbox_list_numbered_7_icon = 0x7f02035c;
	public static final int ged_tbox_list_numbered_8_icon = 0x7f02035d;
	public static final int ged_tbox_list_numbered_9_icon = 0x7f02035e;
	public static final int ged_tbox_list_numbered_icon_disabled = 0x7f02035f;
	public static final int ged_tbox_list_numbered_icon_enabled = 0x7f020360;
	/**
	 * The outline-numbered icons stop at 7, not 9 like the bulleted and numbered sets. A loop
	 * shared across the three sets that runs to 9 has no field for 8 or 9 here.
	 */
	public static final int ged_tbox_list_outline_numbered_1_icon = 0x7f020361;
	public static final int ged_tbox_list_outline_numbered_2_icon = 0x7f020362;
	public static final int ged_tbox_list_outline_numbered_3_icon = 0x7f020363;
	public static final int ged_tbox_list_outline_numbered_4_icon = 0x7f020364;
	public static final int ged_tbox_list_outline_numbered_5_icon = 0x7f020365;
	public static final int ged_tbox_list_outline_numbered_6_icon = 0x7f020366;
	public static final int ged_tbox_list_outline_numbered_7_icon = 0x7f020367;
	public static final int ged_tbox_list_outlined = 0x7f020368;
	public static final int ged_tbox_list_outlined_icon_disabled = 0x7f020369;
	public static final int ged_tbox_list_outlined_icon_enabled = 0x7f02036a;
	/**
	 * The paragraph and first-line indent icons follow the trio pattern, plain/_disabled/_enabled,
	 * with each trio taking three consecutive entries.
	 */
	public static final int ged_tbox_paragraph_decrease_indent = 0x7f02036b;
	public static final int ged_tbox_paragraph_decrease_indent_icon_disabled = 0x7f02036c;
	public static final int ged_tbox_paragraph_decrease_indent_icon_enabled = 0x7f02036d;
	public static final int ged_tbox_paragraph_increase_indent = 0x7f02036e;
	public static final int ged_tbox_paragraph_increase_indent_icon_disabled = 0x7f02036f;
	public static final int ged_tbox_paragraph_increase_indent_icon_enabled = 0x7f020370;
	/**
	 * The twelve action-button shape names take entries 0x0371 to 0x037c. They appear in
	 * alphabetical order of their last words, not in any drawing or menu order, so list position
	 * in a user interface cannot be inferred from the IDs.
	 */
	public static final int ged_tbox_shape_action_buttons_backward_or_previous = 0x7f020371;
	public static final int ged_tbox_shape_action_buttons_beginning = 0x7f020372;
	public static final int ged_tbox_shape_action_buttons_custom = 0x7f020373;
	public static final int ged_tbox_shape_action_buttons_document = 0x7f020374;
	public static final int ged_tbox_shape_action_buttons_end = 0x7f020375;
	public static final int ged_tbox_shape_action_buttons_forward_or_next = 0x7f020376;
	public static final int ged_tbox_shape_action_buttons_help = 0x7f020377;
	public static final int ged_tbox_shape_action_buttons_home = 0x7f020378;
	public static final int ged_tbox_shape_action_buttons_information = 0x7f020379;
	public static final int ged_tbox_shape_action_buttons_movie = 0x7f02037a;
	public static final int ged_tbox_shape_action_buttons_return = 0x7f02037b;
	public static final int ged_tbox_shape_action_buttons_sound = 0x7f02037c;
	/**
	 * The basic shapes run from arc at 0x037d to trapezoid at 0x03a4, forty names in text order.
	 * Code that fills a shape grid from these has to list each field it wants.
	 */
	public static final int ged_tbox_shape_basic_arc = 0x7f02037d;
	public static final int ged_tbox_shape_basic_bevel = 0x7f02037e;
	public static final int ged_tbox_shape_basic_block_arc = 0x7f02037f;
	public static final int ged_tbox_shape_basic_can = 0x7f020380;
	public static final int ged_tbox_shape_basic_chord = 0x7f020381;
	public static final int ged_tbox_shape_basic_cross = 0x7f020382;
	public static final int ged_tbox_shape_basic_cube = 0x7f020383;
	public static final int ged_tbox_shape_basic_dbl_brace = 0x7f020384;
	public static final int ged_tbox_shape_basic_dbl_bracket = 0x7f020385;
	public static final int ged_tbox_shape_basic_decagon = 0x7f020386;
	public static final int ged_tbox_shape_basic_diagonal_stripe = 0x7f020387;
	public static final int ged_tbox_shape_basic_diamond = 0x7f020388;
	public static final int ged_tbox_shape_basic_dodecagon = 0x7f020389;
	public static final int ged_tbox_shape_basic_donut = 0x7f02038a;
	public static final int ged_tbox_shape_basic_folded_corner = 0x7f02038b;
	public static final int ged_tbox_shape_basic_frame = 0x7f02038c;
	public static final int ged_tbox_shape_basic_half_frame = 0x7f02038d;
	public static final int ged_tbox_shape_basic_heart = 0x7f02038e;
	public static final int ged_tbox_shape_basic_heptagon = 0x7f02038f;
	public static final int ged_tbox_shape_basic_hexagon = 0x7f020390;
	public static final int ged_tbox_shape_basic_isosceles_triangle = 0x7f020391;
	public static final int ged_tbox_shape_basic_l_shape = 0x7f020392;
	public static final int ged_tbox_shape_basic_left_brace = 0x7f020393;
	public static final int ged_tbox_shape_basic_left_bracket = 0x7f020394;
	public static final int ged_tbox_shape_basic_lightning_bolt = 0x7f020395;
	public static final int ged_tbox_shape_basic_moon = 0x7f020396;
	public static final int ged_tbox_shape_basic_no_symbol = 0x7f020397;
	public static final int ged_tbox_shape_basic_octagon = 0x7f020398;
	public static final int ged_tbox_shape_basic_oval = 0x7f020399;
	public static final int ged_tbox_shape_basic_parallelogram = 0x7f02039a;
	public static final int ged_tbox_shape_basic_pie = 0x7f02039b;
	public static final int ged_tbox_shape_basic_plaque = 0x7f02039c;
	public static final int ged_tbox_shape_basic_regular_pentagon = 0x7f02039d;
	public static final int ged_tbox_shape_basic_right_brace = 0x7f02039e;
	public static final int ged_tbox_shape_basic_right_bracket = 0x7f02039f;
	public static final int ged_tbox_shape_basic_right_triangle = 0x7f0203a0;
	public static final int ged_tbox_shape_basic_smiley_face = 0x7f0203a1;
	public static final int ged_tbox_shape_basic_sun = 0x7f0203a2;
	/**
	 * This text-box shape ID differs from ged_shape_text_box and ged_shape_text_box_enabled higher
	 * up; the three names are separate ints, 0x7f0203a3, 0x7f0202e6 and 0x7f0202e7.
	 */
	public static final int ged_tbox_shape_basic_text_box = 0x7f0203a3;
	public static final int ged_tbox_shape_basic_trapezoid = 0x7f0203a4;
	/**
	 * The block-arrow shapes take entries 0x03a5 to 0x03c0. Names with a _callout suffix sort
	 * directly after their base arrow, for example down_arrow at 0x03ad and down_arrow_callout at
	 * 0x03ae.
	 */
	public static final int ged_tbox_shape_block_arrows_bent_arrow = 0x7f0203a5;
	public static final int ged_tbox_shape_block_arrows_bent_up_arrow = 0x7f0203a6;
	public static final int ged_tbox_shape_block_arrows_chevron = 0x7f0203a7;
	public static final int ged_tbox_shape_block_arrows_circular_arrow = 0x7f0203a8;
	public static final int ged_tbox_shape_block_arrows_curved_down_arrow = 0x7f0203a9;
	public static final int ged_tbox_shape_block_arrows_curved_left_arrow = 0x7f0203aa;
	public static final int ged_tbox_shape_block_arrows_curved_right_arrow = 0x7f0203ab;
	public static final int ged_tbox_shape_block_arrows_curved_up_arrow = 0x7f0203ac;
	public static final int ged_tbox_shape_block_arrows_down_arrow = 0x7f0203ad;
	public static final int ged_tbox_shape_block_arrows_down_arrow_callout = 0x7f0203ae;
	public static final int ged_tbox_shape_block_arrows_left_arrow = 0x7f0203af;
	public static final int ged_tbox_shape_block_arrows_left_arrow_callout = 0x7f0203b0;
	public static final int ged_tbox_shape_block_arrows_left_right_arrow = 0x7f0203b1;
	public static final int ged_tbox_shape_block_arrows_left_right_arrow_callout = 0x7f0203b2;
	public static final int ged_tbox_shape_block_arrows_left_right_up_arrow = 0x7f0203b3;
	public static final int ged_tbox_shape_block_arrows_left_up_arrow = 0x7f0203b4;
	public static final int ged_tbox_shape_block_arrows_notched_right_arrow = 0x7f0203b5;
	public static final int ged_tbox_shape_block_arrows_pentagon = 0x7f0203b6;
	public static final int ged_tbox_shape_block_arrows_quad_arrow = 0x7f0203b7;
	public static final int ged_tbox_shape_block_arrows_quad_arrow_callout = 0x7f0203b8;
	public static final int ged_tbox_shape_block_arrows_right_arrow = 0x7f0203b9;
	public static final int ged_tbox_shape_block_arrows_right_arrow_callout = 0x7f0203ba;
	public static final int ged_tbox_shape_block_arrows_striped_right_arrow = 0x7f0203bb;
	public static final int ged_tbox_shape_block_arrows_u_turn_arrow = 0x7f0203bc;
	public static final int ged_tbox_shape_block_arrows_up_arrow = 0x7f0203bd;
	public static final int ged_tbox_shape_block_arrows_up_arrow_callout = 0x7f0203be;
	public static final int ged_tbox_shape_block_arrows_up_down_arrow = 0x7f0203bf;
	public static final int ged_tbox_shape_block_arrows_up_down_arrow_callout = 0x7f0203c0;
	/**
	 * The line-callout names combine a number, 1 to 3, with optional suffixes for accent bar,
	 * border and accent bar, or no border. Each combination is its own constant, and only callout
	 * 3 has the extra _2003 form shown below.
	 */
	public static final int ged_tbox_shape_callouts_cloud_callout = 0x7f0203c1;
	public static final int ged_tbox_shape_callouts_line_callout_1 = 0x7f0203c2;
	public static final int ged_tbox_shape_callouts_line_callout_1_accent_bar = 0x7f0203c3;
	public static final int ged_tbox_shape_callouts_line_callout_1_border_and_accent_bar = 0x7f0203c4;
	public static final int ged_tbox_shape_callouts_line_callout_1_no_border = 0x7f0203c5;
	public static final int ged_tbox_shape_callouts_line_callout_2 = 0x7f0203c6;
	public static final int ged_tbox_shape_callouts_line_callout_2_accent_bar = 0x7f0203c7;
	public static final int ged_tbox_shape_callouts_line_callout_2_border_and_accent_bar = 0x7f0203c8;
	public static final int ged_tbox_shape_callouts_line_callout_2_no_border = 0x7f0203c9;
	public static final int ged_tbox_shape_callouts_line_callout_3 = 0x7f0203ca;
	/**
	 * The last value, 0x7f0203cb, has entry 0x03cb = 971. With the first entry at 683, that gives
	 * 971 - 683 + 1 = 289 constants with no gaps, none of them zero, which Android treats as no
	 * resource.
	 */
	public static final int ged_tbox_shape_callouts_line_callout_3_2003 = 0x7f0203cb;
}
