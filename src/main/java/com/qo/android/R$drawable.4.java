/*
 * Declares a table of named int constants and nothing else: there are no methods, no instance
 * state and no call order to respect. Each constant has a distinct positive value of the form
 * 0x7f02xxxx. Names run in ascending ASCII order, and with three exceptions the values rise by
 * exactly one along that order, so any entry's value can be read off from its neighbour. Every
 * field is static, final and initialised with a literal, so each is a compile-time constant that
 * referencing classes copy into their own code when they are compiled.
 */
package com.qo.android;

/**
 * Being final, the class cannot be extended. It declares no constructor, so Java supplies a public
 * no-argument one, but an instance would carry nothing because every member is static. Callers use
 * qualified names, for example R$drawable.ged_tbox_underline, which evaluates to 0x7f020443.
 */
public final class R$drawable
{

    /**
     * The one-step run starts here at 0x7f0203cc and ends at 0x7f02050d. 0x50d minus 0x3cc is
     * 0x141, or 321, so the run holds 322 values with no gap, matching the 322 entries other than
     * green, red and screen_background_white. Renumbering to keep this pattern after an insertion
     * would change every later value, and classes compiled against the old values keep them until
     * recompiled.
     */
    public static final int ged_tbox_shape_callouts_line_callout_3_accent_bar = 0x7f0203cc;
    /**
     * Each _2003 name only adds a suffix to its base name, so it sorts directly after it. Each
     * base and _2003 pair in this group therefore holds adjacent values, here 0x7f0203cc and
     * 0x7f0203cd.
     */
    public static final int ged_tbox_shape_callouts_line_callout_3_accent_bar_2003 = 0x7f0203cd;
    public static final int ged_tbox_shape_callouts_line_callout_3_border_and_accent_bar = 0x7f0203ce;
    public static final int ged_tbox_shape_callouts_line_callout_3_border_and_accent_bar_2003 = 0x7f0203cf;
    public static final int ged_tbox_shape_callouts_line_callout_3_no_border = 0x7f0203d0;
    public static final int ged_tbox_shape_callouts_line_callout_3_no_border_2003 = 0x7f0203d1;
    /**
     * The three remaining callout names follow in alphabetical order, oval before rectangular
     * before rounded_rectangular, and take 0x7f0203d2 to 0x7f0203d4.
     */
    public static final int ged_tbox_shape_callouts_oval_callout = 0x7f0203d2;
    public static final int ged_tbox_shape_callouts_rectangular_callout = 0x7f0203d3;
    public static final int ged_tbox_shape_callouts_rounded_rectangular_callout = 0x7f0203d4;
    /**
     * The five equation entries sort by their final word, so division (0x7f0203d5) comes before
     * equal, minus, not_equal and plus (0x7f0203d9).
     */
    public static final int ged_tbox_shape_equation_division = 0x7f0203d5;
    public static final int ged_tbox_shape_equation_equal = 0x7f0203d6;
    public static final int ged_tbox_shape_equation_minus = 0x7f0203d7;
    public static final int ged_tbox_shape_equation_not_equal = 0x7f0203d8;
    public static final int ged_tbox_shape_equation_plus = 0x7f0203d9;
    /**
     * The flowchart block holds 28 constants, from alternate_process at 0x7f0203da to terminator
     * at 0x7f0203f5. 0x3f5 minus 0x3da is 27, which confirms one step per entry.
     */
    public static final int ged_tbox_shape_flowchart_alternate_process = 0x7f0203da;
    public static final int ged_tbox_shape_flowchart_card = 0x7f0203db;
    public static final int ged_tbox_shape_flowchart_collate = 0x7f0203dc;
    public static final int ged_tbox_shape_flowchart_connector = 0x7f0203dd;
    public static final int ged_tbox_shape_flowchart_data = 0x7f0203de;
    public static final int ged_tbox_shape_flowchart_decision = 0x7f0203df;
    public static final int ged_tbox_shape_flowchart_delay = 0x7f0203e0;
    public static final int ged_tbox_shape_flowchart_direct_access_storage = 0x7f0203e1;
    public static final int ged_tbox_shape_flowchart_display = 0x7f0203e2;
    public static final int ged_tbox_shape_flowchart_document = 0x7f0203e3;
    public static final int ged_tbox_shape_flowchart_extract = 0x7f0203e4;
    public static final int ged_tbox_shape_flowchart_internal_storage = 0x7f0203e5;
    public static final int ged_tbox_shape_flowchart_magnetic_disk = 0x7f0203e6;
    public static final int ged_tbox_shape_flowchart_manual_input = 0x7f0203e7;
    public static final int ged_tbox_shape_flowchart_manual_operation = 0x7f0203e8;
    public static final int ged_tbox_shape_flowchart_merge = 0x7f0203e9;
    public static final int ged_tbox_shape_flowchart_multidocument = 0x7f0203ea;
    public static final int ged_tbox_shape_flowchart_off_page_connector = 0x7f0203eb;
    public static final int ged_tbox_shape_flowchart_or = 0x7f0203ec;
    public static final int ged_tbox_shape_flowchart_predefined_process = 0x7f0203ed;
    public static final int ged_tbox_shape_flowchart_preparation = 0x7f0203ee;
    public static final int ged_tbox_shape_flowchart_process = 0x7f0203ef;
    public static final int ged_tbox_shape_flowchart_punched_tape = 0x7f0203f0;
    public static final int ged_tbox_shape_flowchart_sequential_access_storage = 0x7f0203f1;
    public static final int ged_tbox_shape_flowchart_sort = 0x7f0203f2;
    public static final int ged_tbox_shape_flowchart_stored_data = 0x7f0203f3;
    public static final int ged_tbox_shape_flowchart_summing_junction = 0x7f0203f4;
    public static final int ged_tbox_shape_flowchart_terminator = 0x7f0203f5;
    public static final int ged_tbox_shape_lines_and_connectors_arrow = 0x7f0203f6;
    public static final int ged_tbox_shape_lines_and_connectors_dbl_arrow = 0x7f0203f7;
    public static final int ged_tbox_shape_lines_and_connectors_line = 0x7f0203f8;
    /**
     * The nine rectangle entries run from 0x7f0203f9 to 0x7f020401. The round_ names come before
     * rounded_ because the underscore (0x5F) is lower than e in ASCII, and every round name comes
     * before the snip names.
     */
    public static final int ged_tbox_shape_rectangles_rectangle = 0x7f0203f9;
    public static final int ged_tbox_shape_rectangles_round_diagonal_corner_rectangle = 0x7f0203fa;
    public static final int ged_tbox_shape_rectangles_round_same_side_corner_rectangle = 0x7f0203fb;
    public static final int ged_tbox_shape_rectangles_round_single_corner_rectangle = 0x7f0203fc;
    public static final int ged_tbox_shape_rectangles_rounded_rectangle = 0x7f0203fd;
    public static final int ged_tbox_shape_rectangles_snip_and_round_single_corner_rectangle = 0x7f0203fe;
    public static final int ged_tbox_shape_rectangles_snip_diagonal_corner_rectangle = 0x7f0203ff;
    public static final int ged_tbox_shape_rectangles_snip_same_side_corner_rectangle = 0x7f020400;
    public static final int ged_tbox_shape_rectangles_snip_single_corner_rectangle = 0x7f020401;
    /**
     * Star names sort as text, not as numbers. Because the first character is compared first, 10,
     * 12, 16, 24 and 32 come before 4, 5, 6, 7 and 8, so 32_point_star holds 0x7f020406 and
     * 4_point_star holds the next value, 0x7f020407. A larger point count therefore does not imply
     * a larger value.
     */
    public static final int ged_tbox_shape_stars_and_banners_10_point_star = 0x7f020402;
    public static final int ged_tbox_shape_stars_and_banners_12_point_star = 0x7f020403;
    public static final int ged_tbox_shape_stars_and_banners_16_point_star = 0x7f020404;
    public static final int ged_tbox_shape_stars_and_banners_24_point_star = 0x7f020405;
    public static final int ged_tbox_shape_stars_and_banners_32_point_star = 0x7f020406;
    public static final int ged_tbox_shape_stars_and_banners_4_point_star = 0x7f020407;
    public static final int ged_tbox_shape_stars_and_banners_5_point_star = 0x7f020408;
    public static final int ged_tbox_shape_stars_and_banners_6_point_star = 0x7f020409;
    public static final int ged_tbox_shape_stars_and_banners_7_point_star = 0x7f02040a;
    public static final int ged_tbox_shape_stars_and_banners_8_point_star = 0x7f02040b;
    /**
     * Digits sort before letters, so the word names follow the digit-led stars, running from
     * curved_down_ribbon (0x7f02040c) to wave (0x7f020415). dbl_wave comes before down_ribbon
     * because b sorts before o.
     */
    public static final int ged_tbox_shape_stars_and_banners_curved_down_ribbon = 0x7f02040c;
    public static final int ged_tbox_shape_stars_and_banners_curved_up_ribbon = 0x7f02040d;
    public static final int ged_tbox_shape_stars_and_banners_dbl_wave = 0x7f02040e;
    public static final int ged_tbox_shape_stars_and_banners_down_ribbon = 0x7f02040f;
    public static final int ged_tbox_shape_stars_and_banners_explosion_1 = 0x7f020410;
    public static final int ged_tbox_shape_stars_and_banners_explosion_2 = 0x7f020411;
    public static final int ged_tbox_shape_stars_and_banners_horizontall_scroll = 0x7f020412;
    public static final int ged_tbox_shape_stars_and_banners_up_ribbon = 0x7f020413;
    public static final int ged_tbox_shape_stars_and_banners_vertical_scroll = 0x7f020414;
    public static final int ged_tbox_shape_stars_and_banners_wave = 0x7f020415;
    /**
     * The shapes_category_icon names come after every shape_ name because the underscore in shape_
     * (0x5F) sorts below the s in shapes. The nine category icons take 0x7f020416 through
     * 0x7f02041e.
     */
    public static final int ged_tbox_shapes_category_icon_action_buttons = 0x7f020416;
    public static final int ged_tbox_shapes_category_icon_basic = 0x7f020417;
    public static final int ged_tbox_shapes_category_icon_block_arrows = 0x7f020418;
    public static final int ged_tbox_shapes_category_icon_callouts = 0x7f020419;
    public static final int ged_tbox_shapes_category_icon_equation = 0x7f02041a;
    public static final int ged_tbox_shapes_category_icon_flowchart = 0x7f02041b;
    public static final int ged_tbox_shapes_category_icon_lines_and_connectors = 0x7f02041c;
    public static final int ged_tbox_shapes_category_icon_rectangles = 0x7f02041d;
    public static final int ged_tbox_shapes_category_icon_stars_and_banners = 0x7f02041e;
    /**
     * strikethrough, subscript and superscript follow the shapes entries because sh sorts before
     * st and su, and they take 0x7f02041f to 0x7f020421.
     */
    public static final int ged_tbox_strikethrough = 0x7f02041f;
    public static final int ged_tbox_subscript = 0x7f020420;
    public static final int ged_tbox_superscript = 0x7f020421;
    /**
     * In the table group a base name, its _icon and its _icon_disabled usually hold three
     * consecutive values, but plain delete is split. delete is 0x7f020422, yet delete_icon is
     * 0x7f020426, because delete_column and its two icon forms sort in between (c before i).
     */
    public static final int ged_tbox_table_delete = 0x7f020422;
    public static final int ged_tbox_table_delete_column = 0x7f020423;
    public static final int ged_tbox_table_delete_column_icon = 0x7f020424;
    public static final int ged_tbox_table_delete_column_icon_disabled = 0x7f020425;
    public static final int ged_tbox_table_delete_icon = 0x7f020426;
    public static final int ged_tbox_table_delete_icon_disabled = 0x7f020427;
    public static final int ged_tbox_table_delete_row = 0x7f020428;
    public static final int ged_tbox_table_delete_row_icon = 0x7f020429;
    public static final int ged_tbox_table_delete_row_icon_disabled = 0x7f02042a;
    /**
     * delete_shift_column sorts after delete_row because s follows r. The two shift triples
     * therefore take 0x7f02042b to 0x7f020430, after the row triple that ends at 0x7f02042a.
     */
    public static final int ged_tbox_table_delete_shift_column = 0x7f02042b;
    public static final int ged_tbox_table_delete_shift_column_icon = 0x7f02042c;
    public static final int ged_tbox_table_delete_shift_column_icon_disabled = 0x7f02042d;
    public static final int ged_tbox_table_delete_shift_row = 0x7f02042e;
    public static final int ged_tbox_table_delete_shift_row_icon = 0x7f02042f;
    public static final int ged_tbox_table_delete_shift_row_icon_disabled = 0x7f020430;
    /**
     * From here to split_cells every operation holds a clean triple. For example,
     * insert_column_left is 0x7f020431, its icon 0x7f020432 and its disabled icon 0x7f020433, so
     * in this stretch the disabled value is always the base value plus two.
     */
    public static final int ged_tbox_table_insert_column_left = 0x7f020431;
    public static final int ged_tbox_table_insert_column_left_icon = 0x7f020432;
    public static final int ged_tbox_table_insert_column_left_icon_disabled = 0x7f020433;
    public static final int ged_tbox_table_insert_column_right = 0x7f020434;
    public static final int ged_tbox_table_insert_column_right_icon = 0x7f020435;
    public static final int ged_tbox_table_insert_column_right_icon_disabled = 0x7f020436;
    public static final int ged_tbox_table_insert_row_above = 0x7f020437;
    public static final int ged_tbox_table_insert_row_above_icon = 0x7f020438;
    public static final int ged_tbox_table_insert_row_above_icon_disabled = 0x7f020439;
    public static final int ged_tbox_table_insert_row_below = 0x7f02043a;
    public static final int ged_tbox_table_insert_row_below_icon = 0x7f02043b;
    public static final int ged_tbox_table_insert_row_below_icon_disabled = 0x7f02043c;
    public static final int ged_tbox_table_merge_cells = 0x7f02043d;
    public static final int ged_tbox_table_merge_cells_icon = 0x7f02043e;
    public static final int ged_tbox_table_merge_cells_icon_disabled = 0x7f02043f;
    public static final int ged_tbox_table_split_cells = 0x7f020440;
    public static final int ged_tbox_table_split_cells_icon = 0x7f020441;
    public static final int ged_tbox_table_split_cells_icon_disabled = 0x7f020442;
    public static final int ged_tbox_underline = 0x7f020443;
    /**
     * The toolbar entries sort after ged_tbox_underline because the b of tbox comes before the o
     * of toolbar.
     */
    public static final int ged_toolbar_vert_item_pressed = 0x7f020444;
    public static final int ged_toolbar_vert_item_selected = 0x7f020445;
    public static final int ged_toolbar_vert_selector = 0x7f020446;
    public static final int ged_transparent = 0x7f020447;
    /**
     * The seven no_preview_frame_img entries take 0x7f020448 to 0x7f02044e, in the alphabetical
     * order of their middle words.
     */
    public static final int ged_widget_image_no_preview_frame_img = 0x7f020448;
    public static final int ged_widget_quickpdf_no_preview_frame_img = 0x7f020449;
    public static final int ged_widget_quickpoint_no_preview_frame_img = 0x7f02044a;
    public static final int ged_widget_quicksheet_no_preview_frame_img = 0x7f02044b;
    public static final int ged_widget_quickword_no_preview_frame_img = 0x7f02044c;
    public static final int ged_widget_unknown_file_no_preview_frame_img = 0x7f02044d;
    public static final int ged_widget_zip_no_preview_frame_img = 0x7f02044e;
    /**
     * green breaks the one-step run. By sort order it falls between 0x7f02044e and 0x7f02044f, yet
     * its value is 0x7f02089a, far above the last run value 0x7f02050d. grid_alignment on the next
     * line still takes 0x7f02044f, so the run continues as if green were absent.
     */
    public static final int green = 0x7f02089a;
    public static final int grid_alignment = 0x7f02044f;
    public static final int grid_qw_alignment = 0x7f020450;
    public static final int handle = 0x7f020451;
    public static final int handle_icon = 0x7f020452;
    public static final int help = 0x7f020453;
    public static final int hide_search_replace = 0x7f020454;
    public static final int home_item_highlited = 0x7f020455;
    public static final int home_item_pressed = 0x7f020456;
    public static final int home_item_selector = 0x7f020457;
    public static final int home_widget_icon = 0x7f020458;
    public static final int home_widget_item_background = 0x7f020459;
    public static final int home_widget_pin = 0x7f02045a;
    public static final int home_widget_preview = 0x7f02045b;
    public static final int horizontel_divider = 0x7f02045c;
    /**
     * ic_ names come before icon_ names because the underscore (0x5F) is below o. The last ic_
     * entry, ic_tray_expand at 0x7f020461, sits directly before icon_about at 0x7f020462.
     */
    public static final int ic_dialog_menu_generic = 0x7f02045d;
    public static final int ic_start_speak = 0x7f02045e;
    public static final int ic_stop_speak = 0x7f02045f;
    public static final int ic_tray_collapse = 0x7f020460;
    public static final int ic_tray_expand = 0x7f020461;
    public static final int icon_about = 0x7f020462;
    public static final int icon_accounts = 0x7f020463;
    public static final int icon_browse = 0x7f020464;
    public static final int icon_explore2 = 0x7f020465;
    public static final int icon_fm_checkbox_enabled = 0x7f020466;
    public static final int icon_fm_checkbox_selected = 0x7f020467;
    public static final int icon_quickpdf = 0x7f020468;
    public static final int icon_quickpoint = 0x7f020469;
    public static final int icon_quicksheet = 0x7f02046a;
    public static final int icon_quickword = 0x7f02046b;
    public static final int icon_search = 0x7f02046c;
    public static final int icon_support2 = 0x7f02046d;
    /**
     * A name that extends another by a suffix sorts right after it. So icon_update (0x7f02046e)
     * and icon_update2 (0x7f02046f) are neighbours, as are save and save48 further down.
     */
    public static final int icon_update = 0x7f02046e;
    public static final int icon_update2 = 0x7f02046f;
    public static final int internal_storage = 0x7f020470;
    public static final int keyboard = 0x7f020471;
    public static final int laser_point = 0x7f020472;
    /**
     * Slide controls come in groups of base, _disabled, _enabled and _pressed, in alphabetical
     * order. last_slide runs from 0x7f020473 to 0x7f020476, and next_slide and previous_slide
     * follow the same four-value layout.
     */
    public static final int last_slide = 0x7f020473;
    public static final int last_slide_disabled = 0x7f020474;
    public static final int last_slide_enabled = 0x7f020475;
    public static final int last_slide_pressed = 0x7f020476;
    public static final int level_up = 0x7f020477;
    public static final int list_bkg = 0x7f020478;
    public static final int list_selector = 0x7f020479;
    public static final int logo_regscreen = 0x7f02047a;
    public static final int mb_arrow_down = 0x7f02047b;
    public static final int mb_arrow_up = 0x7f02047c;
    public static final int mb_folder_header = 0x7f02047d;
    public static final int mb_folder_header_enabled = 0x7f02047e;
    public static final int mb_folder_header_pressed = 0x7f02047f;
    public static final int mb_item_selector = 0x7f020480;
    public static final int mb_toolbar_bkg = 0x7f020481;
    public static final int mdv_bg_horizontal = 0x7f020482;
    public static final int mdv_bg_vertical = 0x7f020483;
    public static final int move_point = 0x7f020484;
    public static final int new_file = 0x7f020485;
    public static final int new_folder48 = 0x7f020486;
    public static final int next_slide = 0x7f020487;
    public static final int next_slide_disabled = 0x7f020488;
    public static final int next_slide_enabled = 0x7f020489;
    public static final int next_slide_pressed = 0x7f02048a;
    public static final int notes = 0x7f02048b;
    public static final int object_selction = 0x7f02048c;
    public static final int open = 0x7f02048d;
    public static final int page_view = 0x7f02048e;
    public static final int panelbg = 0x7f02048f;
    public static final int paste = 0x7f020490;
    /**
     * pause_slideshow and resume_slideshow have no _disabled variant, so each covers three values
     * instead of four, here 0x7f020491 to 0x7f020493.
     */
    public static final int pause_slideshow = 0x7f020491;
    public static final int pause_slideshow_enabled = 0x7f020492;
    public static final int pause_slideshow_pressed = 0x7f020493;
    public static final int pdf = 0x7f020494;
    public static final int plain_bkg = 0x7f020495;
    public static final int ppt = 0x7f020496;
    public static final int previous_slide = 0x7f020497;
    public static final int previous_slide_disabled = 0x7f020498;
    public static final int previous_slide_enabled = 0x7f020499;
    public static final int previous_slide_pressed = 0x7f02049a;
    public static final int progress_background = 0x7f02049b;
    /**
     * progress_ names sort before progressbar_ names because the underscore is below b. That
     * places progress_indeterminate_horizontal at 0x7f02049d, directly before
     * progressbar_indeterminate1 at 0x7f02049e.
     */
    public static final int progress_horizontal = 0x7f02049c;
    public static final int progress_indeterminate_horizontal = 0x7f02049d;
    /**
     * The three numbered entries take 0x7f02049e, 0x7f02049f and 0x7f0204a0, so their digit
     * suffixes match their value order. Under text sorting, a tenth name ending in 10 would land
     * before the one ending in 2.
     */
    public static final int progressbar_indeterminate1 = 0x7f02049e;
    public static final int progressbar_indeterminate2 = 0x7f02049f;
    public static final int progressbar_indeterminate3 = 0x7f0204a0;
    public static final int publisher_lock = 0x7f0204a1;
    /**
     * qo is the shortest name of its prefix group, so it comes first at 0x7f0204a2, ahead of
     * qo_main, qo_pro_small, qo_small and qo_widget.
     */
    public static final int qo = 0x7f0204a2;
    public static final int qo_main = 0x7f0204a3;
    public static final int qo_pro_small = 0x7f0204a4;
    public static final int qo_small = 0x7f0204a5;
    public static final int qo_widget = 0x7f0204a6;
    public static final int qp_cursor_leaf_point = 0x7f0204a7;
    public static final int qp_delete_point = 0x7f0204a8;
    public static final int qp_frame_selection = 0x7f0204a9;
    public static final int qp_insert_slide_button = 0x7f0204aa;
    public static final int qp_insert_slide_button_img = 0x7f0204ab;
    public static final int qp_insert_slide_frame = 0x7f0204ac;
    public static final int qp_insert_slide_theme_title_bkg = 0x7f0204ad;
    public static final int qp_marker_selection_point = 0x7f0204ae;
    public static final int qp_move_point = 0x7f0204af;
    public static final int qp_resize_point = 0x7f0204b0;
    public static final int qp_rotate_point = 0x7f0204b1;
    public static final int qs_add_tab = 0x7f0204b2;
    public static final int qs_cell_editing_field = 0x7f0204b3;
    public static final int qs_fb_desc_bkg = 0x7f0204b4;
    public static final int qs_fb_list_bkg = 0x7f0204b5;
    public static final int qs_fb_search_bar = 0x7f0204b6;
    public static final int qs_fb_search_clear = 0x7f0204b7;
    public static final int qs_fb_search_icon = 0x7f0204b8;
    public static final int qs_fx_fun_item_selector = 0x7f0204b9;
    public static final int qs_inline_shadow = 0x7f0204ba;
    public static final int qs_remove_tab = 0x7f0204bb;
    public static final int quickpoint_center_horizontal_foreground = 0x7f0204bc;
    public static final int quickpoint_center_vertical_foreground = 0x7f0204bd;
    public static final int quickpoint_plain_background = 0x7f0204be;
    public static final int recent_documents = 0x7f0204bf;
    /**
     * red, like green, sits outside the run, at 0x7f020898, two below green's 0x7f02089a.
     * reflow_view on the next line resumes the sequence at 0x7f0204c0, one above recent_documents
     * at 0x7f0204bf.
     */
    public static final int red = 0x7f020898;
    public static final int reflow_view = 0x7f0204c0;
    public static final int replace_all = 0x7f0204c1;
    public static final int replace_once = 0x7f0204c2;
    public static final int resume_slideshow = 0x7f0204c3;
    public static final int resume_slideshow_enabled = 0x7f0204c4;
    public static final int resume_slideshow_pressed = 0x7f0204c5;
    public static final int save = 0x7f0204c6;
    public static final int save48 = 0x7f0204c7;
    /**
     * screen_background_white is the third value outside the run, at 0x7f02089c, two above green.
     * sd_card continues at 0x7f0204c8, directly after save48 at 0x7f0204c7.
     */
    public static final int screen_background_white = 0x7f02089c;
    public static final int sd_card = 0x7f0204c8;
    public static final int search = 0x7f0204c9;
    public static final int search_next = 0x7f0204ca;
    public static final int search_prev = 0x7f0204cb;
    public static final int search_replace = 0x7f0204cc;
    public static final int selected_file_bkg = 0x7f0204cd;
    public static final int selector_view_background = 0x7f0204ce;
    public static final int shadow = 0x7f0204cf;
    public static final int sheets = 0x7f0204d0;
    public static final int show_search_replace = 0x7f0204d1;
    public static final int slide_border = 0x7f0204d2;
    public static final int slide_list_item_border = 0x7f0204d3;
    public static final int slidenumber = 0x7f0204d4;
    /**
     * The sm_ entries close the run. sm_control names come before sm_filmstrip and sm_fl_toolbar
     * because c sorts before f, and filmstrip comes before fl_ because i sorts before l.
     */
    public static final int sm_control_delete = 0x7f0204d5;
    public static final int sm_control_drag = 0x7f0204d6;
    public static final int sm_control_move = 0x7f0204d7;
    public static final int sm_filmstrip_add_slide_icon = 0x7f0204d8;
    public static final int sm_filmstrip_add_slide_landscape_bg = 0x7f0204d9;
    public static final int sm_filmstrip_add_slide_portrait_bg = 0x7f0204da;
    public static final int sm_filmstrip_delete_slide_icon = 0x7f0204db;
    public static final int sm_filmstrip_delete_slide_icon_pressed = 0x7f0204dc;
    public static final int sm_filmstrip_delete_slide_icon_selector = 0x7f0204dd;
    public static final int sm_filmstrip_panel_slide_bevel = 0x7f0204de;
    public static final int sm_filmstrip_panel_slide_selection = 0x7f0204df;
    public static final int sm_filmstrip_panel_slide_selector = 0x7f0204e0;
    public static final int sm_filmstrip_visible_slide_icon = 0x7f0204e1;
    public static final int sm_filmstrip_visible_slide_icon_pressed = 0x7f0204e2;
    public static final int sm_filmstrip_visible_slide_icon_selector = 0x7f0204e3;
    public static final int sm_fl_toolbar_bg = 0x7f0204e4;
    public static final int sm_fl_toolbar_bg_arrow = 0x7f0204e5;
    /**
     * Toolbar icons here come as triples of base, _disabled and _enabled, with disabled first
     * because d comes before e. For example, change_color_icon is 0x7f0204e6, its disabled form
     * 0x7f0204e7 and its enabled form 0x7f0204e8.
     */
    public static final int sm_fl_toolbar_change_color_icon = 0x7f0204e6;
    public static final int sm_fl_toolbar_change_color_icon_disabled = 0x7f0204e7;
    public static final int sm_fl_toolbar_change_color_icon_enabled = 0x7f0204e8;
    public static final int sm_fl_toolbar_copy_icon = 0x7f0204e9;
    public static final int sm_fl_toolbar_copy_icon_disabled = 0x7f0204ea;
    public static final int sm_fl_toolbar_copy_icon_enabled = 0x7f0204eb;
    public static final int sm_fl_toolbar_delete_icon = 0x7f0204ec;
    public static final int sm_fl_toolbar_delete_icon_disabled = 0x7f0204ed;
    public static final int sm_fl_toolbar_delete_icon_enabled = 0x7f0204ee;
    public static final int sm_fl_toolbar_done_icon = 0x7f0204ef;
    public static final int sm_fl_toolbar_done_icon_disabled = 0x7f0204f0;
    public static final int sm_fl_toolbar_done_icon_enabled = 0x7f0204f1;
    /**
     * The four pressed_ entries (center, left, right, single) fill 0x7f0204f2 to 0x7f0204f5,
     * between done and search, because p sorts between d and s.
     */
    public static final int sm_fl_toolbar_pressed_center = 0x7f0204f2;
    public static final int sm_fl_toolbar_pressed_left = 0x7f0204f3;
    public static final int sm_fl_toolbar_pressed_right = 0x7f0204f4;
    public static final int sm_fl_toolbar_pressed_single = 0x7f0204f5;
    public static final int sm_fl_toolbar_search_icon = 0x7f0204f6;
    public static final int sm_fl_toolbar_search_icon_disabled = 0x7f0204f7;
    public static final int sm_fl_toolbar_search_icon_enabled = 0x7f0204f8;
    public static final int sm_fl_toolbar_sticky_note_add_icon = 0x7f0204f9;
    public static final int sm_fl_toolbar_sticky_note_add_icon_disabled = 0x7f0204fa;
    public static final int sm_fl_toolbar_sticky_note_add_icon_enabled = 0x7f0204fb;
    public static final int sm_fl_toolbar_sticky_note_read_icon = 0x7f0204fc;
    public static final int sm_fl_toolbar_sticky_note_read_icon_disabled = 0x7f0204fd;
    public static final int sm_fl_toolbar_sticky_note_read_icon_enabled = 0x7f0204fe;
    public static final int sm_fl_toolbar_stroke_color_change_icon = 0x7f0204ff;
    public static final int sm_fl_toolbar_stroke_color_change_icon_disabled = 0x7f020500;
    public static final int sm_fl_toolbar_stroke_color_change_icon_enabled = 0x7f020501;
    public static final int sm_fl_toolbar_stroke_width_icon = 0x7f020502;
    public static final int sm_fl_toolbar_stroke_width_icon_disabled = 0x7f020503;
    public static final int sm_fl_toolbar_stroke_width_icon_enabled = 0x7f020504;
    public static final int sm_fl_toolbar_text_crossout_icon = 0x7f020505;
    public static final int sm_fl_toolbar_text_crossout_icon_disabled = 0x7f020506;
    public static final int sm_fl_toolbar_text_crossout_icon_enabled = 0x7f020507;
    public static final int sm_fl_toolbar_text_highlight_icon = 0x7f020508;
    public static final int sm_fl_toolbar_text_highlight_icon_disabled = 0x7f020509;
    public static final int sm_fl_toolbar_text_highlight_icon_enabled = 0x7f02050a;
    public static final int sm_fl_toolbar_text_underline_icon = 0x7f02050b;
    public static final int sm_fl_toolbar_text_underline_icon_disabled = 0x7f02050c;
    /**
     * This is the last constant of the run, at 0x7f02050d. Every value in the class has 0x7f as
     * its top byte, so each stays below 0x80000000 and is positive as a signed int.
     */
    public static final int sm_fl_toolbar_text_underline_icon_enabled = 0x7f02050d;
}
