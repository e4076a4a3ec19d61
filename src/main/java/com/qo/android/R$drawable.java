/*
 * Maps drawable resource names to the integer IDs the Android resource system uses to find each
 * image at runtime. The class holds only public static final int constants, with no methods and no
 * mutable state, so there is no call order to respect. Each value has the app package byte 0x7f in
 * its top eight bits and the type byte 0x02, shared by every field here, in the next eight. The
 * low sixteen bits hold an entry index. Callers read a field and pass it to platform calls that
 * take a drawable resource ID, and the platform maps the number back to the packaged resource.
 */
package com.qo.android;

/**
 * Because the class is final it cannot be subclassed. Each field is a constant variable in the
 * Java sense, so javac copies its value into every class that reads it at compile time. If any
 * value here changes, every dependent class must be recompiled. Otherwise those classes keep the
 * old number, which may load a different drawable or raise Resources.NotFoundException when no
 * resource has that ID.
 */
public final class R$drawable {
    /**
     * Removing the 0x7f package byte and the 0x02 type byte from 0x7f020000 leaves entry index 0.
     * Going down the list, the entry indices rise with the alphabetical order of the names. For
     * example, bad_image below is 0x0001 and bg_down is 0x0002. So a name's place in the sorted
     * list, not any meaning in its spelling, decides its number.
     */
    public static final int actionbar_toolbar_item_txt_selector = 0x7f020000;
    /**
     * The low sixteen bits, 0x0001, give entry index 1. The int carries nothing about the image's
     * size or format. That information lives only in the packaged resource table the platform
     * reads when it looks the ID up.
     */
    public static final int bad_image = 0x7f020001;
    /**
     * The four bg_ entries take consecutive indices 0x0002 to 0x0005 because their names sort
     * together: down, landscape, portrait, up. Each one is an independent ID. To use a different
     * image for an orientation, pick a different constant rather than adding an offset.
     */
    public static final int bg_down = 0x7f020002;
    public static final int bg_landscape = 0x7f020003;
    public static final int bg_portrait = 0x7f020004;
    public static final int bg_up = 0x7f020005;
    public static final int blue = 0x7f020899;
    /**
     * These IDs follow character order, not numeric order. brd_line_1 is 0x0006, brd_line_10 to
     * brd_line_13 take 0x0007 to 0x000a, and brd_line_2 only arrives at 0x000b. Adding 1 to
     * brd_line_1 (0x7f020006 + 1 = 0x7f020007) therefore lands on brd_line_10, not brd_line_2.
     * Always use the named constant instead of arithmetic.
     */
    public static final int brd_line_1 = 0x7f020006;
    public static final int brd_line_10 = 0x7f020007;
    public static final int brd_line_11 = 0x7f020008;
    public static final int brd_line_12 = 0x7f020009;
    public static final int brd_line_13 = 0x7f02000a;
    public static final int brd_line_2 = 0x7f02000b;
    public static final int brd_line_3 = 0x7f02000c;
    public static final int brd_line_4 = 0x7f02000d;
    public static final int brd_line_5 = 0x7f02000e;
    public static final int brd_line_6 = 0x7f02000f;
    public static final int brd_line_7 = 0x7f020010;
    public static final int brd_line_8 = 0x7f020011;
    public static final int brd_line_9 = 0x7f020012;
    /**
     * A name that is a prefix of another sorts first. So brd_line_undefined_hor is 0x0013 and the
     * same name with a trailing underscore is 0x0014, and the ver pair follows at 0x0015 and
     * 0x0016. Digits sort before letters, which is why this block comes after brd_line_9 at
     * 0x0012.
     */
    public static final int brd_line_undefined_hor = 0x7f020013;
    public static final int brd_line_undefined_hor_ = 0x7f020014;
    public static final int brd_line_undefined_ver = 0x7f020015;
    public static final int brd_line_undefined_ver_ = 0x7f020016;
    /**
     * btn_accept and its _disabled, _enabled and _pressed variants take four consecutive IDs,
     * 0x0017 to 0x001a, or 23 to 26 in decimal. The base name sorts first because it is a prefix
     * of the others. The suffixes then fall in alphabetical order: disabled, enabled, pressed.
     */
    public static final int btn_accept = 0x7f020017;
    public static final int btn_accept_disabled = 0x7f020018;
    public static final int btn_accept_enabled = 0x7f020019;
    public static final int btn_accept_pressed = 0x7f02001a;
    /**
     * The same four-ID layout repeats for btn_backspace at 0x001b to 0x001e, and again for colon,
     * comma, divide, dollar, exclam, fx, minus, multiply, plus and undo. In each of these groups
     * the _pressed ID equals the base plus 3, for example 0x7f02001b + 3 = 0x7f02001e. That
     * relation holds only while the names and their sort order stay as shown.
     */
    public static final int btn_backspace = 0x7f02001b;
    public static final int btn_backspace_disabled = 0x7f02001c;
    public static final int btn_backspace_enabled = 0x7f02001d;
    public static final int btn_backspace_pressed = 0x7f02001e;
    /**
     * btn_check has seven entries instead of four: the base, three _off variants and three _on
     * variants. Because "off" sorts before "on", every _off ID (0x0020 to 0x0022) is lower than
     * every _on ID (0x0023 to 0x0025). Within each set, the plain form comes before _pressed,
     * which comes before _selected.
     */
    public static final int btn_check = 0x7f02001f;
    public static final int btn_check_off = 0x7f020020;
    public static final int btn_check_off_pressed = 0x7f020021;
    public static final int btn_check_off_selected = 0x7f020022;
    public static final int btn_check_on = 0x7f020023;
    public static final int btn_check_on_pressed = 0x7f020024;
    public static final int btn_check_on_selected = 0x7f020025;
    public static final int btn_colon = 0x7f020026;
    public static final int btn_colon_disabled = 0x7f020027;
    public static final int btn_colon_enabled = 0x7f020028;
    public static final int btn_colon_pressed = 0x7f020029;
    public static final int btn_comma = 0x7f02002a;
    public static final int btn_comma_disabled = 0x7f02002b;
    public static final int btn_comma_enabled = 0x7f02002c;
    public static final int btn_comma_pressed = 0x7f02002d;
    public static final int btn_divide = 0x7f02002e;
    public static final int btn_divide_disabled = 0x7f02002f;
    public static final int btn_divide_enabled = 0x7f020030;
    public static final int btn_divide_pressed = 0x7f020031;
    public static final int btn_dollar = 0x7f020032;
    public static final int btn_dollar_disabled = 0x7f020033;
    public static final int btn_dollar_enabled = 0x7f020034;
    public static final int btn_dollar_pressed = 0x7f020035;
    public static final int btn_exclam = 0x7f020036;
    public static final int btn_exclam_disabled = 0x7f020037;
    public static final int btn_exclam_enabled = 0x7f020038;
    public static final int btn_exclam_pressed = 0x7f020039;
    /**
     * The btn_fm_ names have no base entry, only state variants, and the set of states differs by
     * control. create_new has just _enabled and _pressed (0x003d and 0x003e), while checkbox and
     * search each also have _disabled. Code that builds a state constant's name from parts must
     * not assume a _disabled form exists here.
     */
    public static final int btn_fm_checkbox_disabled = 0x7f02003a;
    public static final int btn_fm_checkbox_enabled = 0x7f02003b;
    public static final int btn_fm_checkbox_pressed = 0x7f02003c;
    public static final int btn_fm_create_new_enabled = 0x7f02003d;
    public static final int btn_fm_create_new_pressed = 0x7f02003e;
    public static final int btn_fm_search_disabled = 0x7f02003f;
    public static final int btn_fm_search_enabled = 0x7f020040;
    public static final int btn_fm_search_pressed = 0x7f020041;
    public static final int btn_fx = 0x7f020042;
    public static final int btn_fx_disabled = 0x7f020043;
    public static final int btn_fx_enabled = 0x7f020044;
    public static final int btn_fx_pressed = 0x7f020045;
    public static final int btn_minus = 0x7f020046;
    public static final int btn_minus_disabled = 0x7f020047;
    public static final int btn_minus_enabled = 0x7f020048;
    public static final int btn_minus_pressed = 0x7f020049;
    public static final int btn_multiply = 0x7f02004a;
    public static final int btn_multiply_disabled = 0x7f02004b;
    public static final int btn_multiply_enabled = 0x7f02004c;
    public static final int btn_multiply_pressed = 0x7f02004d;
    public static final int btn_plus = 0x7f02004e;
    public static final int btn_plus_disabled = 0x7f02004f;
    public static final int btn_plus_enabled = 0x7f020050;
    public static final int btn_plus_pressed = 0x7f020051;
    /**
     * btn_qw_page and btn_qw_reflow each have only _enabled and _pressed entries, 0x0052 to
     * 0x0055. No base or _disabled constant is declared for either.
     */
    public static final int btn_qw_page_enabled = 0x7f020052;
    public static final int btn_qw_page_pressed = 0x7f020053;
    public static final int btn_qw_reflow_enabled = 0x7f020054;
    public static final int btn_qw_reflow_pressed = 0x7f020055;
    public static final int btn_undo = 0x7f020056;
    public static final int btn_undo_disabled = 0x7f020057;
    public static final int btn_undo_enabled = 0x7f020058;
    public static final int btn_undo_pressed = 0x7f020059;
    /**
     * Unlike the btn_ groups above, each button_ entry (0x005a to 0x005d) is a single ID with no
     * state companions. btn_ sorts before button_ because "t" precedes "u" at the second
     * character.
     */
    public static final int button_background = 0x7f02005a;
    public static final int button_blue_large = 0x7f02005b;
    public static final int button_blue_small = 0x7f02005c;
    public static final int button_gray_large = 0x7f02005d;
    public static final int cancel48 = 0x7f02005e;
    public static final int carousel = 0x7f02005f;
    /**
     * The cer_ block runs from 0x0060 to 0x0087. Its first trio sorts close, next, prev, so the
     * find buttons take 0x0060, 0x0061 and 0x0062 in that order, whatever order they appear in on
     * screen.
     */
    public static final int cer_btn_find_close = 0x7f020060;
    public static final int cer_btn_find_next = 0x7f020061;
    public static final int cer_btn_find_prev = 0x7f020062;
    public static final int cer_cur_select_text = 0x7f020063;
    /**
     * The fourteen cer_ic_comment_ IDs span 0x0065 to 0x0072. polygon precedes polygon_line by the
     * same prefix rule that orders the brd_line_ names, giving them 0x006b and 0x006c.
     */
    public static final int cer_ic_app = 0x7f020064;
    public static final int cer_ic_comment_arrow = 0x7f020065;
    public static final int cer_ic_comment_callout = 0x7f020066;
    public static final int cer_ic_comment_cloud = 0x7f020067;
    public static final int cer_ic_comment_line = 0x7f020068;
    public static final int cer_ic_comment_oval = 0x7f020069;
    public static final int cer_ic_comment_pencil = 0x7f02006a;
    public static final int cer_ic_comment_polygon = 0x7f02006b;
    public static final int cer_ic_comment_polygon_line = 0x7f02006c;
    public static final int cer_ic_comment_rectangle = 0x7f02006d;
    public static final int cer_ic_comment_stamp = 0x7f02006e;
    public static final int cer_ic_comment_sticky_note = 0x7f02006f;
    public static final int cer_ic_comment_text_box = 0x7f020070;
    public static final int cer_ic_comment_text_edit = 0x7f020071;
    public static final int cer_ic_comment_typewriter = 0x7f020072;
    public static final int cer_ic_dialog_menu_generic = 0x7f020073;
    public static final int cer_ic_list_collapse = 0x7f020074;
    public static final int cer_ic_list_expand = 0x7f020075;
    /**
     * The cer_ic_menu_ entries are eighteen consecutive single IDs from 0x0076 to 0x0087, with no
     * disabled or enabled variants. Their indices are 118 to 135 in decimal.
     */
    public static final int cer_ic_menu_about = 0x7f020076;
    public static final int cer_ic_menu_bookmarks = 0x7f020077;
    public static final int cer_ic_menu_find = 0x7f020078;
    public static final int cer_ic_menu_fit_page = 0x7f020079;
    public static final int cer_ic_menu_fit_width = 0x7f02007a;
    public static final int cer_ic_menu_go_to_page = 0x7f02007b;
    public static final int cer_ic_menu_go_to_slide = 0x7f02007c;
    public static final int cer_ic_menu_help = 0x7f02007d;
    public static final int cer_ic_menu_open = 0x7f02007e;
    public static final int cer_ic_menu_page_view = 0x7f02007f;
    public static final int cer_ic_menu_print = 0x7f020080;
    public static final int cer_ic_menu_properties = 0x7f020081;
    public static final int cer_ic_menu_reading_view = 0x7f020082;
    public static final int cer_ic_menu_register = 0x7f020083;
    public static final int cer_ic_menu_rotate = 0x7f020084;
    public static final int cer_ic_menu_save = 0x7f020085;
    public static final int cer_ic_menu_settings = 0x7f020086;
    public static final int cer_ic_menu_updates = 0x7f020087;
    /**
     * The singular chart_ names all come before the plural charts_ names because "_" sorts before
     * "s" at the sixth character. That puts chart_grid_item_background at 0x0088 and the first
     * charts_ entry at 0x0090.
     */
    public static final int chart_grid_item_background = 0x7f020088;
    public static final int chart_grid_item_background_selected = 0x7f020089;
    public static final int chart_grid_item_pressed = 0x7f02008a;
    public static final int chart_grid_item_selector = 0x7f02008b;
    public static final int chart_properties_background_selected = 0x7f02008c;
    public static final int chart_properties_selector = 0x7f02008d;
    public static final int chart_title_item_selected = 0x7f02008e;
    public static final int chart_title_item_selector = 0x7f02008f;
    /**
     * charts_100_ sorts ahead of charts_3d_ because "1" precedes "3". Both sort ahead of
     * charts_area because digits precede lowercase letters. So charts_100_stacked_area is 0x0090,
     * charts_3d_100_stacked is 0x009b and charts_area is 0x00af.
     */
    public static final int charts_100_stacked_area = 0x7f020090;
    public static final int charts_100_stacked_bar = 0x7f020091;
    public static final int charts_100_stacked_column = 0x7f020092;
    public static final int charts_100_stacked_cone = 0x7f020093;
    public static final int charts_100_stacked_cone_horizontal = 0x7f020094;
    public static final int charts_100_stacked_cylinder = 0x7f020095;
    public static final int charts_100_stacked_cylinder_horizontal = 0x7f020096;
    public static final int charts_100_stacked_line = 0x7f020097;
    public static final int charts_100_stacked_marked = 0x7f020098;
    public static final int charts_100_stacked_pyramid = 0x7f020099;
    public static final int charts_100_stacked_pyramid_horizontal = 0x7f02009a;
    /**
     * charts_3d_100_stacked at 0x009b is followed directly by charts_3d_100_stacked_area at
     * 0x009c, because the shorter name is a prefix of the longer one.
     */
    public static final int charts_3d_100_stacked = 0x7f02009b;
    public static final int charts_3d_100_stacked_area = 0x7f02009c;
    public static final int charts_3d_100_stacked_bar = 0x7f02009d;
    public static final int charts_3d_100_stacked_column = 0x7f02009e;
    public static final int charts_3d_area = 0x7f02009f;
    public static final int charts_3d_bubble = 0x7f0200a0;
    public static final int charts_3d_clustered_bar = 0x7f0200a1;
    public static final int charts_3d_clustered_column = 0x7f0200a2;
    public static final int charts_3d_column = 0x7f0200a3;
    public static final int charts_3d_cone = 0x7f0200a4;
    public static final int charts_3d_cylinder = 0x7f0200a5;
    public static final int charts_3d_exploded_pie = 0x7f0200a6;
    public static final int charts_3d_line = 0x7f0200a7;
    public static final int charts_3d_pie = 0x7f0200a8;
    public static final int charts_3d_pyramid = 0x7f0200a9;
    public static final int charts_3d_stacked_area = 0x7f0200aa;
    public static final int charts_3d_stacked_bar = 0x7f0200ab;
    public static final int charts_3d_stacked_column = 0x7f0200ac;
    public static final int charts_3d_surface = 0x7f0200ad;
    public static final int charts_3d_wireframe_surface = 0x7f0200ae;
    public static final int charts_area = 0x7f0200af;
    public static final int charts_bar_of_pie = 0x7f0200b0;
    public static final int charts_bubble = 0x7f0200b1;
    public static final int charts_clustered_bar = 0x7f0200b2;
    public static final int charts_clustered_column = 0x7f0200b3;
    public static final int charts_clustered_cone = 0x7f0200b4;
    public static final int charts_clustered_cone_horizontal = 0x7f0200b5;
    public static final int charts_clustered_cylinder = 0x7f0200b6;
    public static final int charts_clustered_cylinder_horizontal = 0x7f0200b7;
    public static final int charts_clustered_pyramid = 0x7f0200b8;
    public static final int charts_clustered_pyramid_horizontal = 0x7f0200b9;
    public static final int charts_contour = 0x7f0200ba;
    public static final int charts_doughnut = 0x7f0200bb;
    public static final int charts_exploded_doughnut = 0x7f0200bc;
    public static final int charts_exploded_pie = 0x7f0200bd;
    public static final int charts_filled_radar = 0x7f0200be;
    public static final int charts_high_low_close = 0x7f0200bf;
    public static final int charts_line = 0x7f0200c0;
    /**
     * The charts_main_ IDs, 0x00c1 to 0x00c7, fall between charts_line (0x00c0) and
     * charts_marked_line (0x00c8) purely by spelling. Nothing in the numbers marks them as a
     * separate family.
     */
    public static final int charts_main_area = 0x7f0200c1;
    public static final int charts_main_bar = 0x7f0200c2;
    public static final int charts_main_column = 0x7f0200c3;
    public static final int charts_main_line = 0x7f0200c4;
    public static final int charts_main_other = 0x7f0200c5;
    public static final int charts_main_pie = 0x7f0200c6;
    public static final int charts_main_scatter = 0x7f0200c7;
    public static final int charts_marked_line = 0x7f0200c8;
    public static final int charts_marked_radar = 0x7f0200c9;
    public static final int charts_marked_scatter = 0x7f0200ca;
    public static final int charts_open_high_low_close = 0x7f0200cb;
    public static final int charts_pie = 0x7f0200cc;
    public static final int charts_pie_of_pie = 0x7f0200cd;
    public static final int charts_radar = 0x7f0200ce;
    public static final int charts_smooth_lined_scatter = 0x7f0200cf;
    public static final int charts_smooth_marked_scatter = 0x7f0200d0;
    public static final int charts_stacked_area = 0x7f0200d1;
    public static final int charts_stacked_bar = 0x7f0200d2;
    public static final int charts_stacked_column = 0x7f0200d3;
    public static final int charts_stacked_cone = 0x7f0200d4;
    public static final int charts_stacked_cone_horizontal = 0x7f0200d5;
    public static final int charts_stacked_cylinder = 0x7f0200d6;
    public static final int charts_stacked_cylinder_horizontal = 0x7f0200d7;
    public static final int charts_stacked_line = 0x7f0200d8;
    public static final int charts_stacked_marked_line = 0x7f0200d9;
    public static final int charts_stacked_pyramid = 0x7f0200da;
    public static final int charts_stacked_pyramid_horizontal = 0x7f0200db;
    public static final int charts_straight_lined_scatter = 0x7f0200dc;
    public static final int charts_straight_marked_scatter = 0x7f0200dd;
    public static final int charts_volume_high_low_close = 0x7f0200de;
    public static final int charts_volume_open_high_low = 0x7f0200df;
    public static final int charts_wireframe_contour = 0x7f0200e0;
    /**
     * check and check_active, 0x00e1 and 0x00e2, follow the charts_ run, which ends one entry
     * earlier at charts_wireframe_contour, 0x00e0.
     */
    public static final int check = 0x7f0200e1;
    public static final int check_active = 0x7f0200e2;
    public static final int close_button = 0x7f0200e3;
    public static final int colopicker_mode_left = 0x7f0200e4;
    public static final int colopicker_mode_rigth = 0x7f0200e5;
    public static final int color_select_black = 0x7f0200e6;
    public static final int color_unselected = 0x7f0200e7;
    /**
     * The common_ button groups differ in size. buy and privacy each have a base plus _enabled,
     * _pressed and _selected: four IDs each, at 0x00e8 to 0x00eb and 0x00ed to 0x00f0. try adds
     * _disabled for five IDs, 0x00f1 to 0x00f5. common_edit_field at 0x00ec sits between them
     * because "e" sorts between "b" and "p".
     */
    public static final int common_buy_button = 0x7f0200e8;
    public static final int common_buy_button_enabled = 0x7f0200e9;
    public static final int common_buy_button_pressed = 0x7f0200ea;
    public static final int common_buy_button_selected = 0x7f0200eb;
    public static final int common_edit_field = 0x7f0200ec;
    public static final int common_privacy_button = 0x7f0200ed;
    public static final int common_privacy_button_enabled = 0x7f0200ee;
    public static final int common_privacy_button_pressed = 0x7f0200ef;
    public static final int common_privacy_button_selected = 0x7f0200f0;
    public static final int common_try_button = 0x7f0200f1;
    public static final int common_try_button_disabled = 0x7f0200f2;
    public static final int common_try_button_enabled = 0x7f0200f3;
    public static final int common_try_button_pressed = 0x7f0200f4;
    public static final int common_try_button_selected = 0x7f0200f5;
    /**
     * Most context_ actions have a base plus _disabled and _enabled, three IDs each; context_copy,
     * for example, is 0x00f9 to 0x00fb. A few entries in this block have only an _enabled form
     * with no base or _disabled partner, so the trio layout cannot be assumed.
     */
    public static final int context_change_image = 0x7f0200f6;
    public static final int context_change_image_disabled = 0x7f0200f7;
    public static final int context_change_image_enabled = 0x7f0200f8;
    public static final int context_copy = 0x7f0200f9;
    public static final int context_copy_disabled = 0x7f0200fa;
    public static final int context_copy_enabled = 0x7f0200fb;
    public static final int context_cut = 0x7f0200fc;
    public static final int context_cut_disabled = 0x7f0200fd;
    public static final int context_cut_enabled = 0x7f0200fe;
    public static final int context_delete = 0x7f0200ff;
    public static final int context_delete_disabled = 0x7f020100;
    public static final int context_delete_enabled = 0x7f020101;
    public static final int context_ic_diodict_enabled = 0x7f020102;
    /**
     * The start and stop speak groups are trios at 0x0103 to 0x0105 and 0x0106 to 0x0108. "start"
     * sorts before "stop" because "a" precedes "o".
     */
    public static final int context_ic_start_speak = 0x7f020103;
    public static final int context_ic_start_speak_disabled = 0x7f020104;
    public static final int context_ic_start_speak_enabled = 0x7f020105;
    public static final int context_ic_stop_speak = 0x7f020106;
    public static final int context_ic_stop_speak_disabled = 0x7f020107;
    public static final int context_ic_stop_speak_enabled = 0x7f020108;
    public static final int context_paste = 0x7f020109;
    public static final int context_paste_disabled = 0x7f02010a;
    public static final int context_paste_enabled = 0x7f02010b;
    public static final int context_rename = 0x7f02010c;
    public static final int context_rename_disabled = 0x7f02010d;
    public static final int context_rename_enabled = 0x7f02010e;
    public static final int context_search_google_enabled = 0x7f02010f;
    /**
     * The control_ entries from 0x0110 to 0x011a are single IDs. move precedes move_column and
     * move_row because a prefix sorts first, and select, select_column and select_row follow the
     * same rule.
     */
    public static final int control_add_row_column = 0x7f020110;
    public static final int control_delete = 0x7f020111;
    public static final int control_drag = 0x7f020112;
    public static final int control_edit_table = 0x7f020113;
    public static final int control_move = 0x7f020114;
    public static final int control_move_column = 0x7f020115;
    public static final int control_move_row = 0x7f020116;
    public static final int control_remove_row_column = 0x7f020117;
    public static final int control_select = 0x7f020118;
    public static final int control_select_column = 0x7f020119;
    public static final int control_select_row = 0x7f02011a;
    /**
     * This name comes after the whole control_ block because, at the eighth character, "_" in
     * control_ sorts before "l". Its ID is 0x011b.
     */
    public static final int controll_object_selction_frame = 0x7f02011b;
    public static final int copy = 0x7f02011c;
    public static final int createnew_frame = 0x7f02011d;
    public static final int createnew_item = 0x7f02011e;
    public static final int createnew_item_enabled = 0x7f02011f;
    public static final int createnew_item_pressed = 0x7f020120;
    public static final int createnew_list_bkg = 0x7f020121;
    public static final int createnew_topbar = 0x7f020122;
    public static final int cursor_point = 0x7f020123;
    public static final int cut = 0x7f020124;
    public static final int cv_folder_icon = 0x7f020125;
    public static final int delete = 0x7f020126;
    public static final int delete_point = 0x7f020127;
    public static final int divider_horiz = 0x7f020128;
    public static final int divider_vert = 0x7f020129;
    public static final int doc = 0x7f02012a;
    public static final int document_generic = 0x7f02012b;
    /**
     * The drag point IDs run from 0x012c to 0x012f: drag_formula_point_small first, then
     * drag_point, drag_point_small and drag_point_small_qw. Each longer name follows the shorter
     * name it extends.
     */
    public static final int drag_formula_point_small = 0x7f02012c;
    public static final int drag_point = 0x7f02012d;
    public static final int drag_point_small = 0x7f02012e;
    public static final int drag_point_small_qw = 0x7f02012f;
    /**
     * edit_text_field at 0x0131 is followed by its _delete_icon and _search_icon companions at
     * 0x0132 and 0x0133. These are independent IDs, so replacing the field drawable leaves the
     * icon IDs unchanged.
     */
    public static final int edit_background = 0x7f020130;
    public static final int edit_text_field = 0x7f020131;
    public static final int edit_text_field_delete_icon = 0x7f020132;
    public static final int edit_text_field_search_icon = 0x7f020133;
    public static final int external_samsung_sd = 0x7f020134;
    /**
     * Each feedback_ image has a plain entry and a _black entry with adjacent IDs, the plain one
     * first. For example, feedback_arrow is 0x0135 and feedback_arrow_black is 0x0136. Five such
     * pairs fill 0x0135 to 0x013e.
     */
    public static final int feedback_arrow = 0x7f020135;
    public static final int feedback_arrow_black = 0x7f020136;
    public static final int feedback_ask_later = 0x7f020137;
    public static final int feedback_ask_later_black = 0x7f020138;
    public static final int feedback_dont_ask_again = 0x7f020139;
    public static final int feedback_dont_ask_again_black = 0x7f02013a;
    public static final int feedback_love_qo = 0x7f02013b;
    public static final int feedback_love_qo_black = 0x7f02013c;
    public static final int feedback_need_help = 0x7f02013d;
    public static final int feedback_need_help_black = 0x7f02013e;
    /**
     * feedbackbtnselector, 0x013f, sorts after every feedback_ name because the letter "b" comes
     * after "_" in character order.
     */
    public static final int feedbackbtnselector = 0x7f02013f;
    public static final int file_properties = 0x7f020140;
    /**
     * first_slide has a base, _disabled, _enabled and _pressed at 0x0141 to 0x0144, the same
     * four-state layout as the btn_ groups. So the base plus 3 is again the _pressed ID.
     */
    public static final int first_slide = 0x7f020141;
    public static final int first_slide_disabled = 0x7f020142;
    public static final int first_slide_enabled = 0x7f020143;
    public static final int first_slide_pressed = 0x7f020144;
    /**
     * The floating_toolbar_ IDs, 0x0145 to 0x014a, are six single images, not a state set.
     * arrow_down precedes arrow_up, and btn precedes button_pressed, only because of spelling.
     */
    public static final int floating_toolbar_arrow_down = 0x7f020145;
    public static final int floating_toolbar_arrow_up = 0x7f020146;
    public static final int floating_toolbar_bg = 0x7f020147;
    public static final int floating_toolbar_btn = 0x7f020148;
    public static final int floating_toolbar_button_pressed = 0x7f020149;
    public static final int floating_toolbar_delimiter = 0x7f02014a;
    public static final int fm = 0x7f02014b;
    public static final int folder = 0x7f02014c;
    public static final int format = 0x7f02014d;
    /**
     * The function_picker_ entries take 0x014e to 0x0151, four single images with no state
     * variants.
     */
    public static final int function_picker_background = 0x7f02014e;
    public static final int function_picker_fx_icon = 0x7f02014f;
    public static final int function_picker_list_separator = 0x7f020150;
    public static final int function_picker_top_layer = 0x7f020151;
    /**
     * The ged_actionbar_ block is the largest family here, running from 0x0152 to 0x0289 (338 to
     * 649 in decimal). Most members come in threes: a base name, then _disabled, then _enabled.
     * ged_actionbar_about_icon, for example, is 0x0152, 0x0153 and 0x0154, so within such a trio
     * the _enabled ID is the base plus 2.
     */
    public static final int ged_actionbar_about_icon = 0x7f020152;
    public static final int ged_actionbar_about_icon_disabled = 0x7f020153;
    public static final int ged_actionbar_about_icon_enabled = 0x7f020154;
    public static final int ged_actionbar_add_column_icon = 0x7f020155;
    public static final int ged_actionbar_add_column_icon_disabled = 0x7f020156;
    public static final int ged_actionbar_add_column_icon_enabled = 0x7f020157;
    public static final int ged_actionbar_add_folder_icon = 0x7f020158;
    public static final int ged_actionbar_add_folder_icon_disabled = 0x7f020159;
    public static final int ged_actionbar_add_folder_icon_enabled = 0x7f02015a;
    public static final int ged_actionbar_add_row_icon = 0x7f02015b;
    public static final int ged_actionbar_add_row_icon_disabled = 0x7f02015c;
    public static final int ged_actionbar_add_row_icon_enabled = 0x7f02015d;
    public static final int ged_actionbar_annotations_icon = 0x7f02015e;
    public static final int ged_actionbar_annotations_icon_disabled = 0x7f02015f;
    public static final int ged_actionbar_annotations_icon_enabled = 0x7f020160;
    /**
     * back_arrow, back_background and background take 0x0161 to 0x0163. background comes after
     * back_background because, right after "back", "_" sorts before "g".
     */
    public static final int ged_actionbar_back_arrow = 0x7f020161;
    public static final int ged_actionbar_back_background = 0x7f020162;
    public static final int ged_actionbar_background = 0x7f020163;
    public static final int ged_actionbar_bookmark_icon = 0x7f020164;
    public static final int ged_actionbar_bookmark_icon_disabled = 0x7f020165;
    public static final int ged_actionbar_bookmark_icon_enabled = 0x7f020166;
    /**
     * The selector name at 0x0167 is followed by the press and select backgrounds at 0x0168 and
     * 0x0169. All three are separate resources, linked only by sorting next to each other.
     */
    public static final int ged_actionbar_button_background_selector = 0x7f020167;
    public static final int ged_actionbar_button_press_background = 0x7f020168;
    public static final int ged_actionbar_button_select_background = 0x7f020169;
    public static final int ged_actionbar_cancel_icon = 0x7f02016a;
    public static final int ged_actionbar_cancel_icon_disabled = 0x7f02016b;
    public static final int ged_actionbar_cancel_icon_enabled = 0x7f02016c;
    public static final int ged_actionbar_chart_icon = 0x7f02016d;
    public static final int ged_actionbar_chart_icon_disabled = 0x7f02016e;
    public static final int ged_actionbar_chart_icon_enabled = 0x7f02016f;
    public static final int ged_actionbar_clipboard_menu_icon = 0x7f020170;
    public static final int ged_actionbar_clipboard_menu_icon_disabled = 0x7f020171;
    public static final int ged_actionbar_clipboard_menu_icon_enabled = 0x7f020172;
    /**
     * close has only _disabled and _enabled (0x0173 and 0x0174), with no base entry. The next ID,
     * 0x0175, already belongs to the columns_rows trio, so the base-plus-2 rule of the
     * neighbouring groups does not apply here.
     */
    public static final int ged_actionbar_close_icon_disabled = 0x7f020173;
    public static final int ged_actionbar_close_icon_enabled = 0x7f020174;
    public static final int ged_actionbar_columns_rows_icon = 0x7f020175;
    public static final int ged_actionbar_columns_rows_icon_disabled = 0x7f020176;
    public static final int ged_actionbar_columns_rows_icon_enabled = 0x7f020177;
    public static final int ged_actionbar_compress_icon = 0x7f020178;
    public static final int ged_actionbar_compress_icon_disabled = 0x7f020179;
    public static final int ged_actionbar_compress_icon_enabled = 0x7f02017a;
    public static final int ged_actionbar_continue_icon = 0x7f02017b;
    public static final int ged_actionbar_continue_icon_disabled = 0x7f02017c;
    public static final int ged_actionbar_continue_icon_enabled = 0x7f02017d;
    public static final int ged_actionbar_copy_icon = 0x7f02017e;
    public static final int ged_actionbar_copy_icon_disabled = 0x7f02017f;
    public static final int ged_actionbar_copy_icon_enabled = 0x7f020180;
    public static final int ged_actionbar_coverflow_view_icon = 0x7f020181;
    public static final int ged_actionbar_coverflow_view_icon_disabled = 0x7f020182;
    public static final int ged_actionbar_coverflow_view_icon_enabled=0x7f020183;
    public static final int ged_actionbar_cut_icon=0x7f020184;
    public static final int ged_actionbar_cut_icon_disabled=0x7f020185;
    public static final int ged_actionbar_cut_icon_enabled=0x7f020186;
    /**
     * The dd_ entries pair an arrow with a background for each suffix, arrow first, for example
     * 0x0187 and 0x0188. One suffix adds an arrow_down and a background_btm entry, giving it four
     * IDs, 0x018b to 0x018e, instead of two.
     */
    public static final int ged_actionbar_dd_fm_arrow=0x7f020187;
    public static final int ged_actionbar_dd_fm_background=0x7f020188;
    public static final int ged_actionbar_dd_quickpdf_arrow=0x7f020189;
    public static final int ged_actionbar_dd_quickpdf_background=0x7f02018a;
    public static final int ged_actionbar_dd_quickpoint_arrow=0x7f02018b;
    public static final int ged_actionbar_dd_quickpoint_arrow_down=0x7f02018c;
    public static final int ged_actionbar_dd_quickpoint_background=0x7f02018d;
    public static final int ged_actionbar_dd_quickpoint_background_btm=0x7f02018e;
    public static final int ged_actionbar_dd_quicksheet_arrow=0x7f02018f;
    public static final int ged_actionbar_dd_quicksheet_background=0x7f020190;
    public static final int ged_actionbar_dd_quickword_arrow=0x7f020191;
    public static final int ged_actionbar_dd_quickword_background=0x7f020192;
    public static final int ged_actionbar_delete_column_icon=0x7f020193;
    public static final int ged_actionbar_delete_column_icon_disabled=0x7f020194;
    public static final int ged_actionbar_delete_column_icon_enabled=0x7f020195;
    public static final int ged_actionbar_delete_icon=0x7f020196;
    public static final int ged_actionbar_delete_icon_disabled=0x7f020197;
    public static final int ged_actionbar_delete_icon_enabled=0x7f020198;
    public static final int ged_actionbar_delete_row_icon=0x7f020199;
    public static final int ged_actionbar_delete_row_icon_disabled=0x7f02019a;
    public static final int ged_actionbar_delete_row_icon_enabled=0x7f02019b;
    public static final int ged_actionbar_devider=0x7f02019c;
    /**
     * dictionary has _disabled, _enabled and _selector, 0x019d to 0x019f. The selector comes last
     * because "s" follows "e". Unlike the trios around it, no base name leads this group.
     */
    public static final int ged_actionbar_dictionary_icon_disabled=0x7f02019d;
    public static final int ged_actionbar_dictionary_icon_enabled=0x7f02019e;
    public static final int ged_actionbar_dictionary_selector=0x7f02019f;
    /**
     * The six draw_ tools (arrow, freehand, line, oval, rectangle, textbox) each use the base,
     * _disabled, _enabled trio, giving eighteen consecutive IDs from 0x01a0 to 0x01b1.
     */
    public static final int ged_actionbar_draw_arrow_icon=0x7f0201a0;
    public static final int ged_actionbar_draw_arrow_icon_disabled=0x7f0201a1;
    public static final int ged_actionbar_draw_arrow_icon_enabled=0x7f0201a2;
    public static final int ged_actionbar_draw_freehand_icon=0x7f0201a3;
    public static final int ged_actionbar_draw_freehand_icon_disabled=0x7f0201a4;
    public static final int ged_actionbar_draw_freehand_icon_enabled=0x7f0201a5;
    public static final int ged_actionbar_draw_line_icon=0x7f0201a6;
    public static final int ged_actionbar_draw_line_icon_disabled=0x7f0201a7;
    public static final int ged_actionbar_draw_line_icon_enabled=0x7f0201a8;
    public static final int ged_actionbar_draw_oval_icon=0x7f0201a9;
    public static final int ged_actionbar_draw_oval_icon_disabled=0x7f0201aa;
    public static final int ged_actionbar_draw_oval_icon_enabled=0x7f0201ab;
    public static final int ged_actionbar_draw_rectangle_icon=0x7f0201ac;
    public static final int ged_actionbar_draw_rectangle_icon_disabled=0x7f0201ad;
    public static final int ged_actionbar_draw_rectangle_icon_enabled=0x7f0201ae;
    public static final int ged_actionbar_draw_textbox_icon=0x7f0201af;
    public static final int ged_actionbar_draw_textbox_icon_disabled=0x7f0201b0;
    public static final int ged_actionbar_draw_textbox_icon_enabled=0x7f0201b1;
    /**
     * ged_actionbar_file at 0x01b2 is a single entry. It comes before the file_menu_icon trio
     * (0x01b3 to 0x01b5) because it is a prefix of those names.
     */
    public static final int ged_actionbar_file=0x7f0201b2;
    public static final int ged_actionbar_file_menu_icon=0x7f0201b3;
    public static final int ged_actionbar_file_menu_icon_disabled=0x7f0201b4;
    public static final int ged_actionbar_file_menu_icon_enabled=0x7f0201b5;
    public static final int ged_actionbar_format_icon=0x7f0201b6;
    public static final int ged_actionbar_format_icon_disabled=0x7f0201b7;
    public static final int ged_actionbar_format_icon_enabled=0x7f0201b8;
    /**
     * The freeze entries have only _disabled and _enabled: two IDs each for first column, first
     * row and panes, 0x01b9 to 0x01be. The matching unfreeze pair sorts under "u" and appears much
     * later, at 0x0281 and 0x0282.
     */
    public static final int ged_actionbar_freeze_first_column_icon_disabled=0x7f0201b9;
    public static final int ged_actionbar_freeze_first_column_icon_enabled=0x7f0201ba;
    public static final int ged_actionbar_freeze_first_row_icon_disabled=0x7f0201bb;
    public static final int ged_actionbar_freeze_first_row_icon_enabled=0x7f0201bc;
    public static final int ged_actionbar_freeze_panes_icon_disabled=0x7f0201bd;
    public static final int ged_actionbar_freeze_panes_icon_enabled=0x7f0201be;
    public static final int ged_actionbar_go_to_cell_icon=0x7f0201bf;
    public static final int ged_actionbar_go_to_cell_icon_disabled=0x7f0201c0;
    public static final int ged_actionbar_go_to_cell_icon_enabled=0x7f0201c1;
    /**
     * go_to_page has only _disabled and _enabled, at 0x01c2 and 0x01c3, and the single
     * gotopage_icon follows at 0x01c4. go_ sorts before got because "_" precedes "t". The two
     * spellings are distinct resources with unrelated IDs.
     */
    public static final int ged_actionbar_go_to_page_icon_disabled=0x7f0201c2;
    public static final int ged_actionbar_go_to_page_icon_enabled=0x7f0201c3;
    public static final int ged_actionbar_gotopage_icon=0x7f0201c4;
    public static final int ged_actionbar_header_footer_icon=0x7f0201c5;
    public static final int ged_actionbar_header_footer_icon_disabled=0x7f0201c6;
    public static final int ged_actionbar_header_footer_icon_enabled=0x7f0201c7;
    public static final int ged_actionbar_help_icon=0x7f0201c8;
    public static final int ged_actionbar_help_icon_disabled=0x7f0201c9;
    public static final int ged_actionbar_help_icon_enabled=0x7f0201ca;
    public static final int ged_actionbar_icon_open=0x7f0201cb;
    public static final int ged_actionbar_icon_open_disabled=0x7f0201cc;
    public static final int ged_actionbar_icon_open_enabled=0x7f0201cd;
    /**
     * icon_save and icon_saveas are two separate trios, 0x01ce to 0x01d0 and 0x01d1 to 0x01d3. All
     * of save's states come before saveas because "_" precedes "a" after the shared "save".
     */
    public static final int ged_actionbar_icon_save=0x7f0201ce;
    public static final int ged_actionbar_icon_save_disabled=0x7f0201cf;
    public static final int ged_actionbar_icon_save_enabled=0x7f0201d0;
    public static final int ged_actionbar_icon_saveas=0x7f0201d1;
    public static final int ged_actionbar_icon_saveas_disabled=0x7f0201d2;
    public static final int ged_actionbar_icon_saveas_enabled=0x7f0201d3;
    public static final int ged_actionbar_icon_separator=0x7f0201d4;
    public static final int ged_actionbar_info_icon_disabled=0x7f0201d5;
    public static final int ged_actionbar_info_icon_enabled=0x7f0201d6;
    /**
     * The insert image entries use from_camera and from_gallery trios plus a plain
     * insert_image_icon trio. The plain trio sorts last, starting at 0x01dd, because the "f" of
     * "from" precedes the "i" of "icon".
     */
    public static final int ged_actionbar_insert_image_from_camera_icon=0x7f0201d7;
    public static final int ged_actionbar_insert_image_from_camera_icon_disabled=0x7f0201d8;
    public static final int ged_actionbar_insert_image_from_camera_icon_enabled=0x7f0201d9;
    public static final int ged_actionbar_insert_image_from_gallery_icon=0x7f0201da;
    public static final int ged_actionbar_insert_image_from_gallery_icon_disabled=0x7f0201db;
    public static final int ged_actionbar_insert_image_from_gallery_icon_enabled=0x7f0201dc;
    public static final int ged_actionbar_insert_image_icon=0x7f0201dd;
    public static final int ged_actionbar_insert_image_icon_disabled=0x7f0201de;
    public static final int ged_actionbar_insert_image_icon_enabled=0x7f0201df;
    /**
     * The base name here has no _icon segment, but its state variants do. So the three IDs, 0x01e0
     * to 0x01e2, cannot be produced from one another by adding a suffix to a shared stem.
     */
    public static final int ged_actionbar_insert_shape=0x7f0201e0;
    public static final int ged_actionbar_insert_shape_icon_disabled=0x7f0201e1;
    public static final int ged_actionbar_insert_shape_icon_enabled=0x7f0201e2;
    public static final int ged_actionbar_item_background=0x7f0201e3;
    public static final int ged_actionbar_keyboard_icon=0x7f0201e4;
    public static final int ged_actionbar_keyboard_icon_disabled=0x7f0201e5;
    public static final int ged_actionbar_keyboard_icon_enabled=0x7f0201e6;
    public static final int ged_actionbar_link_add_icon=0x7f0201e7;
    public static final int ged_actionbar_link_add_icon_disabled=0x7f0201e8;
    public static final int ged_actionbar_link_add_icon_enabled=0x7f0201e9;
    public static final int ged_actionbar_link_edit_icon=0x7f0201ea;
    public static final int ged_actionbar_link_edit_icon_disabled=0x7f0201eb;
    public static final int ged_actionbar_link_edit_icon_enabled=0x7f0201ec;
    public static final int ged_actionbar_link_follow_icon=0x7f0201ed;
    public static final int ged_actionbar_link_follow_icon_disabled=0x7f0201ee;
    public static final int ged_actionbar_link_follow_icon_enabled=0x7f0201ef;
    public static final int ged_actionbar_list_view_icon=0x7f0201f0;
    public static final int ged_actionbar_list_view_icon_disabled=0x7f0201f1;
    public static final int ged_actionbar_list_view_icon_enabled=0x7f0201f2;
    public static final int ged_actionbar_logout_icon=0x7f0201f3;
    public static final int ged_actionbar_logout_icon_disabled=0x7f0201f4;
    public static final int ged_actionbar_logout_icon_enabled=0x7f0201f5;
    /**
     * Here _disabled and _enabled (0x01f6 and 0x01f7) come before the base, which is named
     * more_icon and sorts after them at 0x01f8. The usual base-first order does not hold for this
     * group.
     */
    public static final int ged_actionbar_more_disabled=0x7f0201f6;
    public static final int ged_actionbar_more_enabled=0x7f0201f7;
    public static final int ged_actionbar_more_icon=0x7f0201f8;
    public static final int ged_actionbar_multiview_icon=0x7f0201f9;
    public static final int ged_actionbar_multiview_icon_disabled=0x7f0201fa;
    public static final int ged_actionbar_multiview_icon_enabled=0x7f0201fb;
    public static final int ged_actionbar_new_account_icon=0x7f0201fc;
    public static final int ged_actionbar_new_account_icon_disabled=0x7f0201fd;
    public static final int ged_actionbar_new_account_icon_enabled=0x7f0201fe;
    public static final int ged_actionbar_new_file_icon=0x7f0201ff;
    public static final int ged_actionbar_new_file_icon_disabled=0x7f020200;
    public static final int ged_actionbar_new_file_icon_enabled=0x7f020201;
    public static final int ged_actionbar_new_slide_icon=0x7f020202;
    public static final int ged_actionbar_new_slide_icon_disabled=0x7f020203;
    public static final int ged_actionbar_new_slide_icon_enabled=0x7f020204;
    /**
     * next has _disabled, _enabled and a _selector at 0x0205 to 0x0207. prev repeats the same
     * three-entry layout at 0x021c to 0x021e.
     */
    public static final int ged_actionbar_next_icon_disabled=0x7f020205;
    public static final int ged_actionbar_next_icon_enabled=0x7f020206;
    public static final int ged_actionbar_next_selector=0x7f020207;
    public static final int ged_actionbar_night_mode_icon=0x7f020208;
    public static final int ged_actionbar_night_mode_icon_disabled=0x7f020209;
    public static final int ged_actionbar_night_mode_icon_enabled=0x7f02020a;
    /**
     * The page_view_default and page_view_reflow trios (0x020b to 0x0210) sort before pageview
     * (0x0211) because "_" precedes "v". The single pageview entry in turn comes before the
     * pageview_icon trio at 0x0212 to 0x0214.
     */
    public static final int ged_actionbar_page_view_default_icon=0x7f02020b;
    public static final int ged_actionbar_page_view_default_icon_disabled=0x7f02020c;
    public static final int ged_actionbar_page_view_default_icon_enabled=0x7f02020d;
    public static final int ged_actionbar_page_view_reflow_icon=0x7f02020e;
    public static final int ged_actionbar_page_view_reflow_icon_disabled=0x7f02020f;
    public static final int ged_actionbar_page_view_reflow_icon_enabled=0x7f020210;
    public static final int ged_actionbar_pageview=0x7f020211;
    public static final int ged_actionbar_pageview_icon=0x7f020212;
    public static final int ged_actionbar_pageview_icon_disabled=0x7f020213;
    public static final int ged_actionbar_pageview_icon_enabled=0x7f020214;
    public static final int ged_actionbar_paste_icon=0x7f020215;
    public static final int ged_actionbar_paste_icon_disabled=0x7f020216;
    public static final int ged_actionbar_paste_icon_enabled=0x7f020217;
    public static final int ged_actionbar_pin_file_icon=0x7f020218;
    public static final int ged_actionbar_pin_file_icon_disabled=0x7f020219;
    public static final int ged_actionbar_pin_file_icon_enabled=0x7f02021a;
    public static final int ged_actionbar_press_background=0x7f02021b;
    public static final int ged_actionbar_prev_icon_disabled=0x7f02021c;
    public static final int ged_actionbar_prev_icon_enabled=0x7f02021d;
    public static final int ged_actionbar_prev_selector=0x7f02021e;
    public static final int ged_actionbar_print_icon=0x7f02021f;
    public static final int ged_actionbar_print_icon_disabled=0x7f020220;
    public static final int ged_actionbar_print_icon_enabled=0x7f020221;
    public static final int ged_actionbar_products_background=0x7f020222;
    public static final int ged_actionbar_products_icon=0x7f020223;
    /**
     * progress is 0x0224. progress_indeterminate follows at 0x0225, then its forms numbered 1, 2
     * and 3 at 0x0226 to 0x0228, each placed after the unnumbered name because that name is their
     * prefix.
     */
    public static final int ged_actionbar_progress=0x7f020224;
    public static final int ged_actionbar_progress_indeterminate=0x7f020225;
    public static final int ged_actionbar_progress_indeterminate1=0x7f020226;
    public static final int ged_actionbar_progress_indeterminate2=0x7f020227;
    public static final int ged_actionbar_progress_indeterminate3=0x7f020228;
    public static final int ged_actionbar_properties_icon=0x7f020229;
    public static final int ged_actionbar_properties_icon_disabled=0x7f02022a;
    public static final int ged_actionbar_properties_icon_enabled=0x7f02022b;
    public static final int ged_actionbar_qo_logo_hd=0x7f02022c;
    public static final int ged_actionbar_qo_logo_hd_text=0x7f02022d;
    public static final int ged_actionbar_redo_icon=0x7f02022e;
    public static final int ged_actionbar_redo_icon_disabled=0x7f02022f;
    public static final int ged_actionbar_redo_icon_enabled=0x7f020230;
    /**
     * reflowview_icon has five states, base, _disabled, _enabled, _pressed and _selected, at
     * 0x0232 to 0x0236. That is more than the three most neighbours use. The plain reflowview
     * entry comes before them at 0x0231.
     */
    public static final int ged_actionbar_reflowview=0x7f020231;
    public static final int ged_actionbar_reflowview_icon=0x7f020232;
    public static final int ged_actionbar_reflowview_icon_disabled=0x7f020233;
    public static final int ged_actionbar_reflowview_icon_enabled=0x7f020234;
    public static final int ged_actionbar_reflowview_icon_pressed=0x7f020235;
    public static final int ged_actionbar_reflowview_icon_selected=0x7f020236;
    public static final int ged_actionbar_register_icon=0x7f020237;
    public static final int ged_actionbar_register_icon_disabled=0x7f020238;
    public static final int ged_actionbar_register_icon_enabled=0x7f020239;
    public static final int ged_actionbar_rename_icon=0x7f02023a;
    public static final int ged_actionbar_rename_icon_disabled=0x7f02023b;
    public static final int ged_actionbar_rename_icon_enabled=0x7f02023c;
    public static final int ged_actionbar_replace_all_icon=0x7f02023d;
    public static final int ged_actionbar_replace_all_icon_disabled=0x7f02023e;
    public static final int ged_actionbar_replace_all_icon_enabled=0x7f02023f;
    public static final int ged_actionbar_replace_icon=0x7f020240;
    public static final int ged_actionbar_replace_icon_disabled=0x7f020241;
    public static final int ged_actionbar_replace_icon_enabled=0x7f020242;
    public static final int ged_actionbar_review_icon=0x7f020243;
    public static final int ged_actionbar_review_icon_disabled=0x7f020244;
    public static final int ged_actionbar_review_icon_enabled=0x7f020245;
    /**
     * rotate_document has only _disabled and _enabled (0x0246 and 0x0247), followed by full trios
     * for _left and _right (0x0248 to 0x024d). A lone rotate_icon at 0x024e comes after all of
     * them because "i" follows "d".
     */
    public static final int ged_actionbar_rotate_document_icon_disabled=0x7f020246;
    public static final int ged_actionbar_rotate_document_icon_enabled=0x7f020247;
    public static final int ged_actionbar_rotate_document_left_icon=0x7f020248;
    public static final int ged_actionbar_rotate_document_left_icon_disabled=0x7f020249;
    public static final int ged_actionbar_rotate_document_left_icon_enabled=0x7f02024a;
    public static final int ged_actionbar_rotate_document_right_icon=0x7f02024b;
    public static final int ged_actionbar_rotate_document_right_icon_disabled=0x7f02024c;
    public static final int ged_actionbar_rotate_document_right_icon_enabled=0x7f02024d;
    public static final int ged_actionbar_rotate_icon=0x7f02024e;
    public static final int ged_actionbar_search_icon=0x7f02024f;
    public static final int ged_actionbar_search_icon_disabled=0x7f020250;
    public static final int ged_actionbar_search_icon_enabled=0x7f020251;
    public static final int ged_actionbar_search_next_icon=0x7f020252;
    public static final int ged_actionbar_search_next_icon_disabled=0x7f020253;
    public static final int ged_actionbar_search_next_icon_enabled=0x7f020254;
    public static final int ged_actionbar_search_prev_icon=0x7f020255;
    public static final int ged_actionbar_search_prev_icon_disabled=0x7f020256;
    public static final int ged_actionbar_search_prev_icon_enabled=0x7f020257;
    public static final int ged_actionbar_select_background=0x7f020258;
    public static final int ged_actionbar_send_icon=0x7f020259;
    public static final int ged_actionbar_send_icon_disabled=0x7f02025a;
    public static final int ged_actionbar_send_icon_enabled=0x7f02025b;
    public static final int ged_actionbar_share_icon=0x7f02025c;
    public static final int ged_actionbar_share_icon_disabled=0x7f02025d;
    public static final int ged_actionbar_share_icon_enabled=0x7f02025e;
    /**
     * This base name has no _icon segment, and its states are named slideshow_disabled and
     * slideshow_enabled, taking 0x025f to 0x0261.
     */
    public static final int ged_actionbar_slideshow=0x7f02025f;
    public static final int ged_actionbar_slideshow_disabled=0x7f020260;
    public static final int ged_actionbar_slideshow_enabled=0x7f020261;
    public static final int ged_actionbar_sloped_bg=0x7f020262;
    public static final int ged_actionbar_sort_and_filter_icon_disabled=0x7f020263;
    public static final int ged_actionbar_sort_and_filter_icon_enabled=0x7f020264;
    public static final int ged_actionbar_sort_icon=0x7f020265;
    public static final int ged_actionbar_sort_icon_disabled=0x7f020266;
    public static final int ged_actionbar_sort_icon_enabled=0x7f020267;
    public static final int ged_actionbar_spell_check_icon=0x7f020268;
    public static final int ged_actionbar_spell_check_icon_disabled=0x7f020269;
    public static final int ged_actionbar_spell_check_icon_enabled=0x7f02026a;
    /**
     * This fourth spell_check entry, 0x026b, ends in _press, not _pressed as in the btn_ groups,
     * so name-based lookups must use it as written. It sorts after _enabled because "p" follows
     * "e".
     */
    public static final int ged_actionbar_spell_check_icon_press=0x7f02026b;
    public static final int ged_actionbar_sticky_note_add_icon=0x7f02026c;
    public static final int ged_actionbar_sticky_note_add_icon_disabled=0x7f02026d;
    public static final int ged_actionbar_sticky_note_add_icon_enabled=0x7f02026e;
    /**
     * The stop_tts trio is 0x026f to 0x0271. The separate tts_icon trio sorts later under "t", at
     * 0x027b to 0x027d.
     */
    public static final int ged_actionbar_stop_tts=0x7f02026f;
    public static final int ged_actionbar_stop_tts_disabled=0x7f020270;
    public static final int ged_actionbar_stop_tts_enabled=0x7f020271;
    public static final int ged_actionbar_tables_icon=0x7f020272;
    public static final int ged_actionbar_tables_icon_disabled=0x7f020273;
    public static final int ged_actionbar_tables_icon_enabled=0x7f020274;
    public static final int ged_actionbar_text_select_all_icon=0x7f020275;
    public static final int ged_actionbar_text_select_all_icon_disabled=0x7f020276;
    public static final int ged_actionbar_text_select_all_icon_enabled=0x7f020277;
    public static final int ged_actionbar_text_select_icon=0x7f020278;
    public static final int ged_actionbar_text_select_icon_disabled=0x7f020279;
    public static final int ged_actionbar_text_select_icon_enabled=0x7f02027a;
    public static final int ged_actionbar_tts_icon=0x7f02027b;
    public static final int ged_actionbar_tts_icon_disabled=0x7f02027c;
    public static final int ged_actionbar_tts_icon_enabled=0x7f02027d;
    /**
     * This undo trio, 0x027e to 0x0280, is a separate group from btn_undo at 0x0056 to 0x0059. The
     * two groups have no numeric relation.
     */
    public static final int ged_actionbar_undo_icon=0x7f02027e;
    public static final int ged_actionbar_undo_icon_disabled=0x7f02027f;
    public static final int ged_actionbar_undo_icon_enabled=0x7f020280;
    public static final int ged_actionbar_unfreeze_panes_icon_disabled=0x7f020281;
    public static final int ged_actionbar_unfreeze_panes_icon_enabled=0x7f020282;
    /**
     * unpress_background is a single entry at 0x0283. It sorts after the unfreeze pair because "p"
     * follows "f" at the third letter.
     */
    public static final int ged_actionbar_unpress_background=0x7f020283;
    public static final int ged_actionbar_updates_icon=0x7f020284;
    public static final int ged_actionbar_updates_icon_disabled=0x7f020285;
    public static final int ged_actionbar_updates_icon_enabled=0x7f020286;
    public static final int ged_actionbar_upload_icon=0x7f020287;
    public static final int ged_actionbar_upload_icon_disabled=0x7f020288;
    public static final int ged_actionbar_upload_icon_enabled=0x7f020289;
    /**
     * The adjustment arrows take 0x028a and 0x028b, the first IDs after the ged_actionbar_ block
     * ends at 0x0289, because "adj" sorts after "act".
     */
    public static final int ged_adjustment_left_arrow=0x7f02028a;
    public static final int ged_adjustment_right_arrow=0x7f02028b;
    /**
     * The coverflow entries are five single images, 0x028c to 0x0290, with no state variants.
     */
    public static final int ged_coverflow_background=0x7f02028c;
    public static final int ged_coverflow_corner=0x7f02028d;
    public static final int ged_coverflow_file_name=0x7f02028e;
    public static final int ged_coverflow_line=0x7f02028f;
    public static final int ged_coverflow_reflection=0x7f020290;
    public static final int ged_edit_bkg=0x7f020291;
    /**
     * The ged_fl_tb_ entries starting at 0x0292 mix full trios (color_change, copy, delete, done,
     * search) with pairs that have only _disabled and _enabled (cut, image_change, link_follow,
     * paste). The number of IDs per tool therefore varies from two to three.
     */
    public static final int ged_fl_tb_color_change_icon=0x7f020292;
    public static final int ged_fl_tb_color_change_icon_disabled=0x7f020293;
    public static final int ged_fl_tb_color_change_icon_enabled=0x7f020294;
    public static final int ged_fl_tb_copy_icon=0x7f020295;
    public static final int ged_fl_tb_copy_icon_disabled=0x7f020296;
    public static final int ged_fl_tb_copy_icon_enabled=0x7f020297;
    public static final int ged_fl_tb_cut_icon_disabled=0x7f020298;
    public static final int ged_fl_tb_cut_icon_enabled=0x7f020299;
    public static final int ged_fl_tb_delete_icon=0x7f02029a;
    public static final int ged_fl_tb_delete_icon_disabled=0x7f02029b;
    public static final int ged_fl_tb_delete_icon_enabled=0x7f02029c;
    public static final int ged_fl_tb_done_icon=0x7f02029d;
    public static final int ged_fl_tb_done_icon_disabled=0x7f02029e;
    public static final int ged_fl_tb_done_icon_enabled=0x7f02029f;
    public static final int ged_fl_tb_image_change_icon_disabled=0x7f0202a0;
    public static final int ged_fl_tb_image_change_icon_enabled=0x7f0202a1;
    public static final int ged_fl_tb_link_follow_icon_disabled=0x7f0202a2;
    public static final int ged_fl_tb_link_follow_icon_enabled=0x7f0202a3;
    public static final int ged_fl_tb_paste_icon_disabled=0x7f0202a4;
    public static final int ged_fl_tb_paste_icon_enabled=0x7f0202a5;
    public static final int ged_fl_tb_search_icon=0x7f0202a6;
    public static final int ged_fl_tb_search_icon_disabled=0x7f0202a7;
    public static final int ged_fl_tb_search_icon_enabled=0x7f0202a8;
    public static final int ged_fl_tb_sticky_note_add_icon=0x7f0202a9;
    /**
     * This is entry index 0x02aa, or 682 in decimal, the highest index in the run that starts at 0
     * with the first field. So that run covers 683 IDs.
     */
    public static final int ged_fl_tb_sticky_note_add_icon_disabled=0x7f0202aa;
}
