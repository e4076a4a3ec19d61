/*
 * Declares a flat table of named int values and nothing else. Every field is public, static, final
 * and of type int, and there are no methods, so no state here can change once the class is
 * initialized. Most fields carry their value in the declaration, which makes them compile-time
 * constants. The rest are declared blank and get their single value in the static initializer at
 * the end. The blank ones are filled in when Java first initializes the class, on the first read
 * of any of them, so callers need no set-up call. Within each name family the values mostly form
 * short consecutive runs, traced below.
 */
package com.qo.android;

/**
 * The class is final and declares no constructor, so Java supplies an implicit public no-argument
 * one; since every member is static, reading a value never needs an instance. The dollar sign is a
 * legal identifier character, so R$string is an ordinary top-level name here. Fields are listed
 * roughly alphabetically, with capitalised names first, not in numeric order. A field's neighbour
 * in the listing therefore rarely holds the next value, and code should always refer to a value
 * through its field name, never through its position.
 */
public final class R$string {
    /**
     * About holds 2131296607, which differs from about_url (2131297359), menu_item_about
     * (2131296989) and cer_menu_about (2131296271), so these four names are four separate values.
     * About also opens a numeric run whose members the listing scatters: Sort_by 2131296608, Find
     * 2131296609, Save 2131296610, Pick 2131296611 and New 2131296612 each follow it by one step.
     */
    public static final int About = 2131296607;

    public static final int APACHE_INFO = 2131296777;

    public static final int APP_COPYRIGHT_LORMELIO = 2131296773;

    public static final int APP_VERSION_LORMELIO = 2131297373;

    /**
     * DictionariesNotInstalled (2131296578) and DioDictText (2131296577) are adjacent values
     * declared in reverse numeric order. They sit inside a longer run: change_encoding 2131296574,
     * change_encoding_alert_title 2131296575, Settings 2131296576, then these two, then Translate
     * 2131296579 and non_utf_txt_warning 2131296580.
     */
    public static final int DictionariesNotInstalled = 2131296578;

    public static final int DioDictText = 2131296577;

    /**
     * Discard (2131296676) and DiscardDlgTitle (2131296674) bracket SaveAs (2131296675), and
     * lowercase save (2131296672) and save_as (2131296673) come just before them. SaveAs and
     * save_as therefore differ in case and in value. Both must be kept, because Java names are
     * case-sensitive and a caller using one will not reach the other. please_wait (2131296677) and
     * Recalculate (2131296678) continue the count.
     */
    public static final int Discard = 2131296676;

    public static final int DiscardDlgTitle = 2131296674;

    public static final int Do_you_want_to_change_extension = 2131296636;

    /**
     * Do_you_want_to_delete (2131296529) and Do_you_want_to_delete_slide (2131296531) are two
     * apart, and the value between them belongs to not_available (2131296530). A numeric range
     * taken from one to the other would therefore also include that unrelated name.
     */
    public static final int Do_you_want_to_delete = 2131296529;

    public static final int Do_you_want_to_delete_slide = 2131296531;

    public static final int Find = 2131296609;

    public static final int FitToWidth = 2131296643;

    public static final int Font_Format = 2131296680;

    /**
     * Format (2131296640), Formatting (2131296641), Keyboard (2131296642), FitToWidth (2131296643)
     * and NotifyOnSelectionStart (2131296644) form one run of five. The lowercase style names
     * continue it directly: bold 2131296645, italic 2131296646, underline 2131296647,
     * strikethrough 2131296648, subscript 2131296649, superscript 2131296650. Capitalised and
     * lowercase fields thus interleave numerically, even though the listing separates them by
     * case.
     */
    public static final int Format = 2131296640;

    public static final int Formatting = 2131296641;

    public static final int Help = 2131296638;

    public static final int ICU_INFO = 2131296778;

    public static final int InputMethod = 2131296573;

    public static final int Keyboard = 2131296642;

    public static final int LICENSE_INFO = 2131296779;

    public static final int NO_FILES_WERE_FOUND_ON_DEVICE = 2131296624;

    public static final int New = 2131296612;

    /**
     * Nofill (2131296679), no_fill (2131296659), no_color (2131296658) and cer_misc_no_color
     * (2131296353) are four distinct values with similar names. Replacing one with another
     * compiles without error, because all are plain ints, but refers to a different entry.
     */
    public static final int Nofill = 2131296679;

    public static final int NotifyOnSelectionStart = 2131296644;

    /**
     * PICKER_TITLE (2131296625) directly follows NO_FILES_WERE_FOUND_ON_DEVICE (2131296624), and
     * both come after the search-result values dlg_no_occurrence_found 2131296621,
     * dlg_no_replace_occurrence_found 2131296622 and dlg_replace_all_complete 2131296623.
     */
    public static final int PICKER_TITLE = 2131296625;

    public static final int PageLayout = 2131296570;

    public static final int Pick = 2131296611;

    /**
     * QO_ABOUT_URL (2131297354) sits in a six-value run: QO_UPDATES_URL 2131297351, QO_BANNER_URL
     * 2131297352, QO_BANNER_URL_TO_GO 2131297353, this field, QO_HELP_URL 2131297355 and
     * QO_WELCOME_URL 2131297356. The lowercase url fields continue the count from registration_url
     * 2131297357 upward.
     */
    public static final int QO_ABOUT_URL = 2131297354;

    public static final int QO_BANNER_URL = 2131297352;

    public static final int QO_BANNER_URL_TO_GO = 2131297353;

    /**
     * QO_FEEDBACK_URL (2131297363) lies outside the QO_ run, between need_help_url (2131297362)
     * and help_url (2131297364). It also differs from lowercase feedback_url (2131297358), so the
     * two feedback names are not interchangeable.
     */
    public static final int QO_FEEDBACK_URL = 2131297363;

    public static final int QO_HELP_URL = 2131297355;

    public static final int QO_UPDATES_URL = 2131297351;

    public static final int QO_WELCOME_URL = 2131297356;

    public static final int Recalculate = 2131296678;

    public static final int Register = 2131296634;

    /**
     * SUPPORT_URL (2131296776) and support_url (2131297370) differ only in case but hold values
     * far apart. Java treats them as separate fields, and each caller gets exactly the one it
     * names.
     */
    public static final int SUPPORT_URL = 2131296776;

    public static final int Save = 2131296610;

    public static final int SaveAs = 2131296675;

    /**
     * SelectingText (2131296572) is one above StopSelectingText (2131296571) and one below
     * InputMethod (2131296573), even though the listing places these three far apart.
     */
    public static final int SelectingText = 2131296572;

    public static final int Settings = 2131296576;

    public static final int Sort_by = 2131296608;

    public static final int StopSelectingText = 2131296571;

    public static final int Translate = 2131296579;

    public static final int Update_Now = 2131296627;

    public static final int Update_available = 2131296626;

    public static final int Updates = 2131296635;

    /**
     * WEBSITE_INFO (2131296774) is followed by WEBSITE_URL 2131296775 and SUPPORT_URL 2131296776.
     * The lowercase text_website_info (2131297089) and text_website_url (2131297090) are a
     * separate pair with their own values.
     */
    public static final int WEBSITE_INFO = 2131296774;

    public static final int WEBSITE_URL = 2131296775;

    /**
     * Worksheet (2131296556) comes right after new_presentation_2010 (2131296555) and right before
     * sheet_type_not_supported (2131296557).
     */
    public static final int Worksheet = 2131296556;

    public static final int about_url = 2131297359;

    public static final int accept = 2131296867;

    public static final int accept_all = 2131296869;

    public static final int account_was_successfully_added = 2131296781;

    public static final int accounting_format_str = 2131296692;

    public static final int activity_title_add_account = 2131297007;

    /**
     * The first blank final in the listing: its value 2131297116 is assigned only in the static
     * block. Unlike inline-valued fields, it is not a constant expression, so it cannot appear as
     * a switch case label or an annotation value. Reading it forces the class to initialize, which
     * runs the static block before the read completes.
     */
    public static final int activity_title_save_as;

    public static final int activity_title_share_services = 2131297021;

    public static final int actual_link_text = 2131296735;

    public static final int add_to_favorites = 2131296838;

    public static final int added = 2131296871;

    public static final int alignment = 2131296661;

    public static final int app_descr = 2131296476;

    public static final int app_name = 2131296984;

    public static final int app_name1 = 2131296468;

    public static final int app_name2 = 2131296469;

    public static final int app_name3 = 2131296470;

    public static final int app_name4 = 2131296471;

    public static final int app_screen_create_new_document = 2131297139;

    public static final int app_title_smart = 2131296474;

    public static final int app_title_tablet = 2131296475;

    public static final int auto = 2131296660;

    public static final int autofit = 2131296820;

    public static final int banner_url = 2131297360;

    /**
     * baseDelay16 (2131296409), baseDelay24 (2131296431) and baseDelay32 (2131296453) step by 22
     * each time. That step matches the size of each suffix group: the 16-suffixed fields fill
     * exactly 2131296402 to 2131296423, which is 22 consecutive values, and the 24 and 32 groups
     * repeat the same order 22 and 44 higher.
     */
    public static final int baseDelay16 = 2131296409;

    public static final int baseDelay24 = 2131296431;

    public static final int baseDelay32 = 2131296453;

    public static final int blank = 2131296797;

    public static final int blank_slide = 2131296722;

    public static final int bold = 2131296645;

    /**
     * button_create is blank and set to 2131297121 in the static block, while its neighbour
     * button_create_folder has the inline value 2131297082, so names with a shared prefix need not
     * share constness. Its value falls in an archive-related run: dlg_title_create_archive
     * 2131297120, button_create 2131297121, dlg_adding_file_to_archive_format 2131297122,
     * error_create_archive_could_not_create_archive 2131297123,
     * dlg_archive_creation_failed_description 2131297124.
     */
    public static final int button_create;

    public static final int button_create_folder = 2131297082;

    public static final int button_overwrite;

    public static final int button_rename = 2131297062;

    public static final int button_rename_add;

    public static final int button_rename_dont_add;

    public static final int button_rename_keep_old_format;

    public static final int button_rename_remove;

    public static final int button_rename_use_new_format;

    public static final int button_retry;

    public static final int button_save_file_as = 2131297117;

    public static final int button_skip;

    /**
     * bytes, kilobytes, megabytes and gigabytes are all blank and set in the static block.
     * Numerically they run downward by unit: gigabytes 2131297029, megabytes 2131297030, kilobytes
     * 2131297031, bytes 2131297032, then unknown_size 2131297033. They are separate from the
     * inline size_KB 2131296513, size_MB 2131296514 and size_GB 2131296515.
     */
    public static final int bytes;

    public static final int camera_not_available = 2131296723;

    public static final int can_not_contact_server_for_updates = 2131296632;

    public static final int cannot_change_part_of_a_merged_cell = 2131296562;

    public static final int cannot_delete_files_as_one_is_readonly = 2131296535;

    public static final int categories = 2131296771;

    public static final int category = 2131296683;

    public static final int cell = 2131296829;

    public static final int cell_fill_color = 2131296657;

    public static final int cell_height = 2131296833;

    public static final int cell_width = 2131296834;

    public static final int center_align = 2131296664;

    /**
     * cer_app_name (2131296256) opens the cer_ run. The error names follow in single steps:
     * cer_err_bad_catalog 2131296257, cer_err_damaged_file 2131296258, cer_err_open_file
     * 2131296259, cer_err_open_unknown 2131296260, cer_err_out_of_memory 2131296261,
     * cer_err_non_standard_security_handler 2131296262, cer_err_loading_page 2131296263.
     */
    public static final int cer_app_name = 2131296256;

    public static final int cer_confirm_delete_comment = 2131296327;

    public static final int cer_discard_changes = 2131296350;

    public static final int cer_document_was_modified = 2131296349;

    public static final int cer_err_bad_catalog = 2131296257;

    public static final int cer_err_cant_edit_comment = 2131296305;

    public static final int cer_err_create_page_comment = 2131296306;

    public static final int cer_err_damaged_file = 2131296258;

    public static final int cer_err_loading_page = 2131296263;

    public static final int cer_err_non_standard_security_handler = 2131296262;

    public static final int cer_err_open_file = 2131296259;

    public static final int cer_err_open_unknown = 2131296260;

    public static final int cer_err_operation_failed = 2131296307;

    public static final int cer_err_out_of_memory = 2131296261;

    public static final int cer_err_password_not_supported = 2131296297;

    /**
     * cer_find_complete (2131296289) follows cer_menu_find 2131296286, cer_find_hint 2131296287
     * and cer_find_no_matches 2131296288, and precedes cer_finding 2131296290. The find values are
     * consecutive even though the listing puts cer_menu_find among the menu names.
     */
    public static final int cer_find_complete = 2131296289;

    public static final int cer_find_hint = 2131296287;

    public static final int cer_find_no_matches = 2131296288;

    public static final int cer_finding = 2131296290;

    public static final int cer_menu_about = 2131296271;

    public static final int cer_menu_add_sticky_note = 2131296336;

    public static final int cer_menu_add_to_favorites = 2131296351;

    public static final int cer_menu_bookmarks = 2131296281;

    public static final int cer_menu_collapse = 2131296283;

    public static final int cer_menu_comments = 2131296333;

    public static final int cer_menu_delete = 2131296330;

    public static final int cer_menu_draw_arrow = 2131296340;

    public static final int cer_menu_draw_freehand = 2131296341;

    public static final int cer_menu_draw_line = 2131296339;

    public static final int cer_menu_draw_oval = 2131296338;

    public static final int cer_menu_draw_rectangle = 2131296337;

    public static final int cer_menu_draw_textbox = 2131296342;

    public static final int cer_menu_edit = 2131296332;

    public static final int cer_menu_expand = 2131296284;

    public static final int cer_menu_file = 2131296303;

    public static final int cer_menu_find = 2131296286;

    public static final int cer_menu_fit_page = 2131296298;

    public static final int cer_menu_fit_width = 2131296299;

    public static final int cer_menu_go_to = 2131296282;

    public static final int cer_menu_go_to_page = 2131296272;

    public static final int cer_menu_help = 2131296300;

    public static final int cer_menu_more = 2131296304;

    public static final int cer_menu_night_mode = 2131296331;

    public static final int cer_menu_open = 2131296278;

    public static final int cer_menu_page_view = 2131296268;

    public static final int cer_menu_print = 2131296295;

    public static final int cer_menu_properties = 2131296285;

    public static final int cer_menu_reading_view = 2131296267;

    public static final int cer_menu_rotate = 2131296292;

    public static final int cer_menu_rotate_left = 2131296293;

    public static final int cer_menu_rotate_right = 2131296294;

    public static final int cer_menu_save = 2131296276;

    public static final int cer_menu_save_as = 2131296277;

    public static final int cer_menu_select_all = 2131296335;

    public static final int cer_menu_select_text = 2131296334;

    public static final int cer_menu_send = 2131296302;

    public static final int cer_menu_settings = 2131296301;

    public static final int cer_menu_updates = 2131296279;

    /**
     * The thickness names are six consecutive values, from cer_misc_05_point 2131296320 up to
     * cer_misc_9_points 2131296325, followed by cer_misc_no_border 2131296326. Digits inside these
     * identifiers are legal because each name starts with a letter.
     */
    public static final int cer_misc_05_point = 2131296320;

    public static final int cer_misc_1_point = 2131296321;

    public static final int cer_misc_2_points = 2131296322;

    public static final int cer_misc_3_points = 2131296323;

    public static final int cer_misc_5_points = 2131296324;

    public static final int cer_misc_9_points = 2131296325;

    /**
     * cer_misc_ok (2131296269) and cer_misc_cancel (2131296273) are four apart. cer_misc_yes
     * (2131296328) and cer_misc_no (2131296329) are adjacent, so yes/no and ok/cancel do not form
     * matching pairs of offsets.
     */
    public static final int cer_misc_cancel = 2131296273;

    public static final int cer_misc_color = 2131296317;

    public static final int cer_misc_comments_found = 2131296348;

    public static final int cer_misc_fill_color = 2131296318;

    public static final int cer_misc_line = 2131296312;

    public static final int cer_misc_no = 2131296329;

    public static final int cer_misc_no_border = 2131296326;

    public static final int cer_misc_no_color = 2131296353;

    public static final int cer_misc_no_comments = 2131296346;

    public static final int cer_misc_note = 2131296315;

    public static final int cer_misc_ok = 2131296269;

    public static final int cer_misc_one_comment = 2131296347;

    public static final int cer_misc_oval = 2131296313;

    public static final int cer_misc_page_num = 2131296343;

    public static final int cer_misc_pencil = 2131296310;

    public static final int cer_misc_rectangle = 2131296311;

    public static final int cer_misc_save_before_send = 2131296352;

    public static final int cer_misc_scan_completed = 2131296345;

    public static final int cer_misc_scanning = 2131296344;

    public static final int cer_misc_sticky_note = 2131296316;

    public static final int cer_misc_text_box = 2131296314;

    public static final int cer_misc_thickness = 2131296319;

    public static final int cer_misc_yes = 2131296328;

    /**
     * cer_msg_blank_page (2131296264), cer_msg_no_read_mode (2131296265) and
     * cer_msg_err_loading_page (2131296266) directly follow cer_err_loading_page (2131296263). The
     * similarly named cer_msg_err_loading_page and cer_err_loading_page are therefore two
     * different values, three apart.
     */
    public static final int cer_msg_blank_page = 2131296264;

    public static final int cer_msg_err_loading_file = 2131296270;

    public static final int cer_msg_err_loading_page = 2131296266;

    public static final int cer_msg_no_read_mode = 2131296265;

    public static final int cer_no_bookmarks = 2131296280;

    public static final int cer_password_hint = 2131296274;

    public static final int cer_password_instructions = 2131296275;

    public static final int cer_security_comments = 2131296309;

    public static final int cer_security_copy = 2131296308;

    public static final int cer_security_print = 2131296296;

    public static final int cer_wait_page_load = 2131296291;

    public static final int change_encoding = 2131296574;

    public static final int change_encoding_alert_title = 2131296575;

    public static final int change_image = 2131296729;

    /**
     * The chart_ fields occupy 2131296880 to 2131296975. chart_properties 2131296880,
     * chart_properties_goto_data 2131296881 and chart_select_chart 2131296882 come first. The
     * chart-type names follow from 2131296883, with chart_100_cone_stacked_bar at 2131296922
     * inside the bar group.
     */
    public static final int chart_100_cone_stacked_bar = 2131296922;

    public static final int chart_100_cone_stacked_column = 2131296902;

    public static final int chart_100_cylinder_stacked_bar = 2131296919;

    public static final int chart_100_cylinder_stacked_column = 2131296897;

    public static final int chart_100_pyramid_stacked_bar = 2131296925;

    public static final int chart_100_pyramid_stacked_column = 2131296907;

    public static final int chart_100_stacked_area = 2131296949;

    public static final int chart_100_stacked_bar = 2131296912;

    public static final int chart_100_stacked_column = 2131296887;

    public static final int chart_100_stacked_line = 2131296930;

    public static final int chart_100_stacked_line_with_markers = 2131296933;

    public static final int chart_3d_100_stacked_area = 2131296953;

    public static final int chart_3d_100_stacked_bar = 2131296916;

    public static final int chart_3d_100_stacked_column = 2131296892;

    public static final int chart_3d_area = 2131296951;

    public static final int chart_3d_bubble = 2131296971;

    public static final int chart_3d_clustered_bar = 2131296914;

    public static final int chart_3d_clustered_column = 2131296890;

    public static final int chart_3d_column = 2131296889;

    public static final int chart_3d_exploded_pie = 2131296944;

    public static final int chart_3d_line = 2131296935;

    public static final int chart_3d_pie = 2131296943;

    public static final int chart_3d_stacked_area = 2131296952;

    public static final int chart_3d_stacked_bar = 2131296915;

    public static final int chart_3d_stacked_column = 2131296891;

    public static final int chart_3d_surface = 2131296966;

    public static final int chart_area = 2131296947;

    public static final int chart_bar_of_pie = 2131296941;

    public static final int chart_bubble = 2131296970;

    public static final int chart_category_2d_area = 2131296946;

    public static final int chart_category_2d_bar = 2131296909;

    public static final int chart_category_2d_column = 2131296884;

    public static final int chart_category_2d_line = 2131296927;

    public static final int chart_category_2d_pie = 2131296937;

    public static final int chart_category_3d_area = 2131296950;

    public static final int chart_category_3d_bar = 2131296913;

    public static final int chart_category_3d_column = 2131296888;

    public static final int chart_category_3d_line = 2131296934;

    public static final int chart_category_3d_pie = 2131296942;

    public static final int chart_category_area = 2131296945;

    public static final int chart_category_bar = 2131296908;

    /**
     * Each chart_category_ value is the lowest of its group, with the group's members right after
     * it. For example, chart_category_column 2131296883 is followed by chart_category_2d_column
     * 2131296884, chart_clustered_column 2131296885, chart_stacked_column 2131296886 and
     * chart_100_stacked_column 2131296887. chart_category_3d_column 2131296888 then opens the 3-D
     * part of the same family.
     */
    public static final int chart_category_column = 2131296883;

    /**
     * The cone, cylinder and pyramid column groups each take five values starting at their
     * category name: cylinder 2131296893 to 2131296897, cone 2131296898 to 2131296902, pyramid
     * 2131296903 to 2131296907. chart_category_bar at 2131296908 begins the next family.
     */
    public static final int chart_category_cone = 2131296898;

    public static final int chart_category_cylinder = 2131296893;

    public static final int chart_category_line = 2131296926;

    /**
     * chart_category_other (2131296960) heads the last group, which runs through
     * chart_volume_openhigh_low_close at 2131296975. That makes 2131296975 the highest chart_
     * value in this class.
     */
    public static final int chart_category_other = 2131296960;

    /**
     * chart_category_pie (2131296936) heads nine values, up to chart_3d_exploded_pie 2131296944.
     * chart_category_area (2131296945) follows immediately and takes nine more, up to
     * chart_3d_100_stacked_area 2131296953.
     */
    public static final int chart_category_pie = 2131296936;

    public static final int chart_category_pyramid = 2131296903;

    /**
     * chart_category_scatter (2131296954) is followed by five scatter names, 2131296955 to
     * 2131296959. Their numeric order (points, with-markers smoothed, without-markers smoothed,
     * with-markers lines, without-markers lines) differs from their order in the listing.
     */
    public static final int chart_category_scatter = 2131296954;

    public static final int chart_clustered_bar = 2131296910;

    public static final int chart_clustered_column = 2131296885;

    public static final int chart_cone_3d_column = 2131296900;

    public static final int chart_cone_bar = 2131296920;

    public static final int chart_cone_column = 2131296899;

    public static final int chart_cone_stacked_bar = 2131296921;

    public static final int chart_cone_stacked_column = 2131296901;

    public static final int chart_contour = 2131296968;

    public static final int chart_cylinder_3d_column = 2131296895;

    public static final int chart_cylinder_bar = 2131296917;

    public static final int chart_cylinder_column = 2131296894;

    public static final int chart_cylinder_stacked_bar = 2131296918;

    public static final int chart_cylinder_stacked_column = 2131296896;

    public static final int chart_doughnut = 2131296961;

    public static final int chart_exploded_doughnut = 2131296962;

    public static final int chart_exploded_pie = 2131296940;

    public static final int chart_filled_radar = 2131296965;

    public static final int chart_high_low_close = 2131296972;

    public static final int chart_line = 2131296928;

    public static final int chart_line_with_markers = 2131296931;

    public static final int chart_open_high_low_close = 2131296973;

    public static final int chart_pie = 2131296938;

    public static final int chart_pie_of_pie = 2131296939;

    public static final int chart_properties = 2131296880;

    public static final int chart_properties_goto_data = 2131296881;

    public static final int chart_pyramid_3d_column = 2131296905;

    public static final int chart_pyramid_bar = 2131296923;

    public static final int chart_pyramid_column = 2131296904;

    public static final int chart_pyramid_stacked_bar = 2131296924;

    public static final int chart_pyramid_stacked_column = 2131296906;

    public static final int chart_radar = 2131296963;

    public static final int chart_radar_with_markers = 2131296964;

    public static final int chart_scatter_points = 2131296955;

    public static final int chart_scatter_with_markers_lines = 2131296958;

    public static final int chart_scatter_with_markers_smoothed_lines = 2131296956;

    public static final int chart_scatter_without_markers_lines = 2131296959;

    public static final int chart_scatter_without_markers_smoothed_lines = 2131296957;

    public static final int chart_select_chart = 2131296882;

    public static final int chart_stacked_area = 2131296948;

    public static final int chart_stacked_bar = 2131296911;

    public static final int chart_stacked_column = 2131296886;

    public static final int chart_stacked_line = 2131296929;

    public static final int chart_stacked_line_with_markers = 2131296932;

    public static final int chart_volume_high_low_close = 2131296974;

    public static final int chart_volume_openhigh_low_close = 2131296975;

    public static final int chart_wireframe_3d_surface = 2131296967;

    public static final int chart_wireframe_contour = 2131296969;

    /**
     * checklater (2131296629), checknow (2131296630) and checknever (2131296631) are listed
     * alphabetically as later, never, now. Numerically the order is later, now, never. They follow
     * update_text at 2131296628.
     */
    public static final int checklater = 2131296629;

    public static final int checknever = 2131296631;

    public static final int checknow = 2131296630;

    public static final int clear_recent_list_request = 2131296568;

    public static final int columns = 2131296825;

    public static final int comment = 2131296873;

    public static final int comments = 2131297150;

    public static final int comparison = 2131296796;

    /**
     * The copy/move dialog names are split: copy_move_cancel_dlg_action 2131297348,
     * copy_move_cancel_dlg_copy 2131297349 and copy_move_cancel_dlg_move 2131297350 are
     * consecutive. copy_move_cancel_dlg_cancel sits at 2131296878, between qw_dictionary
     * 2131296877 and qw_choose_format 2131296879.
     */
    public static final int copy_move_cancel_dlg_action = 2131297348;

    public static final int copy_move_cancel_dlg_cancel = 2131296878;

    public static final int copy_move_cancel_dlg_copy = 2131297349;

    public static final int copy_move_cancel_dlg_move = 2131297350;

    public static final int copy_multiple_selection = 2131296509;

    public static final int coverflow_date = 2131296788;

    public static final int coverflow_name = 2131296786;

    public static final int coverflow_size = 2131296787;

    public static final int currency_format_str = 2131296691;

    public static final int currency_title = 2131296685;

    public static final int custom = 2131296824;

    public static final int cut_multiple_selection = 2131296510;

    public static final int date_format_str = 2131296693;

    public static final int date_time = 2131296686;

    public static final int decimal_places = 2131296684;

    /**
     * The default-name fields are eight consecutive values, but numeric order differs from the
     * listing. defaultDocName 2131296976, defaultDocxName 2131296977, defaultTxtName 2131296978,
     * defaultXlsName 2131296979, defaultXlsxName 2131296980, defaultPptName 2131296981,
     * defaultPptxName 2131296982, defaultPdfName 2131296983. app_name (2131296984) follows
     * directly.
     */
    public static final int defaultDocName = 2131296976;

    public static final int defaultDocxName = 2131296977;

    public static final int defaultPdfName = 2131296983;

    public static final int defaultPptName = 2131296981;

    public static final int defaultPptxName = 2131296982;

    public static final int defaultTxtName = 2131296978;

    public static final int defaultXlsName = 2131296979;

    public static final int defaultXlsxName = 2131296980;

    /**
     * delayGC16 (2131296406) is the fifth member of the 22-value group that starts at freemem16
     * 2131296402. Its 24 and 32 siblings sit at the same position in their groups: 2131296428 and
     * 2131296450.
     */
    public static final int delayGC16 = 2131296406;

    public static final int delayGC24 = 2131296428;

    public static final int delayGC32 = 2131296450;

    public static final int delayIB16 = 2131296407;

    public static final int delayIB24 = 2131296429;

    public static final int delayIB32 = 2131296451;

    public static final int delayIBF16 = 2131296408;

    public static final int delayIBF24 = 2131296430;

    public static final int delayIBF32 = 2131296452;

    public static final int delete_multiple_selection = 2131296511;

    public static final int delete_sheet_confirm = 2131296566;

    public static final int deleted = 2131296872;

    public static final int deleting_slide = 2131296726;

    public static final int discription_categories = 2131296772;

    /**
     * display_original (2131297319), display_negative (2131297320) and display_positive
     * (2131297321) are consecutive in that numeric order, which differs from their alphabetical
     * listing. menu_qw_tts_start follows at 2131297322.
     */
    public static final int display_negative = 2131297320;

    public static final int display_original = 2131297319;

    public static final int display_positive = 2131297321;

    public static final int display_text_text = 2131296736;

    public static final int divExternalMemory16 = 2131296422;

    public static final int divExternalMemory24 = 2131296444;

    public static final int divExternalMemory32 = 2131296466;

    public static final int divFreeMemory16 = 2131296421;

    public static final int divFreeMemory24 = 2131296443;

    public static final int divFreeMemory32 = 2131296465;

    public static final int divLastSharedId16 = 2131296423;

    public static final int divLastSharedId24 = 2131296445;

    public static final int divLastSharedId32 = 2131296467;

    public static final int divTotalMemory16 = 2131296420;

    public static final int divTotalMemory24 = 2131296442;

    public static final int divTotalMemory32 = 2131296464;

    /**
     * The dlg_ names mix blank and inline fields. The progress-message formats are blank and
     * consecutive: dlg_copying_file_format 2131297078, dlg_moving_file_format 2131297079,
     * dlg_saving_file_format 2131297080. The next value, dlg_title_create_folder 2131297081, is
     * inline again.
     */
    public static final int dlg_adding_file_to_archive_format;

    public static final int dlg_archive_creation_failed_description;

    public static final int dlg_confirm_delete_account;

    public static final int dlg_copying_file_format;

    public static final int dlg_create_gdocs_account_confirmation_continue;

    public static final int dlg_create_gdocs_account_confirmation_title;

    public static final int dlg_deleting_multiple_files_format;

    public static final int dlg_deleting_single_file_format;

    /**
     * dlg_properties (2131296613) heads the file-property labels: dlg_file_name 2131296614,
     * dlg_folder_name 2131296615, dlg_file_size 2131296616, dlg_file_path 2131296617,
     * dlg_file_last_modified 2131296618, dlg_file_author 2131296619, dlg_file_subject 2131296620.
     * The later label_property_dialog_ names are a separate set.
     */
    public static final int dlg_file_author = 2131296619;

    public static final int dlg_file_last_modified = 2131296618;

    public static final int dlg_file_name = 2131296614;

    public static final int dlg_file_path = 2131296617;

    public static final int dlg_file_size = 2131296616;

    public static final int dlg_file_subject = 2131296620;

    public static final int dlg_folder_name = 2131296615;

    public static final int dlg_moving_file_format;

    public static final int dlg_no_occurrence_found = 2131296621;

    public static final int dlg_no_replace_occurrence_found = 2131296622;

    public static final int dlg_properties = 2131296613;

    /**
     * Each rename message is followed by the buttons that belong to it in value order.
     * dlg_rename_changed_extension_format 2131297066 is followed by button_rename_keep_old_format
     * 2131297067 and button_rename_use_new_format 2131297068. dlg_rename_removed_extension_format
     * 2131297069 is followed by button_rename_remove 2131297070. dlg_rename_added_extension_format
     * 2131297071 is followed by button_rename_dont_add 2131297072 and button_rename_add
     * 2131297073.
     */
    public static final int dlg_rename_added_extension_format;

    public static final int dlg_rename_changed_extension_format;

    public static final int dlg_rename_failed_description = 2131297064;

    public static final int dlg_rename_removed_extension_format;

    public static final int dlg_replace_all_complete = 2131296623;

    public static final int dlg_saving_file_format;

    public static final int dlg_share_failed = 2131297026;

    public static final int dlg_title_create_archive;

    public static final int dlg_title_create_folder = 2131297081;

    /**
     * The delete names form a run in which blank and inline fields alternate freely:
     * dlg_deleting_single_file_format 2131297057, dlg_deleting_multiple_files_format 2131297058,
     * dlg_title_deleting_format 2131297059, progress_deleting_format 2131297060. dlg_title_rename
     * (2131297061, inline) comes right after.
     */
    public static final int dlg_title_deleting_format;

    public static final int dlg_title_generic_error;

    public static final int dlg_title_opening_file_format;

    public static final int dlg_title_opening_files;

    public static final int dlg_title_print = 2131297158;

    public static final int dlg_title_rename = 2131297061;

    public static final int dlg_title_sort;

    public static final int dlg_title_warning;

    public static final int document_cannot_be_opened;

    public static final int document_pinned = 2131296836;

    public static final int documents_pinned = 2131296837;

    public static final int drag_info_delete = 2131296811;

    public static final int drag_info_rename = 2131296810;

    public static final int drag_info_share = 2131296809;

    public static final int drag_text_to_align = 2131296822;

    public static final int drag_to_align = 2131296821;

    public static final int edit_text = 2131296715;

    public static final int email = 2131297087;

    public static final int enter_any_comments = 2131297151;

    /**
     * The blank error_ fields get their values in the static block, from error_could_not_connect
     * 2131296356 upward. A few inline fields share that range. For example,
     * error_cannot_copy_to_same_folder holds 2131296364, between the static
     * error_could_not_delete_format 2131296363 and error_file_already_exists_format 2131296365.
     */
    public static final int error_account_already_exists;

    public static final int error_action_not_supported;

    public static final int error_api_failure;

    public static final int error_browser_currently_disabled = 2131296401;

    public static final int error_can_not_copy_due_restriction_format;

    public static final int error_can_not_copy_due_server_error;

    public static final int error_can_not_copy_due_size_restriction_format;

    public static final int error_can_not_move_due_restriction_format;

    public static final int error_can_not_move_due_size_restriction_format;

    /**
     * error_can_not_paste_file_due_restriction_format (2131296397) and
     * error_can_not_paste_folder_due_restriction_format (2131296398) are inline. The copy and move
     * restriction names before them, 2131296393 to 2131296396, are blank finals.
     */
    public static final int error_can_not_paste_file_due_restriction_format = 2131296397;

    public static final int error_can_not_paste_folder_due_restriction_format = 2131296398;

    public static final int error_can_not_share_due_restriction;

    public static final int error_cannot_copy_to_same_folder = 2131296364;

    public static final int error_cannot_read_zip;

    public static final int error_copy_file_dlg_title;

    public static final int error_could_not_connect;

    public static final int error_could_not_copy_move_folder_into_itself;

    public static final int error_could_not_create_archive_format;

    public static final int error_could_not_create_file_format;

    /**
     * error_could_not_create_folder (inline, 2131296382) and error_could_not_create_folder_format
     * (blank, 2131296383) are adjacent values with nearly identical names. Only the first is a
     * compile-time constant usable as a case label.
     */
    public static final int error_could_not_create_folder = 2131296382;

    public static final int error_could_not_create_folder_format;

    public static final int error_could_not_delete_due_restriction_format;

    public static final int error_could_not_delete_format;

    public static final int error_could_not_find_file_format;

    public static final int error_could_not_find_parent;

    public static final int error_could_not_open_file;

    public static final int error_create_archive_could_not_create_archive;

    public static final int error_destination_directory_not_writable;

    public static final int error_file_already_exists_format;

    public static final int error_file_or_folder_not_found;

    public static final int error_folder_not_found;

    public static final int error_generic_document_name;

    public static final int error_invalid_name;

    public static final int error_login_failure;

    public static final int error_mx_call_requires_token;

    public static final int error_name_contains_invalid_character;

    public static final int error_no_application_found;

    public static final int error_no_disk_space;

    /**
     * error_no_memory (2131296399), error_no_memory_closing_app (2131296400) and
     * error_browser_currently_disabled (2131296401) close the error range. The 16-suffixed group
     * then begins immediately at freemem16 2131296402.
     */
    public static final int error_no_memory = 2131296399;

    public static final int error_no_memory_closing_app = 2131296400;

    public static final int error_no_preview_available;

    public static final int error_no_services_available;

    public static final int error_paste_could_not_paste;

    public static final int error_rename_failed;

    public static final int error_save_could_not_save;

    public static final int error_sd_card_removed_while_browsing;

    /**
     * error_security_print (2131297161) is one below error_security_copy (2131297162). The run
     * before them is dlg_title_print 2131297158, print_writing_temp_file 2131297159 and menu_print
     * 2131297160. These differ from cer_security_print (2131296296) and cer_security_copy
     * (2131296308).
     */
    public static final int error_security_copy = 2131297162;

    public static final int error_security_print = 2131297161;

    public static final int error_unsupported_action;

    public static final int error_unsupported_type;

    /**
     * eula_title (2131296477), eula_accept (2131296478) and eula_decline (2131296479) are
     * consecutive. The next value, 2131296480, belongs to the blank document_cannot_be_opened,
     * followed by out_of_memory 2131296481.
     */
    public static final int eula_accept = 2131296478;

    public static final int eula_decline = 2131296479;

    public static final int eula_title = 2131296477;

    public static final int explore_url = 2131297371;

    public static final int externalMemoryCtriticalDelay16 = 2131296412;

    public static final int externalMemoryCtriticalDelay24 = 2131296434;

    public static final int externalMemoryCtriticalDelay32 = 2131296456;

    public static final int externalMemoryCtriticalGC16 = 2131296417;

    public static final int externalMemoryCtriticalGC24 = 2131296439;

    public static final int externalMemoryCtriticalGC32 = 2131296461;

    public static final int extmem16 = 2131296404;

    public static final int extmem24 = 2131296426;

    public static final int extmem32 = 2131296448;

    /**
     * The feedback names run feedback_title 2131296854, feedback_positive 2131296855,
     * feedback_positive_comment 2131296856, feedback_negative 2131296857,
     * feedback_negative_comment 2131296858, feedback_later 2131296859, feedback_never 2131296860,
     * then ignore at 2131296861.
     */
    public static final int feedback_later = 2131296859;

    public static final int feedback_negative = 2131296857;

    public static final int feedback_negative_comment = 2131296858;

    public static final int feedback_never = 2131296860;

    public static final int feedback_positive = 2131296855;

    public static final int feedback_positive_comment = 2131296856;

    public static final int feedback_title = 2131296854;

    public static final int feedback_url = 2131297358;

    public static final int file_name = 2131296524;

    public static final int file_saved_to = 2131296526;

    public static final int file_should_be_saved_before_pin = 2131296840;

    public static final int file_was_not_sent = 2131296559;

    public static final int file_wasnt_saved = 2131296525;

    public static final int folder_attachments_is_write_protected = 2131296523;

    public static final int follow_url = 2131297368;

    public static final int font_color = 2131296653;

    public static final int font_color_short = 2131296655;

    public static final int font_face = 2131296651;

    public static final int font_size = 2131296652;

    /**
     * format_ names fill 2131296750 to 2131296768, starting with format_general, format_number,
     * format_currency and format_accounting. The _format_str fields repeat those first four in the
     * same order from 2131296689: general_format_str 2131296689, number_format_str 2131296690,
     * currency_format_str 2131296691, accounting_format_str 2131296692.
     */
    public static final int format_accounting = 2131296753;

    public static final int format_back = 2131296766;

    public static final int format_cancel = 2131296768;

    public static final int format_currency = 2131296752;

    public static final int format_date = 2131296754;

    public static final int format_date_type = 2131296755;

    public static final int format_decimal_places = 2131296761;

    public static final int format_done = 2131296767;

    public static final int format_general = 2131296750;

    public static final int format_negative_numbers = 2131296763;

    public static final int format_not_supported = 2131296483;

    public static final int format_not_supported_check_updates = 2131296482;

    public static final int format_number = 2131296751;

    public static final int format_percentage = 2131296758;

    public static final int format_scientific = 2131296759;

    public static final int format_symbol = 2131296764;

    public static final int format_text = 2131296760;

    public static final int format_time = 2131296757;

    public static final int format_time_type = 2131296756;

    public static final int format_type = 2131296765;

    public static final int format_use1000sep = 2131296762;

    public static final int formatted = 2131296874;

    public static final int freeMemoryCtriticalDelay16 = 2131296411;

    public static final int freeMemoryCtriticalDelay24 = 2131296433;

    public static final int freeMemoryCtriticalDelay32 = 2131296455;

    public static final int freeMemoryCtriticalGC16 = 2131296416;

    public static final int freeMemoryCtriticalGC24 = 2131296438;

    public static final int freeMemoryCtriticalGC32 = 2131296460;

    public static final int freemem16 = 2131296402;

    public static final int freemem24 = 2131296424;

    public static final int freemem32 = 2131296446;

    /**
     * fx_bld_all (2131296790), fx_bld_back (2131296791), fx_bld_recent (2131296792) and
     * fx_bld_syntax (2131296793) are consecutive. fx_builder_clear (2131296794), despite its
     * longer prefix, follows at the next value.
     */
    public static final int fx_bld_all = 2131296790;

    public static final int fx_bld_back = 2131296791;

    public static final int fx_bld_recent = 2131296792;

    public static final int fx_bld_syntax = 2131296793;

    public static final int fx_builder_clear = 2131296794;

    public static final int gallery_not_available = 2131296724;

    public static final int general_format_str = 2131296689;

    public static final int get_notified = 2131297152;

    public static final int gigabytes;

    public static final int gotopage_dlg_enter_page_number = 2131296519;

    public static final int height = 2131296670;

    public static final int help_url;

    public static final int hide_columns = 2131296816;

    public static final int hide_file = 2131297148;

    public static final int hide_files = 2131297147;

    public static final int hide_rows = 2131296814;

    public static final int highlight_color = 2131296654;

    public static final int highlight_color_short = 2131296656;

    public static final int hint_create_folder_name = 2131297083;

    public static final int hint_registration_retype_password = 2131297125;

    public static final int hint_rename_file_name;

    public static final int hint_share_from = 2131297025;

    public static final int hint_share_to = 2131297023;

    /**
     * The home_screen_ values are consecutive from 2131297127 to 2131297133 in the order update,
     * explore, support, qo_label, browse, search, accounts. That differs from their alphabetical
     * listing. label_filemanager continues at 2131297134.
     */
    public static final int home_screen_accounts = 2131297133;

    public static final int home_screen_browse = 2131297131;

    public static final int home_screen_explore = 2131297128;

    public static final int home_screen_qo_label = 2131297130;

    public static final int home_screen_search = 2131297132;

    public static final int home_screen_support = 2131297129;

    public static final int home_screen_update = 2131297127;

    public static final int ignore = 2131296861;

    public static final int incorrect_fn_name = 2131296698;

    public static final int incorrect_paste_region = 2131296563;

    /**
     * insert_ names occupy 2131296583 to 2131296606. Singular and plural forms are different
     * values: insert_shape 2131296585 versus insert_shapes 2131296606, and insert_rectangle
     * 2131296587 versus insert_rectangles 2131296598.
     */
    public static final int insert_action_buttons = 2131296605;

    public static final int insert_basic_shapes = 2131296599;

    public static final int insert_block_arrows = 2131296600;

    public static final int insert_callouts = 2131296603;

    public static final int insert_down_arrow = 2131296594;

    public static final int insert_equation_shapes = 2131296601;

    public static final int insert_flowchart = 2131296602;

    public static final int insert_from_camera = 2131296584;

    public static final int insert_from_gallery = 2131296583;

    public static final int insert_image_error = 2131296564;

    public static final int insert_left_arrow = 2131296591;

    public static final int insert_line = 2131296590;

    public static final int insert_lines_connectors = 2131296597;

    public static final int insert_oval = 2131296589;

    public static final int insert_rectangle = 2131296587;

    public static final int insert_rectangles = 2131296598;

    public static final int insert_right_arrow = 2131296592;

    public static final int insert_round_rectangle = 2131296588;

    public static final int insert_shape = 2131296585;

    public static final int insert_shapes = 2131296606;

    public static final int insert_slide = 2131296716;

    public static final int insert_slide_duplicate = 2131296596;

    public static final int insert_slide_layouts = 2131296595;

    public static final int insert_stars_banners = 2131296604;

    public static final int insert_table = 2131296835;

    public static final int insert_textbox = 2131296586;

    public static final int insert_up_arrow = 2131296593;

    /**
     * The slide names run edit_text 2131296715, insert_slide 2131296716, remove_slide 2131296717,
     * inserting_slide 2131296718, then the layout names title_slide 2131296719 to blank_slide
     * 2131296722. moving_slide 2131296725 and deleting_slide 2131296726 follow after two
     * availability messages.
     */
    public static final int inserting_slide = 2131296718;

    public static final int italic = 2131296646;

    public static final int item_quickword_negativemode = 2131296785;

    public static final int item_quickword_originalmode = 2131296783;

    public static final int item_quickword_positivemode = 2131296784;

    public static final int kilobytes;

    public static final int label_filemanager = 2131297134;

    /**
     * label_property_dialog_created (2131297035) and label_property_dialog_description
     * (2131297037) are inline. The values between and around them, last_modified 2131297034 and
     * size 2131297036, are blank finals set in the static block.
     */
    public static final int label_property_dialog_created = 2131297035;

    public static final int label_property_dialog_description = 2131297037;

    public static final int label_property_dialog_last_modified;

    public static final int label_property_dialog_size;

    public static final int label_quickpdf = 2131297138;

    public static final int label_quickpoint = 2131297136;

    public static final int label_quicksheet = 2131297137;

    public static final int label_quickword = 2131297135;

    public static final int label_share_from = 2131297024;

    public static final int label_share_to = 2131297022;

    /**
     * lastSharedIdCtriticalDelay16 (2131296413) and lastSharedIdCtriticalGC16 (2131296418) are
     * five apart. In each suffix group the five Delay names come first, then the five GC names in
     * the same order. Worked example: totalMemoryCtriticalDelay16 2131296410 pairs with
     * totalMemoryCtriticalGC16 2131296415.
     */
    public static final int lastSharedIdCtriticalDelay16 = 2131296413;

    public static final int lastSharedIdCtriticalDelay24 = 2131296435;

    public static final int lastSharedIdCtriticalDelay32 = 2131296457;

    public static final int lastSharedIdCtriticalGC16 = 2131296418;

    public static final int lastSharedIdCtriticalGC24 = 2131296440;

    public static final int lastSharedIdCtriticalGC32 = 2131296462;

    public static final int last_column = 2131296831;

    public static final int layout = 2131296828;

    public static final int learn_url = 2131297369;

    public static final int left_align = 2131296663;

    public static final int list_item_sort_date_modified;

    public static final int list_item_sort_name;

    public static final int list_item_sort_size;

    public static final int list_item_sort_type;

    public static final int lock = 2131296671;

    public static final int log_in_title = 2131297143;

    public static final int logout = 2131297153;

    public static final int love_it_url = 2131297361;

    public static final int mail_account_is_not_configured = 2131296780;

    public static final int mb_collapse = 2131297142;

    public static final int mb_expand = 2131297141;

    public static final int megabytes;

    public static final int member = 2131297085;

    public static final int memory_card = 2131296516;

    /**
     * menu_ names from menu_multidoc 2131296798 to menu_slide 2131296808 are consecutive.
     * menu_comments (2131296802) is distinct from cer_menu_comments (2131296333) and from comments
     * (2131297150).
     */
    public static final int menu_chart = 2131296806;

    public static final int menu_check_spelling = 2131296799;

    public static final int menu_clipboard = 2131297157;

    public static final int menu_comments = 2131296802;

    /**
     * menu_dlg_ names fill 2131296484 to 2131296508, from menu_dlg_properties to
     * menu_dlg_unfreeze. copy_multiple_selection, cut_multiple_selection and
     * delete_multiple_selection then take 2131296509 to 2131296511.
     */
    public static final int menu_dlg_add_link = 2131296504;

    public static final int menu_dlg_alignment = 2131296502;

    public static final int menu_dlg_cancel_selection = 2131296492;

    public static final int menu_dlg_copy = 2131296486;

    public static final int menu_dlg_cut = 2131296485;

    public static final int menu_dlg_delete_column = 2131296500;

    public static final int menu_dlg_delete_row = 2131296499;

    public static final int menu_dlg_edit_link = 2131296496;

    public static final int menu_dlg_follow_link = 2131296495;

    public static final int menu_dlg_format = 2131296493;

    public static final int menu_dlg_freeze_first_column = 2131296507;

    public static final int menu_dlg_freeze_panes = 2131296505;

    public static final int menu_dlg_freeze_top_row = 2131296506;

    public static final int menu_dlg_go_to_cell = 2131296501;

    public static final int menu_dlg_gotopage = 2131296518;

    public static final int menu_dlg_insert_column = 2131296498;

    public static final int menu_dlg_insert_row = 2131296497;

    public static final int menu_dlg_number_format = 2131296494;

    public static final int menu_dlg_paste = 2131296487;

    public static final int menu_dlg_properties = 2131296484;

    public static final int menu_dlg_rename_sheet = 2131296503;

    public static final int menu_dlg_select_cells = 2131296491;

    public static final int menu_dlg_send = 2131296489;

    public static final int menu_dlg_tts_start = 2131296488;

    public static final int menu_dlg_tts_stop = 2131296490;

    public static final int menu_dlg_unfreeze = 2131296508;

    public static final int menu_header_footer = 2131296800;

    public static final int menu_image = 2131296805;

    /**
     * menu_item_about (2131296989) to menu_item_compress (2131297006) is one unbroken run. One
     * member, menu_item_deselect_file at 2131296994, is a blank final. A second run of menu_item_
     * names starts at menu_item_sort 2131297038 and ends at menu_item_select 2131297046.
     */
    public static final int menu_item_about = 2131296989;

    public static final int menu_item_add_account = 2131296991;

    public static final int menu_item_browse_to = 2131297004;

    public static final int menu_item_check_file = 2131296993;

    public static final int menu_item_clear_recent_docs = 2131297044;

    public static final int menu_item_compress = 2131297006;

    public static final int menu_item_copy_file = 2131296998;

    public static final int menu_item_copy_multiple_files = 2131297041;

    public static final int menu_item_create_folder = 2131296992;

    public static final int menu_item_cut_file = 2131296999;

    public static final int menu_item_cut_multiple_files = 2131297042;

    public static final int menu_item_delete_account = 2131297009;

    public static final int menu_item_delete_file = 2131296996;

    public static final int menu_item_delete_multiple_files = 2131297040;

    public static final int menu_item_deselect_file;

    public static final int menu_item_edit_account = 2131297008;

    public static final int menu_item_file_properties = 2131297002;

    public static final int menu_item_help = 2131296990;

    public static final int menu_item_paste = 2131297039;

    public static final int menu_item_paste_into = 2131296997;

    public static final int menu_item_remove_from_recent_docs = 2131297003;

    public static final int menu_item_rename_file = 2131296995;

    public static final int menu_item_save = 2131297045;

    public static final int menu_item_search = 2131297010;

    public static final int menu_item_select = 2131297046;

    public static final int menu_item_send_file = 2131297001;

    public static final int menu_item_send_multiple_files = 2131297043;

    public static final int menu_item_share_file = 2131297000;

    public static final int menu_item_sign_out = 2131297005;

    public static final int menu_item_sort = 2131297038;

    public static final int menu_multidoc = 2131296798;

    public static final int menu_print = 2131297160;

    public static final int menu_qp_info = 2131296727;

    public static final int menu_qp_insert = 2131296728;

    /**
     * menu_qs_ names run menu_qs_file 2131296701 through menu_qs_freeze 2131296709. Their numeric
     * order (file, format, border_format, row_col, info, borders, cell, charts, freeze) differs
     * from the listing. qs_undo 2131296699 and qs_redo 2131296700 come just before.
     */
    public static final int menu_qs_border_format = 2131296703;

    public static final int menu_qs_borders = 2131296706;

    public static final int menu_qs_cell = 2131296707;

    public static final int menu_qs_charts = 2131296708;

    public static final int menu_qs_file = 2131296701;

    public static final int menu_qs_format = 2131296702;

    public static final int menu_qs_freeze = 2131296709;

    public static final int menu_qs_info = 2131296705;

    public static final int menu_qs_row_col = 2131296704;

    /**
     * menu_qw_file (2131297311) to menu_qw_reflow (2131297318) are consecutive. search
     * (2131297314) and replace (2131297315) sit in the middle of that run.
     */
    public static final int menu_qw_file = 2131297311;

    public static final int menu_qw_format = 2131297312;

    public static final int menu_qw_info = 2131297313;

    public static final int menu_qw_insert = 2131297316;

    public static final int menu_qw_page_view = 2131297317;

    public static final int menu_qw_reflow = 2131297318;

    public static final int menu_qw_tts_start = 2131297322;

    public static final int menu_shape = 2131296804;

    public static final int menu_slide = 2131296808;

    public static final int menu_speak = 2131296803;

    public static final int menu_table = 2131296807;

    public static final int menu_track_changes = 2131296801;

    public static final int merge_cells = 2131296818;

    public static final int moving_slide = 2131296725;

    public static final int multi_document_switcher = 2131296472;

    public static final int multi_document_viewer = 2131296473;

    public static final int need_help_url = 2131297362;

    public static final int negative_numbers = 2131296688;

    public static final int new_archive = 2131297126;

    public static final int new_doc = 2131296733;

    /**
     * new_document (2131296545) heads the document variants. The year-suffixed names are not in
     * suffix order: new_document_2007 2131296546, new_document_2003 2131296547, new_document_2010
     * 2131296548. The spreadsheet and presentation sets repeat that 2007, 2003, 2010 order at
     * 2131296550 and 2131296553.
     */
    public static final int new_document = 2131296545;

    public static final int new_document_2003 = 2131296547;

    public static final int new_document_2007 = 2131296546;

    public static final int new_document_2010 = 2131296548;

    public static final int new_document_txt = 2131296549;

    public static final int new_folder = 2131296639;

    public static final int new_ppt = 2131296734;

    public static final int new_presentation_2003 = 2131296554;

    public static final int new_presentation_2007 = 2131296553;

    public static final int new_presentation_2010 = 2131296555;

    public static final int new_sheet_name = 2131296737;

    public static final int new_spreadsheet_2003 = 2131296551;

    public static final int new_spreadsheet_2007 = 2131296550;

    public static final int new_spreadsheet_2010 = 2131296552;

    public static final int new_xls = 2131296732;

    public static final int news_url = 2131297367;

    public static final int nightmode_menu_title = 2131296782;

    public static final int no_color = 2131296658;

    public static final int no_documents_found = 2131297140;

    public static final int no_favorite_docs = 2131296839;

    public static final int no_fill = 2131296659;

    public static final int no_updates = 2131296633;

    public static final int non_utf_txt_warning = 2131296580;

    public static final int not_available = 2131296530;

    public static final int not_enough_memory = 2131296582;

    public static final int number_format = 2131296681;

    public static final int number_format_str = 2131296690;

    public static final int one_of_files_is_readonly_cannot_be_moved = 2131296536;

    public static final int options = 2131296830;

    public static final int out_of_memory = 2131296481;

    public static final int palette = 2131296823;

    public static final int password = 2131297086;

    public static final int percentage_format_str = 2131296695;

    public static final int pick_color = 2131296730;

    public static final int pick_color_highlight = 2131296731;

    public static final int please_save_document_before_sending = 2131296558;

    public static final int please_wait = 2131296677;

    /**
     * preinitscreens16 (2131296405) is the fourth member of the 16-suffixed group, after
     * freemem16, totalmem16 and extmem16. Adding 22 and 44 gives its 24 and 32 siblings,
     * 2131296427 and 2131296449.
     */
    public static final int preinitscreens16 = 2131296405;

    public static final int preinitscreens24 = 2131296427;

    public static final int preinitscreens32 = 2131296449;

    public static final int presentation_has_no_displayable_slides = 2131296581;

    public static final int preview = 2131296682;

    public static final int print_writing_temp_file = 2131297159;

    public static final int privacy_policy_url = 2131297372;

    public static final int progress_create_account;

    public static final int progress_create_folder = 2131297084;

    public static final int progress_deleting_format;

    /**
     * progress_dlg_paste_copy_title (2131296539), progress_dlg_paste_cut_title (2131296540),
     * progress_dlg_save_file_title (2131296541) and progress_dlg_autosave_file_title (2131296542)
     * are consecutive. undo 2131296543 and redo 2131296544 follow. progress_dlg_restore_file_title
     * is separate at 2131296864.
     */
    public static final int progress_dlg_autosave_file_title = 2131296542;

    public static final int progress_dlg_paste_copy_title = 2131296539;

    public static final int progress_dlg_paste_cut_title = 2131296540;

    public static final int progress_dlg_restore_file_title = 2131296864;

    public static final int progress_dlg_save_file_title = 2131296541;

    public static final int progress_finding_parent;

    public static final int progress_format;

    public static final int progress_format_indeterminate;

    public static final int progress_message_save_getting_file_info;

    public static final int progress_rename = 2131297065;

    public static final int qo_replace_hint = 2131296770;

    public static final int qo_search_hint = 2131296769;

    public static final int qs_cannot_insert_delete_column = 2131296569;

    public static final int qs_edit_link_dlg_enter_correct_link = 2131296522;

    /**
     * qs_function_ description names run from qs_function_abs_desc 2131297171 to
     * qs_function_year_desc 2131297310. Numeric order follows the function names' alphabetical
     * order, with exceptions traced at the atan and log entries.
     */
    public static final int qs_function_abs_desc = 2131297171;

    public static final int qs_function_acos_desc = 2131297172;

    public static final int qs_function_acosh_desc = 2131297173;

    public static final int qs_function_address_desc = 2131297174;

    public static final int qs_function_and_desc = 2131297175;

    public static final int qs_function_asin_desc = 2131297176;

    public static final int qs_function_asinh_desc = 2131297177;

    /**
     * qs_function_atan2_desc is listed before qs_function_atan_desc because the digit sorts before
     * the underscore. The values go the other way: atan 2131297178, atan2 2131297179.
     */
    public static final int qs_function_atan2_desc = 2131297179;

    public static final int qs_function_atan_desc = 2131297178;

    public static final int qs_function_atanh_desc = 2131297180;

    public static final int qs_function_avedev_desc = 2131297181;

    public static final int qs_function_average_desc = 2131297182;

    /**
     * The qs_function_category_ suffixes shown run 2 through 9, taking 2131297163 to 2131297170.
     * The first description, qs_function_abs_desc, follows at 2131297171.
     */
    public static final int qs_function_category_2 = 2131297163;

    public static final int qs_function_category_3 = 2131297164;

    public static final int qs_function_category_4 = 2131297165;

    public static final int qs_function_category_5 = 2131297166;

    public static final int qs_function_category_6 = 2131297167;

    public static final int qs_function_category_7 = 2131297168;

    public static final int qs_function_category_8 = 2131297169;

    public static final int qs_function_category_9 = 2131297170;

    public static final int qs_function_ceiling_desc = 2131297183;

    public static final int qs_function_char_desc = 2131297184;

    public static final int qs_function_choose_desc = 2131297185;

    public static final int qs_function_code_desc = 2131297186;

    public static final int qs_function_column_desc = 2131297187;

    public static final int qs_function_columns_desc = 2131297188;

    public static final int qs_function_combin_desc = 2131297189;

    public static final int qs_function_concatenate_desc = 2131297190;

    public static final int qs_function_cos_desc = 2131297191;

    public static final int qs_function_cosh_desc = 2131297192;

    public static final int qs_function_count_desc = 2131297193;

    public static final int qs_function_counta_desc = 2131297194;

    public static final int qs_function_countblank_desc = 2131297195;

    public static final int qs_function_countif_desc = 2131297196;

    public static final int qs_function_date_desc = 2131297197;

    public static final int qs_function_datevalue_desc = 2131297198;

    public static final int qs_function_day_desc = 2131297199;

    public static final int qs_function_days360_desc = 2131297200;

    public static final int qs_function_degrees_desc = 2131297201;

    public static final int qs_function_devsq_desc = 2131297202;

    public static final int qs_function_dollar_desc = 2131297203;

    public static final int qs_function_error_type_desc = 2131297204;

    public static final int qs_function_even_desc = 2131297205;

    public static final int qs_function_exact_desc = 2131297206;

    public static final int qs_function_exp_desc = 2131297207;

    public static final int qs_function_fact_desc = 2131297208;

    public static final int qs_function_false_desc = 2131297209;

    public static final int qs_function_find_desc = 2131297210;

    public static final int qs_function_floor_desc = 2131297211;

    public static final int qs_function_fv_desc = 2131297212;

    public static final int qs_function_hlookup_desc = 2131297213;

    public static final int qs_function_hour_desc = 2131297214;

    public static final int qs_function_if_desc = 2131297215;

    public static final int qs_function_index_desc = 2131297216;

    public static final int qs_function_int_desc = 2131297217;

    public static final int qs_function_ipmt_desc = 2131297218;

    public static final int qs_function_isblank_desc = 2131297219;

    public static final int qs_function_iserr_desc = 2131297220;

    public static final int qs_function_iserror_desc = 2131297221;

    public static final int qs_function_islogical_desc = 2131297222;

    public static final int qs_function_isna_desc = 2131297223;

    public static final int qs_function_isnontext_desc = 2131297224;

    public static final int qs_function_isnumber_desc = 2131297225;

    public static final int qs_function_isref_desc = 2131297226;

    public static final int qs_function_istext_desc = 2131297227;

    public static final int qs_function_kurt_desc = 2131297228;

    public static final int qs_function_large_desc = 2131297229;

    public static final int qs_function_left_desc = 2131297230;

    public static final int qs_function_len_desc = 2131297231;

    public static final int qs_function_ln_desc = 2131297232;

    /**
     * As with atan, qs_function_log10_desc (2131297234) is listed before qs_function_log_desc
     * (2131297233) but holds the higher value.
     */
    public static final int qs_function_log10_desc = 2131297234;

    public static final int qs_function_log_desc = 2131297233;

    public static final int qs_function_lookup_desc = 2131297235;

    public static final int qs_function_lower_desc = 2131297236;

    public static final int qs_function_match_desc = 2131297237;

    public static final int qs_function_max_desc = 2131297238;

    public static final int qs_function_maxa_desc = 2131297239;

    public static final int qs_function_median_desc = 2131297240;

    public static final int qs_function_mid_desc = 2131297241;

    public static final int qs_function_min_desc = 2131297242;

    public static final int qs_function_mina_desc = 2131297243;

    public static final int qs_function_minute_desc = 2131297244;

    public static final int qs_function_mod_desc = 2131297245;

    public static final int qs_function_mode_desc = 2131297246;

    public static final int qs_function_month_desc = 2131297247;

    public static final int qs_function_n_desc = 2131297248;

    public static final int qs_function_not_desc = 2131297249;

    public static final int qs_function_now_desc = 2131297250;

    public static final int qs_function_nper_desc = 2131297251;

    public static final int qs_function_npv_desc = 2131297252;

    public static final int qs_function_odd_desc = 2131297253;

    public static final int qs_function_offset_desc = 2131297254;

    public static final int qs_function_or_desc = 2131297255;

    public static final int qs_function_pi_desc = 2131297256;

    public static final int qs_function_pmt_desc = 2131297257;

    public static final int qs_function_power_desc = 2131297258;

    public static final int qs_function_product_desc = 2131297259;

    public static final int qs_function_proper_desc = 2131297260;

    public static final int qs_function_pv_desc = 2131297261;

    public static final int qs_function_radians_desc = 2131297262;

    public static final int qs_function_rand_desc = 2131297263;

    public static final int qs_function_register_id_desc = 2131297264;

    public static final int qs_function_replace_desc = 2131297265;

    public static final int qs_function_rept_desc = 2131297266;

    public static final int qs_function_right_desc = 2131297267;

    public static final int qs_function_round_desc = 2131297268;

    public static final int qs_function_rounddown_desc = 2131297269;

    public static final int qs_function_roundup_desc = 2131297270;

    public static final int qs_function_row_desc = 2131297271;

    public static final int qs_function_rows_desc = 2131297272;

    public static final int qs_function_second_desc = 2131297273;

    public static final int qs_function_sign_desc = 2131297274;

    public static final int qs_function_sin_desc = 2131297275;

    public static final int qs_function_sinh_desc = 2131297276;

    public static final int qs_function_skew_desc = 2131297277;

    public static final int qs_function_sln_desc = 2131297278;

    public static final int qs_function_small_desc = 2131297279;

    public static final int qs_function_sqrt_desc = 2131297280;

    public static final int qs_function_stdev_desc = 2131297281;

    public static final int qs_function_stdeva_desc = 2131297282;

    public static final int qs_function_stdevp_desc = 2131297283;

    public static final int qs_function_stdevpa_desc = 2131297284;

    public static final int qs_function_substitute_desc = 2131297285;

    public static final int qs_function_sum_desc = 2131297286;

    public static final int qs_function_sumproduct_desc = 2131297287;

    public static final int qs_function_sumx2my2_desc = 2131297288;

    public static final int qs_function_sumx2py2_desc = 2131297289;

    public static final int qs_function_sumxmy2_desc = 2131297290;

    public static final int qs_function_syd_desc = 2131297291;

    public static final int qs_function_t_desc = 2131297292;

    public static final int qs_function_tan_desc = 2131297293;

    public static final int qs_function_tanh_desc = 2131297294;

    public static final int qs_function_time_desc = 2131297295;

    public static final int qs_function_timevalue_desc = 2131297296;

    public static final int qs_function_today_desc = 2131297297;

    public static final int qs_function_trim_desc = 2131297298;

    public static final int qs_function_true_desc = 2131297299;

    public static final int qs_function_trunc_desc = 2131297300;

    public static final int qs_function_type_desc = 2131297301;

    public static final int qs_function_upper_desc = 2131297302;

    public static final int qs_function_value_desc = 2131297303;

    public static final int qs_function_var_desc = 2131297304;

    public static final int qs_function_vara_desc = 2131297305;

    public static final int qs_function_varp_desc = 2131297306;

    public static final int qs_function_varpa_desc = 2131297307;

    public static final int qs_function_vlookup_desc = 2131297308;

    public static final int qs_function_weekday_desc = 2131297309;

    public static final int qs_function_year_desc = 2131297310;

    /**
     * qs_goto_cell_dlg_enter_cell_address (2131296520) and
     * qs_goto_cell_dlg_enter_correct_cell_address (2131296521) follow menu_dlg_gotopage 2131296518
     * and gotopage_dlg_enter_page_number 2131296519. qs_edit_link_dlg_enter_correct_link is next
     * at 2131296522.
     */
    public static final int qs_goto_cell_dlg_enter_cell_address = 2131296520;

    public static final int qs_goto_cell_dlg_enter_correct_cell_address = 2131296521;

    /**
     * qs_undo (2131296699) and qs_redo (2131296700) are distinct from undo (2131296543) and redo
     * (2131296544). The qs_ pair is adjacent to menu_qs_file at 2131296701.
     */
    public static final int qs_redo = 2131296700;

    public static final int qs_undo = 2131296699;

    public static final int lormelio_url = 2131297365;

    public static final int qw_choose_format = 2131296879;

    public static final int qw_dictionary = 2131296877;

    public static final int qw_toast_replaced = 2131297324;

    public static final int qw_toast_select_img = 2131297323;

    public static final int qw_toast_unable_to_paste_image = 2131297325;

    public static final int recalculation_OOM = 2131296561;

    public static final int recalculation_string = 2131296560;

    public static final int recent_documents = 2131296517;

    public static final int redo = 2131296544;

    public static final int registration_url = 2131297357;

    public static final int reject = 2131296868;

    public static final int reject_all = 2131296870;

    public static final int remove_slide = 2131296717;

    public static final int replace = 2131297315;

    public static final int replace_content_cell = 2131296567;

    public static final int resize = 2131296667;

    public static final int resize_image = 2131296668;

    public static final int restore_dlg_title = 2131296862;

    public static final int restore_failed_message = 2131296865;

    public static final int restoring = 2131296866;

    public static final int right_align = 2131296662;

    public static final int rows = 2131296826;

    /**
     * same_directory_file_cannot_be_moved (2131296537) and same_directory_dir_cannot_be_moved
     * (2131296538) are adjacent. They close a run from error_copy_file_dlg_title 2131296532, a
     * blank final, through one_of_files_is_readonly_cannot_be_moved 2131296536.
     */
    public static final int same_directory_dir_cannot_be_moved = 2131296538;

    public static final int same_directory_file_cannot_be_moved = 2131296537;

    public static final int save = 2131296672;

    public static final int save_as = 2131296673;

    public static final int save_not_enough_memory = 2131296528;

    public static final int saving = 2131296527;

    public static final int scientific_format_str = 2131296696;

    public static final int sdcard_not_available = 2131296512;

    public static final int search = 2131297314;

    public static final int search_activity_empty_message = 2131297109;

    public static final int search_hint = 2131297108;

    public static final int search_label = 2131297107;

    public static final int shape_color = 2131296666;

    public static final int share_settings = 2131297144;

    public static final int share_settings_title = 2131297154;

    public static final int sheet_type_not_supported = 2131296557;

    public static final int signin_activity_title = 2131296985;

    /**
     * size_GB is listed before size_KB and size_MB, but the values rise with the unit: size_KB
     * 2131296513, size_MB 2131296514, size_GB 2131296515. sdcard_not_available (2131296512) and
     * memory_card (2131296516) bracket them.
     */
    public static final int size_GB = 2131296515;

    public static final int size_KB = 2131296513;

    public static final int size_MB = 2131296514;

    /**
     * The slideshow names are consecutive as start_slideshow 2131296710, stop_slideshow
     * 2131296711, slideshow_paused 2131296712, slideshow_resumed 2131296713, slideshow_ended
     * 2131296714.
     */
    public static final int slideshow_ended = 2131296714;

    public static final int slideshow_paused = 2131296712;

    public static final int slideshow_resumed = 2131296713;

    public static final int sm_tbox_tab_shape = 2131296813;

    /**
     * spell_check_ names run from spell_check_prev 2131296841 to spell_check_select_dict
     * 2131296853. spell_check_dict_info is the exception at 2131296863, between ignore
     * (2131296861) and progress_dlg_restore_file_title (2131296864).
     */
    public static final int spell_check_add = 2131296843;

    public static final int spell_check_dict_builtin = 2131296852;

    public static final int spell_check_dict_english = 2131296846;

    public static final int spell_check_dict_french = 2131296847;

    public static final int spell_check_dict_german = 2131296848;

    public static final int spell_check_dict_info = 2131296863;

    public static final int spell_check_dict_italian = 2131296849;

    public static final int spell_check_dict_spanish = 2131296850;

    public static final int spell_check_ignore = 2131296844;

    public static final int spell_check_next = 2131296842;

    public static final int spell_check_no_misspellings = 2131296851;

    public static final int spell_check_no_suggestions = 2131296845;

    public static final int spell_check_prev = 2131296841;

    public static final int spell_check_select_dict = 2131296853;

    public static final int split_cells = 2131296832;

    public static final int start_slideshow = 2131296710;

    public static final int start_speak = 2131296738;

    public static final int stop_slideshow = 2131296711;

    public static final int stop_speak = 2131296739;

    public static final int strikethrough = 2131296648;

    public static final int styles = 2131296827;

    public static final int subscript = 2131296649;

    public static final int superscript = 2131296650;

    public static final int support_url = 2131297370;

    public static final int tab_sheet_name = 2131296795;

    /**
     * tbl_ names fill 2131297326 to 2131297346, from tbl_no_items_in_this_folder to
     * tbl_qw_toolbox_line_spacing. text_search_results continues at 2131297347.
     * tbl_toolbox_palette (2131296875) and tbl_toolbox_recent (2131296876) lie outside that run.
     */
    public static final int tbl_browsing_to_file = 2131297327;

    public static final int tbl_could_not_send_file = 2131297330;

    public static final int tbl_last_opened = 2131297331;

    public static final int tbl_no_items_in_this_folder = 2131297326;

    public static final int tbl_preparing_file_to_send = 2131297328;

    public static final int tbl_preparing_files = 2131297329;

    public static final int tbl_qw_toolbox_back = 2131297342;

    public static final int tbl_qw_toolbox_bulleted = 2131297343;

    public static final int tbl_qw_toolbox_drag_text_to_align = 2131297340;

    public static final int tbl_qw_toolbox_line_spacing = 2131297346;

    public static final int tbl_qw_toolbox_none = 2131297341;

    public static final int tbl_qw_toolbox_numbered = 2131297344;

    public static final int tbl_qw_toolbox_outline_numbered = 2131297345;

    public static final int tbl_toolbox_align = 2131297334;

    public static final int tbl_toolbox_color = 2131297333;

    public static final int tbl_toolbox_drag_text_to_align = 2131297339;

    public static final int tbl_toolbox_font = 2131297332;

    public static final int tbl_toolbox_highlight = 2131297337;

    public static final int tbl_toolbox_more = 2131297336;

    public static final int tbl_toolbox_palette = 2131296875;

    public static final int tbl_toolbox_paragraph = 2131297335;

    public static final int tbl_toolbox_recent = 2131296876;

    public static final int tbl_toolbox_text = 2131297338;

    public static final int text_app_copyright_mx_connect = 2131297088;

    public static final int text_application_pdf = 2131297104;

    public static final int text_application_rtf = 2131297103;

    public static final int text_application_vnd_ms_excel = 2131297093;

    public static final int text_application_vnd_ms_powerpoint = 2131297096;

    public static final int text_application_vnd_ms_word = 2131297094;

    /**
     * text_application_vnd_oasis_opendocument_spreadsheet (2131297100) and
     * text_application_x_vnd_oasis_opendocument_spreadsheet (2131297095) differ only by the x_
     * part of the name and hold different values.
     */
    public static final int text_application_vnd_oasis_opendocument_spreadsheet = 2131297100;

    public static final int text_application_vnd_oasis_opendocument_text = 2131297091;

    public static final int text_application_vnd_sun_xml_writer = 2131297092;

    public static final int text_application_x_vnd_oasis_opendocument_spreadsheet = 2131297095;

    public static final int text_audio_mpeg = 2131297105;

    public static final int text_file_list_directory_empty;

    public static final int text_format_str = 2131296697;

    public static final int text_image_gif = 2131297101;

    public static final int text_image_jpeg = 2131297098;

    public static final int text_image_png = 2131297097;

    /**
     * The storage names alternate between static and inline assignment: text_sd_card 2131297014
     * (blank), text_internal_storage 2131297015, text_recent_docs 2131297016 (blank),
     * text_usb_storage 2131297017. The itemized forms follow in sd, internal, usb order from
     * 2131297018 to 2131297020.
     */
    public static final int text_internal_storage = 2131297015;

    public static final int text_internal_storage_itemized = 2131297019;

    public static final int text_loading;

    public static final int text_recent_docs;

    public static final int text_save_in = 2131297118;

    public static final int text_sd_card;

    public static final int text_sd_card_itemized = 2131297018;

    public static final int text_search_results = 2131297347;

    public static final int text_search_status_done;

    public static final int text_search_status_in_progress;

    public static final int text_search_status_no_matches;

    public static final int text_search_status_not_supported;

    public static final int text_search_status_searching;

    public static final int text_search_view_all = 2131297115;

    public static final int text_text_html = 2131297102;

    public static final int text_text_plain = 2131297099;

    public static final int text_usb_storage = 2131297017;

    public static final int text_usb_storage_itemized = 2131297020;

    public static final int text_video_mpeg = 2131297106;

    public static final int text_website_info = 2131297089;

    public static final int text_website_url = 2131297090;

    public static final int the_destination_folder_is_a_subfolder = 2131296533;

    /**
     * timeCriticalDelay16 (2131296414) is the last Delay name and timeCriticalGC16 (2131296419)
     * the last GC name in the 16 group. The four div names take the group's final values,
     * 2131296420 to 2131296423.
     */
    public static final int timeCriticalDelay16 = 2131296414;

    public static final int timeCriticalDelay24 = 2131296436;

    public static final int timeCriticalDelay32 = 2131296458;

    public static final int timeCriticalGC16 = 2131296419;

    public static final int timeCriticalGC24 = 2131296441;

    public static final int timeCriticalGC32 = 2131296463;

    public static final int time_format_str = 2131296694;

    public static final int title_and_2_column_text = 2131296721;

    public static final int title_and_text = 2131296720;

    public static final int title_slide = 2131296719;

    /**
     * The clipboard toasts are blank and consecutive: toast_copied_x_files_format 2131297074,
     * toast_cut_x_files_format 2131297075, toast_file_copied 2131297076, toast_file_cut
     * 2131297077. The copy/move progress formats follow from 2131297078.
     */
    public static final int toast_copied_x_files_format;

    public static final int toast_cut_x_files_format;

    public static final int toast_file_copied;

    public static final int toast_file_cut;

    public static final int totalMemoryCtriticalDelay16 = 2131296410;

    public static final int totalMemoryCtriticalDelay24 = 2131296432;

    public static final int totalMemoryCtriticalDelay32 = 2131296454;

    public static final int totalMemoryCtriticalGC16 = 2131296415;

    public static final int totalMemoryCtriticalGC24 = 2131296437;

    public static final int totalMemoryCtriticalGC32 = 2131296459;

    public static final int totalmem16 = 2131296403;

    public static final int totalmem24 = 2131296425;

    public static final int totalmem32 = 2131296447;

    /**
     * tts_settings (2131296740), tts_market_title (2131296741), tts_market (2131296742),
     * tts_market_unavailable (2131296743) and tts_document_lang (2131296744) come first. The
     * languages follow from tts_english 2131296745 to tts_spanish 2131296749. start_speak
     * (2131296738) and stop_speak (2131296739) sit just before.
     */
    public static final int tts_document_lang = 2131296744;

    public static final int tts_english = 2131296745;

    public static final int tts_french = 2131296746;

    public static final int tts_german = 2131296747;

    public static final int tts_italian = 2131296748;

    public static final int tts_market = 2131296742;

    public static final int tts_market_title = 2131296741;

    public static final int tts_market_unavailable = 2131296743;

    public static final int tts_settings = 2131296740;

    public static final int tts_spanish = 2131296749;

    public static final int unable_render_graphics_warning = 2131296565;

    public static final int underline = 2131296647;

    public static final int undo = 2131296543;

    public static final int unhide_columns = 2131296817;

    public static final int unhide_rows = 2131296815;

    public static final int unknown_size;

    public static final int unmerge_cells = 2131296819;

    public static final int update_checking = 2131296637;

    public static final int update_text = 2131296628;

    public static final int upgraded_accounts = 2131296812;

    /**
     * upload (2131297149) comes before uploading (2131297155) and uploading1 (2131297156). Between
     * them are comments, enter_any_comments, get_notified, logout and share_settings_title,
     * 2131297150 to 2131297154.
     */
    public static final int upload = 2131297149;

    public static final int uploading = 2131297155;

    public static final int uploading1 = 2131297156;

    public static final int use_1000_separator = 2131296687;

    public static final int user_feedback = 2131297366;

    public static final int view_file = 2131297146;

    public static final int view_files = 2131297145;

    public static final int width = 2131296669;

    public static final int wrap_text = 2131296665;

    /**
     * x_of_y_complete (2131296534) sits between the_destination_folder_is_a_subfolder (2131296533)
     * and cannot_delete_files_as_one_is_readonly (2131296535).
     */
    public static final int x_of_y_complete = 2131296534;

    static {
        // Each line gives one blank final its only value. Java requires every blank static final
        // to be assigned exactly once before class initialization ends, so dropping a line or
        // assigning a field twice stops compilation. The block runs once, top to bottom, the first
        // time any blank final is read. Inline-valued fields are copied into every class that
        // reads them, so changing one means recompiling those readers. Values set here are read at
        // run time instead.
        activity_title_save_as = 2131297116;
        button_create = 2131297121;
        button_overwrite = 2131296988;
        button_rename_add = 2131297073;
        button_rename_dont_add = 2131297072;
        button_rename_keep_old_format = 2131297067;
        button_rename_remove = 2131297070;
        button_rename_use_new_format = 2131297068;
        button_retry = 2131296986;
        button_skip = 2131296987;
        // bytes receives 2131297032 here; gigabytes, megabytes and kilobytes, set further down,
        // take the three values just below it.
        bytes = 2131297032;
        dlg_adding_file_to_archive_format = 2131297122;
        dlg_archive_creation_failed_description = 2131297124;
        dlg_confirm_delete_account = 2131297013;
        dlg_copying_file_format = 2131297078;
        dlg_create_gdocs_account_confirmation_continue = 2131297028;
        dlg_create_gdocs_account_confirmation_title = 2131297027;
        dlg_deleting_multiple_files_format = 2131297058;
        dlg_deleting_single_file_format = 2131297057;
        dlg_moving_file_format = 2131297079;
        dlg_rename_added_extension_format = 2131297071;
        dlg_rename_changed_extension_format = 2131297066;
        dlg_rename_removed_extension_format = 2131297069;
        dlg_saving_file_format = 2131297080;
        dlg_title_create_archive = 2131297120;
        dlg_title_deleting_format = 2131297059;
        // dlg_title_generic_error (2131296354) and dlg_title_warning (2131296355) come directly
        // before the error range, which starts at error_could_not_connect 2131296356 on the next
        // assignment group.
        dlg_title_generic_error = 2131296354;
        dlg_title_opening_file_format = 2131297055;
        dlg_title_opening_files = 2131297056;
        dlg_title_sort = 2131297048;
        dlg_title_warning = 2131296355;
        document_cannot_be_opened = 2131296480;
        // The error assignments are not in numeric order. For example,
        // error_account_already_exists gets 2131296361 while the following
        // error_action_not_supported gets 2131296375, so reading down this block does not walk the
        // values in sequence.
        error_account_already_exists = 2131296361;
        error_action_not_supported = 2131296375;
        error_api_failure = 2131296376;
        error_can_not_copy_due_restriction_format = 2131296393;
        error_can_not_copy_due_server_error = 2131296390;
        error_can_not_copy_due_size_restriction_format = 2131296395;
        error_can_not_move_due_restriction_format = 2131296394;
        error_can_not_move_due_size_restriction_format = 2131296396;
        error_can_not_share_due_restriction = 2131296391;
        error_cannot_read_zip = 2131296385;
        error_copy_file_dlg_title = 2131296532;
        error_could_not_connect = 2131296356;
        error_could_not_copy_move_folder_into_itself = 2131296381;
        error_could_not_create_archive_format = 2131296386;
        error_could_not_create_file_format = 2131296362;
        error_could_not_create_folder_format = 2131296383;
        error_could_not_delete_due_restriction_format = 2131296392;
        error_could_not_delete_format = 2131296363;
        error_could_not_find_file_format = 2131296377;
        error_could_not_find_parent = 2131296384;
        error_could_not_open_file = 2131296366;
        error_create_archive_could_not_create_archive = 2131297123;
        error_destination_directory_not_writable = 2131296367;
        error_file_already_exists_format = 2131296365;
        error_file_or_folder_not_found = 2131296373;
        error_folder_not_found = 2131296358;
        error_generic_document_name = 2131296378;
        error_invalid_name = 2131296372;
        error_login_failure = 2131296357;
        error_mx_call_requires_token = 2131296389;
        error_name_contains_invalid_character = 2131296371;
        error_no_application_found = 2131296360;
        error_no_disk_space = 2131296370;
        error_no_preview_available = 2131296388;
        error_no_services_available = 2131296387;
        error_paste_could_not_paste = 2131296379;
        error_rename_failed = 2131296368;
        error_save_could_not_save = 2131296380;
        error_sd_card_removed_while_browsing = 2131296359;
        error_unsupported_action = 2131296374;
        error_unsupported_type = 2131296369;
        gigabytes = 2131297029;
        // help_url gets 2131297364, one above QO_HELP_URL's neighbour QO_FEEDBACK_URL (2131297363)
        // and distinct from QO_HELP_URL itself (2131297355).
        help_url = 2131297364;
        hint_rename_file_name = 2131297063;
        kilobytes = 2131297031;
        label_property_dialog_last_modified = 2131297034;
        label_property_dialog_size = 2131297036;
        // The sort choices follow dlg_title_sort (2131297048) in the order name 2131297049, type
        // 2131297050, size 2131297051, date_modified 2131297052. That order differs from the
        // alphabetical order of the assignment lines.
        list_item_sort_date_modified = 2131297052;
        list_item_sort_name = 2131297049;
        list_item_sort_size = 2131297051;
        list_item_sort_type = 2131297050;
        megabytes = 2131297030;
        menu_item_deselect_file = 2131296994;
        progress_create_account = 2131297119;
        progress_deleting_format = 2131297060;
        progress_finding_parent = 2131297012;
        // progress_format (2131297053) and progress_format_indeterminate (2131297054) sit directly
        // after the last sort choice and before dlg_title_opening_file_format (2131297055).
        progress_format = 2131297053;
        progress_format_indeterminate = 2131297054;
        progress_message_save_getting_file_info = 2131297047;
        text_file_list_directory_empty = 2131297011;
        text_loading = 2131296789;
        text_recent_docs = 2131297016;
        text_sd_card = 2131297014;
        // The search status values run searching 2131297110, in_progress 2131297111, done
        // 2131297112, no_matches 2131297113, not_supported 2131297114. The inline
        // text_search_view_all (2131297115) comes next, and search_label, search_hint and
        // search_activity_empty_message (2131297107 to 2131297109) come just before.
        text_search_status_done = 2131297112;
        text_search_status_in_progress = 2131297111;
        text_search_status_no_matches = 2131297113;
        text_search_status_not_supported = 2131297114;
        text_search_status_searching = 2131297110;
        // toast_copied_x_files_format is the first of the four clipboard toasts, all assigned in
        // this block in numeric order, 2131297074 to 2131297077.
        toast_copied_x_files_format = 2131297074;
        toast_cut_x_files_format = 2131297075;
        toast_file_copied = 2131297076;
        toast_file_cut = 2131297077;
        // unknown_size gets 2131297033, one above bytes (2131297032), so the unit names and the
        // unknown-size text form one five-value run starting at gigabytes.
        unknown_size = 2131297033;
    }
}
