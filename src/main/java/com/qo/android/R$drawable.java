package com.qo.android;

/**
 * Holds one int id per drawable resource. Each value splits as 0xPPTTEEEE: 0x7f in the top byte is
 * the application package, 0x02 is the type slot shared by every field here, and the low 16 bits
 * are the entry index. For example, 0x7f02000a gives package 0x7f, type 0x02 and entry 0x000a =
 * 10. These fields are compile-time constants, so Java copies their values into every class that
 * reads them. Changing a value here does not reach those classes until they are recompiled as
 * well.
 */
public final class R$drawable {
    /**
     * Entry indices start at 0 and follow the text order of the field names in this run. The field
     * name is also the resource name, so a field is renamed only together with the resource it
     * stands for.
     */
    public static final int actionbar_toolbar_item_txt_selector = 0x7f020000;
    public static final int bad_image = 0x7f020001;
    public static final int bg_down = 0x7f020002;
    public static final int bg_landscape = 0x7f020003;
    public static final int bg_portrait = 0x7f020004;
    public static final int bg_up = 0x7f020005;
    /**
     * This id does not follow its neighbours. Its entry is 0x0899 = 2201, while bg_up and
     * brd_line_1 sit at 5 and 6. Code must not assume that names next to each other have ids next
     * to each other.
     */
    public static final int blue = 0x7f020899;
    /**
     * Names sort as text, not as numbers. brd_line_10 through brd_line_13 take entries 7 to 10
     * (0x07 to 0x0a), ahead of brd_line_2 at entry 11 (0x0b). A loop that walks brd_line_1 to 13
     * by adding 1 to an id would pick the wrong drawables after the first step, so each one is
     * taken by its field.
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
    public static final int brd_line_undefined_hor = 0x7f020013;
    /**
     * The trailing underscore makes this a separate resource from brd_line_undefined_hor, one
     * entry later (0x14 against 0x13). The same holds for the _ver pair below (0x15 and 0x16).
     */
    public static final int brd_line_undefined_hor_ = 0x7f020014;
    public static final int brd_line_undefined_ver = 0x7f020015;
    public static final int brd_line_undefined_ver_ = 0x7f020016;
    /**
     * Each button family here is a base name plus _disabled, _enabled and _pressed entries on
     * consecutive indices, 0x17 to 0x1a for btn_accept. That spacing comes only from name sorting,
     * and any new name that sorts earlier shifts every later id. Keep references to the fields
     * themselves rather than to an offset from the base.
     */
    public static final int btn_accept = 0x7f020017;
    public static final int btn_accept_disabled = 0x7f020018;
    public static final int btn_accept_enabled = 0x7f020019;
    public static final int btn_accept_pressed = 0x7f02001a;
    public static final int btn_backspace = 0x7f02001b;
    public static final int btn_backspace_disabled = 0x7f02001c;
    public static final int btn_backspace_enabled = 0x7f02001d;
    public static final int btn_backspace_pressed = 0x7f02001e;
    /**
     * This family has six states instead of three. Because "off" sorts before "on", the off
     * entries take 0x20 to 0x22 and the on entries take 0x23 to 0x25, each ordered plain,
     * _pressed, _selected.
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
     * The btn_fm groups have no base entry without a suffix, and create_new has no _disabled
     * entry, so only the state fields listed here exist to reference.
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
     * btn_qw_page and btn_qw_reflow carry only _enabled and _pressed, unlike the four-entry
     * families around them.
     */
    public static final int btn_qw_page_enabled = 0x7f020052;
    public static final int btn_qw_page_pressed = 0x7f020053;
    public static final int btn_qw_reflow_enabled = 0x7f020054;
    public static final int btn_qw_reflow_pressed = 0x7f020055;
    public static final int btn_undo = 0x7f020056;
    public static final int btn_undo_disabled = 0x7f020057;
    public static final int btn_undo_enabled = 0x7f020058;
    public static final int btn_undo_pressed = 0x7f020059;
    public static final int button_background = 0x7f02005a;
    public static final int button_blue_large = 0x7f02005b;
    public static final int button_blue_small = 0x7f02005c;
    public static final int button_gray_large = 0x7f02005d;
    public static final int cancel48 = 0x7f02005e;
    public static final int carousel = 0x7f02005f;
    public static final int cer_btn_find_close = 0x7f020060;
    public static final int cer_btn_find_next = 0x7f020061;
    public static final int cer_btn_find_prev = 0x7f020062;
    public static final int cer_cur_select_text = 0x7f020063;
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
    public static final int chart_grid_item_background = 0x7f020088;
    public static final int chart_grid_item_background_selected = 0x7f020089;
    public static final int chart_grid_item_pressed = 0x7f02008a;
    public static final int chart_grid_item_selector = 0x7f02008b;
    public static final int chart_properties_background_selected = 0x7f02008c;
    public static final int chart_properties_selector = 0x7f02008d;
    public static final int chart_title_item_selected = 0x7f02008e;
    public static final int chart_title_item_selector = 0x7f02008f;
    /**
     * charts_100 names sort ahead of charts_3d names because '1' precedes '3'.
     * charts_100_stacked_area is entry 0x90 = 144 and charts_3d_100_stacked is 0x9b = 155, so the
     * "100" group sits first even though the 3D group is listed under a shorter prefix.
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
     * charts_3d_100_stacked sorts before charts_3d_100_stacked_area because a name that is a
     * prefix of another comes first; the two are distinct entries, 0x9b and 0x9c.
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
     * The charts_main entries (0xc1 to 0xc7) fall in the middle of the charts_ run only because
     * "main" sorts between "line" and "marked". They are not grouped at either end.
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
    public static final int check = 0x7f0200e1;
    public static final int check_active = 0x7f0200e2;
    public static final int close_button = 0x7f0200e3;
    public static final int colopicker_mode_left = 0x7f0200e4;
    public static final int colopicker_mode_rigth = 0x7f0200e5;
    public static final int color_select_black = 0x7f0200e6;
    public static final int color_unselected = 0x7f0200e7;
    /**
     * The common_*_button families differ in shape. buy and privacy have _enabled, _pressed and
     * _selected but no _disabled, while try has all four. Code picking a state by suffix must
     * check which ones exist for that family.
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
     * The context_* families have only _disabled and _enabled besides the base name, with no
     * _pressed. context_ic_diodict_enabled and context_search_google_enabled have neither a base
     * nor a _disabled partner.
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
     * Each control_* entry is a single id with no state variants. control_move,
     * control_move_column and control_move_row are three separate resources at 0x114 to 0x116.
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
    public static final int drag_formula_point_small = 0x7f02012c;
    public static final int drag_point = 0x7f02012d;
    public static final int drag_point_small = 0x7f02012e;
    public static final int drag_point_small_qw = 0x7f02012f;
    public static final int edit_background = 0x7f020130;
    public static final int edit_text_field = 0x7f020131;
    public static final int edit_text_field_delete_icon = 0x7f020132;
    public static final int edit_text_field_search_icon = 0x7f020133;
    public static final int external_samsung_sd = 0x7f020134;
    /**
     * Every feedback_* image has a _black counterpart on the next entry, for example 0x135 and
     * 0x136. Choosing between the two pairs is done by name, not by adding 1.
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
    public static final int feedbackbtnselector = 0x7f02013f;
    public static final int file_properties = 0x7f020140;
    /**
     * first_slide follows the four-entry layout: base 0x141, _disabled 0x142, _enabled 0x143,
     * _pressed 0x144.
     */
    public static final int first_slide = 0x7f020141;
    public static final int first_slide_disabled = 0x7f020142;
    public static final int first_slide_enabled = 0x7f020143;
    public static final int first_slide_pressed = 0x7f020144;
    public static final int floating_toolbar_arrow_down = 0x7f020145;
    public static final int floating_toolbar_arrow_up = 0x7f020146;
    public static final int floating_toolbar_bg = 0x7f020147;
    public static final int floating_toolbar_btn = 0x7f020148;
    public static final int floating_toolbar_button_pressed = 0x7f020149;
    public static final int floating_toolbar_delimiter = 0x7f02014a;
    public static final int fm = 0x7f02014b;
    public static final int folder = 0x7f02014c;
    public static final int format = 0x7f02014d;
    public static final int function_picker_background = 0x7f02014e;
    public static final int function_picker_fx_icon = 0x7f02014f;
    public static final int function_picker_list_separator = 0x7f020150;
    public static final int function_picker_top_layer = 0x7f020151;
    /**
     * The ged_actionbar icon families are triples of _icon, _icon_disabled and _icon_enabled on
     * consecutive entries, 0x152 to 0x154 for about. There is no _pressed variant. A separate
     * press background sits at 0x168.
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
     * back_arrow and the two background entries that follow are single ids with no state triple,
     * which breaks the three-entry rhythm of the icons around them.
     */
    public static final int ged_actionbar_back_arrow = 0x7f020161;
    public static final int ged_actionbar_back_background = 0x7f020162;
    public static final int ged_actionbar_background = 0x7f020163;
    public static final int ged_actionbar_bookmark_icon = 0x7f020164;
    public static final int ged_actionbar_bookmark_icon_disabled = 0x7f020165;
    public static final int ged_actionbar_bookmark_icon_enabled = 0x7f020166;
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
     * close has only _disabled and _enabled at 0x173 and 0x174, with no base
     * ged_actionbar_close_icon field. Code that builds this family like the others will not find a
     * base id.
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
    /**
     * This is the last field in the class. Its entry 0x182 = 386 is far below the 16-bit limit of
     * 0xffff = 65535 for one type. It is listed without an _enabled partner, so only the base and
     * _disabled ids exist here for coverflow_view.
     */
    public static final int ged_actionbar_coverflow_view_icon_disabled = 0x7f020182;
}
