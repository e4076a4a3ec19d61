package com.qo.android;

/**
 * Integer IDs for drawable resources, one per name. Android's Resources looks each value up in the
 * resource table packaged with the app, so each value must match the entry for its name in that
 * table. A number with no entry there makes getDrawable throw Resources.NotFoundException rather
 * than return null. The fields are static final ints with constant initializers, so Java copies
 * their values into every class that reads them. A changed value here is only seen by callers
 * after they are recompiled too.
 */
public final class R$drawable {
    /**
     * Android resource IDs have the form 0xPPTTEEEE. Here 0x7f020183 is package 0x7f, type 0x02
     * and entry 0x0183 (387). Every constant in this class shares the high half 0x7f02; only the
     * low 16 bits tell them apart. None of them is 0, which Android treats as "no resource".
     */
    public static final int ged_actionbar_coverflow_view_icon_enabled=0x7f020183;
    public static final int ged_actionbar_cut_icon=0x7f020184;
    public static final int ged_actionbar_cut_icon_disabled=0x7f020185;
    /**
     * A base name such as ged_actionbar_cut_icon is followed by its _disabled and _enabled names,
     * and their IDs are the next two numbers. Not every base has both variants, and some variants
     * have no base name at all, so no code should derive one ID from another by adding an offset.
     */
    public static final int ged_actionbar_cut_icon_enabled=0x7f020186;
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
    public static final int ged_actionbar_dictionary_icon_disabled=0x7f02019d;
    public static final int ged_actionbar_dictionary_icon_enabled=0x7f02019e;
    /**
     * Names here are not all of the form base, _disabled, _enabled. This one ends in _selector and
     * has no plain _icon name. Look names up as they stand rather than building them from a
     * pattern.
     */
    public static final int ged_actionbar_dictionary_selector=0x7f02019f;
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
    public static final int ged_actionbar_file=0x7f0201b2;
    public static final int ged_actionbar_file_menu_icon=0x7f0201b3;
    public static final int ged_actionbar_file_menu_icon_disabled=0x7f0201b4;
    public static final int ged_actionbar_file_menu_icon_enabled=0x7f0201b5;
    public static final int ged_actionbar_format_icon=0x7f0201b6;
    public static final int ged_actionbar_format_icon_disabled=0x7f0201b7;
    public static final int ged_actionbar_format_icon_enabled=0x7f0201b8;
    public static final int ged_actionbar_freeze_first_column_icon_disabled=0x7f0201b9;
    public static final int ged_actionbar_freeze_first_column_icon_enabled=0x7f0201ba;
    public static final int ged_actionbar_freeze_first_row_icon_disabled=0x7f0201bb;
    public static final int ged_actionbar_freeze_first_row_icon_enabled=0x7f0201bc;
    public static final int ged_actionbar_freeze_panes_icon_disabled=0x7f0201bd;
    public static final int ged_actionbar_freeze_panes_icon_enabled=0x7f0201be;
    public static final int ged_actionbar_go_to_cell_icon=0x7f0201bf;
    public static final int ged_actionbar_go_to_cell_icon_disabled=0x7f0201c0;
    public static final int ged_actionbar_go_to_cell_icon_enabled=0x7f0201c1;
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
    public static final int ged_actionbar_icon_save=0x7f0201ce;
    public static final int ged_actionbar_icon_save_disabled=0x7f0201cf;
    public static final int ged_actionbar_icon_save_enabled=0x7f0201d0;
    public static final int ged_actionbar_icon_saveas=0x7f0201d1;
    public static final int ged_actionbar_icon_saveas_disabled=0x7f0201d2;
    public static final int ged_actionbar_icon_saveas_enabled=0x7f0201d3;
    public static final int ged_actionbar_icon_separator=0x7f0201d4;
    public static final int ged_actionbar_info_icon_disabled=0x7f0201d5;
    public static final int ged_actionbar_info_icon_enabled=0x7f0201d6;
    public static final int ged_actionbar_insert_image_from_camera_icon=0x7f0201d7;
    public static final int ged_actionbar_insert_image_from_camera_icon_disabled=0x7f0201d8;
    public static final int ged_actionbar_insert_image_from_camera_icon_enabled=0x7f0201d9;
    public static final int ged_actionbar_insert_image_from_gallery_icon=0x7f0201da;
    public static final int ged_actionbar_insert_image_from_gallery_icon_disabled=0x7f0201db;
    public static final int ged_actionbar_insert_image_from_gallery_icon_enabled=0x7f0201dc;
    public static final int ged_actionbar_insert_image_icon=0x7f0201dd;
    public static final int ged_actionbar_insert_image_icon_disabled=0x7f0201de;
    public static final int ged_actionbar_insert_image_icon_enabled=0x7f0201df;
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
     * The plain name ged_actionbar_more_icon comes after ged_actionbar_more_disabled and
     * ged_actionbar_more_enabled here, because the IDs follow full-name order and "_d" and "_e"
     * sort before "_i". The base ID is therefore not always the lowest of its group.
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
    public static final int ged_actionbar_next_icon_disabled=0x7f020205;
    public static final int ged_actionbar_next_icon_enabled=0x7f020206;
    public static final int ged_actionbar_next_selector=0x7f020207;
    public static final int ged_actionbar_night_mode_icon=0x7f020208;
    public static final int ged_actionbar_night_mode_icon_disabled=0x7f020209;
    public static final int ged_actionbar_night_mode_icon_enabled=0x7f02020a;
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
     * The names ending in 1, 2 and 3 sort directly after the unnumbered one. Their IDs run
     * 0x7f020225 to 0x7f020228 one apart, in that order.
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
    public static final int ged_actionbar_spell_check_icon_press=0x7f02026b;
    public static final int ged_actionbar_sticky_note_add_icon=0x7f02026c;
    public static final int ged_actionbar_sticky_note_add_icon_disabled=0x7f02026d;
    public static final int ged_actionbar_sticky_note_add_icon_enabled=0x7f02026e;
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
    public static final int ged_actionbar_undo_icon=0x7f02027e;
    public static final int ged_actionbar_undo_icon_disabled=0x7f02027f;
    public static final int ged_actionbar_undo_icon_enabled=0x7f020280;
    public static final int ged_actionbar_unfreeze_panes_icon_disabled=0x7f020281;
    public static final int ged_actionbar_unfreeze_panes_icon_enabled=0x7f020282;
    public static final int ged_actionbar_unpress_background=0x7f020283;
    public static final int ged_actionbar_updates_icon=0x7f020284;
    public static final int ged_actionbar_updates_icon_disabled=0x7f020285;
    public static final int ged_actionbar_updates_icon_enabled=0x7f020286;
    public static final int ged_actionbar_upload_icon=0x7f020287;
    public static final int ged_actionbar_upload_icon_disabled=0x7f020288;
    public static final int ged_actionbar_upload_icon_enabled=0x7f020289;
    /**
     * The ged_actionbar_ names end here, and the IDs go on from 0x7f02028a with no gap. Numbering
     * follows the order of the whole name across prefixes rather than restarting for each group. A
     * name added anywhere earlier in that order would move every later value by one.
     */
    public static final int ged_adjustment_left_arrow=0x7f02028a;
    public static final int ged_adjustment_right_arrow=0x7f02028b;
    public static final int ged_coverflow_background=0x7f02028c;
    public static final int ged_coverflow_corner=0x7f02028d;
    public static final int ged_coverflow_file_name=0x7f02028e;
    public static final int ged_coverflow_line=0x7f02028f;
    public static final int ged_coverflow_reflection=0x7f020290;
    public static final int ged_edit_bkg=0x7f020291;
    /**
     * The ged_fl_tb_ names reuse several action-bar base names (copy, cut, delete, paste, search,
     * sticky_note_add) but have their own IDs. The two sets cannot be swapped by name suffix or by
     * number.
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
     * This is the last entry, 0x02aa (682). With the first at 0x0183 (387), that gives 682 - 387 +
     * 1 = 296 consecutive IDs with no gaps. A new drawable must take an entry number not used
     * here. Two names sharing one number would both resolve to the same resource.
     */
    public static final int ged_fl_tb_sticky_note_add_icon_disabled=0x7f0202aa;
}
