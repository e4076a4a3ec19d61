/*
 * Holds one int constant per drawable resource, each an identifier that code can pass to Android
 * resource lookups such as Resources.getDrawable instead of naming an image file. Nothing runs
 * here and there is no state beyond the constants: every field is public static final, and the
 * values climb by one per field from 0x7f020635 to 0x7f020751. Because each field is a
 * compile-time constant, Java copies its value into every class that reads it. A changed value
 * only reaches those callers once they are compiled again.
 */
package com.qo.android;

public final class R$drawable {
    /**
     * Lowest identifier in this class, and one with no siblings of the same name. Every later
     * field is one higher, so the last field is 0x7f020635 + 284 = 0x7f020751. Each value must
     * match the resource table packed with the app, because a lookup with a number that has no
     * entry there throws Resources.NotFoundException.
     */
    public static final int sm_toolbar_about_selected=0x7f020635;
    /**
     * The add_center group has only three members here, a selector then enabled then pressed, at
     * 0x7f020636 to 0x7f020638. It has no disabled field, so code that picks a state for this
     * button has only these three names to choose from.
     */
    public static final int sm_toolbar_add_center_background_selector=0x7f020636;
    public static final int sm_toolbar_add_center_enabled=0x7f020637;
    public static final int sm_toolbar_add_center_pressed=0x7f020638;
    public static final int sm_toolbar_add_dictionary_icon_disabled=0x7f020639;
    public static final int sm_toolbar_add_dictionary_icon_enabled=0x7f02063a;
    public static final int sm_toolbar_add_dictionary_icon_pressed=0x7f02063b;
    /**
     * Selector fields fall wherever their name sorts, not at a fixed slot in their group. Here the
     * selector 0x7f02063c is two above its enabled icon 0x7f02063a, while add_center's selector
     * 0x7f020636 is one below its enabled 0x7f020637. Code must take each state by its own field
     * name and never add a fixed offset to a sibling ID.
     */
    public static final int sm_toolbar_add_dictionary_icon_selector=0x7f02063c;
    public static final int sm_toolbar_add_left_background_selector=0x7f02063d;
    public static final int sm_toolbar_add_left_enabled=0x7f02063e;
    public static final int sm_toolbar_add_left_pressed=0x7f02063f;
    public static final int sm_toolbar_add_next_icon_disabled=0x7f020640;
    public static final int sm_toolbar_add_next_icon_enabled=0x7f020641;
    public static final int sm_toolbar_add_next_icon_pressed=0x7f020642;
    public static final int sm_toolbar_add_next_icon_selector=0x7f020643;
    public static final int sm_toolbar_add_prev_icon_disabled=0x7f020644;
    public static final int sm_toolbar_add_prev_icon_enabled=0x7f020645;
    public static final int sm_toolbar_add_prev_icon_pressed=0x7f020646;
    public static final int sm_toolbar_add_prev_icon_selector=0x7f020647;
    /**
     * add_right repeats the add_left shape, a selector plus enabled and pressed at 0x7f020648 to
     * 0x7f02064a. Like add_left, it has no disabled variant.
     */
    public static final int sm_toolbar_add_right_background_selector=0x7f020648;
    public static final int sm_toolbar_add_right_enabled=0x7f020649;
    public static final int sm_toolbar_add_right_pressed=0x7f02064a;
    /**
     * A single field with no selector, disabled or pressed siblings. It sits between
     * add_right_pressed and the annotations group only because of name order.
     */
    public static final int sm_toolbar_add_selected=0x7f02064b;
    /**
     * The annotations group spans five consecutive IDs, 0x7f02064c to 0x7f020650: a bare name,
     * then disabled, enabled, pressed and selected. The same five-member run recurs for bookmark,
     * bookmarks_icon, columns_rows, compress, copy and cut.
     */
    public static final int sm_toolbar_annotations_icon=0x7f02064c;
    public static final int sm_toolbar_annotations_icon_disabled=0x7f02064d;
    public static final int sm_toolbar_annotations_icon_enabled=0x7f02064e;
    public static final int sm_toolbar_annotations_icon_pressed=0x7f02064f;
    public static final int sm_toolbar_annotations_icon_selected=0x7f020650;
    /**
     * Each arrow and background name below has one ID and no state variants, so there is only one
     * constant to reference for each.
     */
    public static final int sm_toolbar_arrow_down=0x7f020651;
    public static final int sm_toolbar_arrow_up=0x7f020652;
    public static final int sm_toolbar_bg=0x7f020653;
    public static final int sm_toolbar_bg_vert=0x7f020654;
    /**
     * bookmark and bookmarks_icon are separate five-member groups whose names differ by only a few
     * letters. Since both are plain ints, mixing one up for the other compiles and simply yields
     * the other image.
     */
    public static final int sm_toolbar_bookmark=0x7f020655;
    public static final int sm_toolbar_bookmark_disabled=0x7f020656;
    public static final int sm_toolbar_bookmark_enabled=0x7f020657;
    public static final int sm_toolbar_bookmark_pressed=0x7f020658;
    public static final int sm_toolbar_bookmark_selected=0x7f020659;
    public static final int sm_toolbar_bookmarks_icon=0x7f02065a;
    public static final int sm_toolbar_bookmarks_icon_disabled=0x7f02065b;
    public static final int sm_toolbar_bookmarks_icon_enabled=0x7f02065c;
    public static final int sm_toolbar_bookmarks_icon_pressed=0x7f02065d;
    public static final int sm_toolbar_bookmarks_icon_selected=0x7f02065e;
    public static final int sm_toolbar_columns_rows=0x7f02065f;
    public static final int sm_toolbar_columns_rows_icon_disabled=0x7f020660;
    public static final int sm_toolbar_columns_rows_icon_enabled=0x7f020661;
    public static final int sm_toolbar_columns_rows_icon_pressed=0x7f020662;
    public static final int sm_toolbar_columns_rows_icon_selected=0x7f020663;
    public static final int sm_toolbar_compress=0x7f020664;
    public static final int sm_toolbar_compress_icon_disabled=0x7f020665;
    public static final int sm_toolbar_compress_icon_enabled=0x7f020666;
    public static final int sm_toolbar_compress_icon_pressed=0x7f020667;
    public static final int sm_toolbar_compress_icon_selected=0x7f020668;
    /**
     * Any int is accepted wherever one of these IDs is expected, so the compiler cannot tell copy
     * from cut or catch a number from elsewhere. Only the field name keeps them apart, as with
     * copy at 0x7f020669 and cut at 0x7f02066e.
     */
    public static final int sm_toolbar_copy=0x7f020669;
    public static final int sm_toolbar_copy_disabled=0x7f02066a;
    public static final int sm_toolbar_copy_enabled=0x7f02066b;
    public static final int sm_toolbar_copy_pressed=0x7f02066c;
    public static final int sm_toolbar_copy_selected=0x7f02066d;
    public static final int sm_toolbar_cut=0x7f02066e;
    public static final int sm_toolbar_cut_disabled=0x7f02066f;
    public static final int sm_toolbar_cut_enabled=0x7f020670;
    public static final int sm_toolbar_cut_pressed=0x7f020671;
    public static final int sm_toolbar_cut_selected=0x7f020672;
    /**
     * Names with the dd part mostly come in threes: a bare name, icon_disabled and icon_enabled,
     * with no pressed or selected state. Some, as here, add a bare _icon field, so about spans
     * four IDs, 0x7f020673 to 0x7f020676.
     */
    public static final int sm_toolbar_dd_about=0x7f020673;
    public static final int sm_toolbar_dd_about_icon=0x7f020674;
    public static final int sm_toolbar_dd_about_icon_disabled=0x7f020675;
    public static final int sm_toolbar_dd_about_icon_enabled=0x7f020676;
    /**
     * add_column, add_row, borders, cell_format and the delete groups each take three consecutive
     * IDs. add_column, for example, runs from 0x7f020677 to 0x7f020679.
     */
    public static final int sm_toolbar_dd_add_column=0x7f020677;
    public static final int sm_toolbar_dd_add_column_icon_disabled=0x7f020678;
    public static final int sm_toolbar_dd_add_column_icon_enabled=0x7f020679;
    public static final int sm_toolbar_dd_add_row=0x7f02067a;
    public static final int sm_toolbar_dd_add_row_icon_disabled=0x7f02067b;
    public static final int sm_toolbar_dd_add_row_icon_enabled=0x7f02067c;
    public static final int sm_toolbar_dd_borders=0x7f02067d;
    public static final int sm_toolbar_dd_borders_icon_disabled=0x7f02067e;
    public static final int sm_toolbar_dd_borders_icon_enabled=0x7f02067f;
    public static final int sm_toolbar_dd_cell_format=0x7f020680;
    public static final int sm_toolbar_dd_cell_format_icon_disabled=0x7f020681;
    public static final int sm_toolbar_dd_cell_format_icon_enabled=0x7f020682;
    public static final int sm_toolbar_dd_delete_column=0x7f020683;
    public static final int sm_toolbar_dd_delete_column_icon_disabled=0x7f020684;
    public static final int sm_toolbar_dd_delete_column_icon_enabled=0x7f020685;
    public static final int sm_toolbar_dd_delete_row=0x7f020686;
    public static final int sm_toolbar_dd_delete_row_icon_disabled=0x7f020687;
    public static final int sm_toolbar_dd_delete_row_icon_enabled=0x7f020688;
    /**
     * The arrow names here have no icon_ part: down_arrow, down_arrow_disabled and
     * down_arrow_enabled. A lookup by name string, for instance through Resources.getIdentifier,
     * must match this exact spelling.
     */
    public static final int sm_toolbar_dd_down_arrow=0x7f020689;
    public static final int sm_toolbar_dd_down_arrow_disabled=0x7f02068a;
    public static final int sm_toolbar_dd_down_arrow_enabled=0x7f02068b;
    public static final int sm_toolbar_dd_draw_arrow_icon=0x7f02068c;
    public static final int sm_toolbar_dd_draw_arrow_icon_disabled=0x7f02068d;
    public static final int sm_toolbar_dd_draw_arrow_icon_enabled=0x7f02068e;
    public static final int sm_toolbar_dd_draw_freehand_icon=0x7f02068f;
    public static final int sm_toolbar_dd_draw_freehand_icon_disabled=0x7f020690;
    public static final int sm_toolbar_dd_draw_freehand_icon_enabled=0x7f020691;
    public static final int sm_toolbar_dd_draw_line_icon=0x7f020692;
    public static final int sm_toolbar_dd_draw_line_icon_disabled=0x7f020693;
    public static final int sm_toolbar_dd_draw_line_icon_enabled=0x7f020694;
    public static final int sm_toolbar_dd_draw_oval_icon=0x7f020695;
    public static final int sm_toolbar_dd_draw_oval_icon_disabled=0x7f020696;
    public static final int sm_toolbar_dd_draw_oval_icon_enabled=0x7f020697;
    public static final int sm_toolbar_dd_draw_rectangle_icon=0x7f020698;
    public static final int sm_toolbar_dd_draw_rectangle_icon_disabled=0x7f020699;
    public static final int sm_toolbar_dd_draw_rectangle_icon_enabled=0x7f02069a;
    public static final int sm_toolbar_dd_draw_textbox_icon=0x7f02069b;
    public static final int sm_toolbar_dd_draw_textbox_icon_disabled=0x7f02069c;
    public static final int sm_toolbar_dd_draw_textbox_icon_enabled=0x7f02069d;
    public static final int sm_toolbar_dd_file_properties=0x7f02069e;
    public static final int sm_toolbar_dd_file_properties_icon=0x7f02069f;
    public static final int sm_toolbar_dd_file_properties_icon_disabled=0x7f0206a0;
    public static final int sm_toolbar_dd_file_properties_icon_enabled=0x7f0206a1;
    /**
     * The freeze groups have only disabled and enabled fields and no bare name, so no constant
     * exists without a state suffix. The four pairs run from 0x7f0206a2 to 0x7f0206a9.
     */
    public static final int sm_toolbar_dd_freeze_first_column_disabled=0x7f0206a2;
    public static final int sm_toolbar_dd_freeze_first_column_enabled=0x7f0206a3;
    public static final int sm_toolbar_dd_freeze_first_row_disabled=0x7f0206a4;
    public static final int sm_toolbar_dd_freeze_first_row_enabled=0x7f0206a5;
    public static final int sm_toolbar_dd_freeze_panes_off_disabled=0x7f0206a6;
    public static final int sm_toolbar_dd_freeze_panes_off_enabled=0x7f0206a7;
    public static final int sm_toolbar_dd_freeze_panes_on_disabled=0x7f0206a8;
    public static final int sm_toolbar_dd_freeze_panes_on_enabled=0x7f0206a9;
    public static final int sm_toolbar_dd_help=0x7f0206aa;
    public static final int sm_toolbar_dd_help_icon=0x7f0206ab;
    public static final int sm_toolbar_dd_help_icon_disabled=0x7f0206ac;
    public static final int sm_toolbar_dd_help_icon_enabled=0x7f0206ad;
    /**
     * The camera and gallery groups follow the shape without icon_: bare name, disabled, enabled.
     * They take 0x7f0206ae to 0x7f0206b3 between them.
     */
    public static final int sm_toolbar_dd_insert_image_from_camera=0x7f0206ae;
    public static final int sm_toolbar_dd_insert_image_from_camera_disabled=0x7f0206af;
    public static final int sm_toolbar_dd_insert_image_from_camera_enabled=0x7f0206b0;
    public static final int sm_toolbar_dd_insert_image_from_gallery=0x7f0206b1;
    public static final int sm_toolbar_dd_insert_image_from_gallery_disabled=0x7f0206b2;
    public static final int sm_toolbar_dd_insert_image_from_gallery_enabled=0x7f0206b3;
    public static final int sm_toolbar_dd_left_arrow=0x7f0206b4;
    public static final int sm_toolbar_dd_left_arrow_disabled=0x7f0206b5;
    public static final int sm_toolbar_dd_left_arrow_enabled=0x7f0206b6;
    public static final int sm_toolbar_dd_line=0x7f0206b7;
    public static final int sm_toolbar_dd_line_disabled=0x7f0206b8;
    public static final int sm_toolbar_dd_line_enabled=0x7f0206b9;
    /**
     * negative_view, original_view and positive_view are three-member groups separate from the
     * settings_*_mode groups further down. Each has its own IDs, so the two sets cannot stand in
     * for each other.
     */
    public static final int sm_toolbar_dd_negative_view=0x7f0206ba;
    public static final int sm_toolbar_dd_negative_view_icon_disabled=0x7f0206bb;
    public static final int sm_toolbar_dd_negative_view_icon_enabled=0x7f0206bc;
    public static final int sm_toolbar_dd_new_file=0x7f0206bd;
    public static final int sm_toolbar_dd_new_file_icon_disabled=0x7f0206be;
    public static final int sm_toolbar_dd_new_file_icon_enabled=0x7f0206bf;
    public static final int sm_toolbar_dd_number_format=0x7f0206c0;
    public static final int sm_toolbar_dd_number_format_icon_disabled=0x7f0206c1;
    public static final int sm_toolbar_dd_number_format_icon_enabled=0x7f0206c2;
    public static final int sm_toolbar_dd_open_file=0x7f0206c3;
    public static final int sm_toolbar_dd_open_file_icon=0x7f0206c4;
    public static final int sm_toolbar_dd_open_file_icon_disabled=0x7f0206c5;
    public static final int sm_toolbar_dd_open_file_icon_enabled=0x7f0206c6;
    public static final int sm_toolbar_dd_original_view=0x7f0206c7;
    public static final int sm_toolbar_dd_original_view_icon_disabled=0x7f0206c8;
    public static final int sm_toolbar_dd_original_view_icon_enabled=0x7f0206c9;
    public static final int sm_toolbar_dd_oval=0x7f0206ca;
    public static final int sm_toolbar_dd_oval_disabled=0x7f0206cb;
    public static final int sm_toolbar_dd_oval_enabled=0x7f0206cc;
    public static final int sm_toolbar_dd_positive_view=0x7f0206cd;
    public static final int sm_toolbar_dd_positive_view_icon_disabled=0x7f0206ce;
    public static final int sm_toolbar_dd_positive_view_icon_enabled=0x7f0206cf;
    public static final int sm_toolbar_dd_print=0x7f0206d0;
    public static final int sm_toolbar_dd_print_icon=0x7f0206d1;
    public static final int sm_toolbar_dd_print_icon_disabled=0x7f0206d2;
    public static final int sm_toolbar_dd_print_icon_enabled=0x7f0206d3;
    public static final int sm_toolbar_dd_rectangle=0x7f0206d4;
    public static final int sm_toolbar_dd_rectangle_disabled=0x7f0206d5;
    public static final int sm_toolbar_dd_rectangle_enabled=0x7f0206d6;
    /**
     * This name is spelled rifgt, and so are its two state variants. Any reference, whether by
     * field or by name string, must use that exact spelling.
     */
    public static final int sm_toolbar_dd_rifgt_arrow=0x7f0206d7;
    public static final int sm_toolbar_dd_rifgt_arrow_disabled=0x7f0206d8;
    public static final int sm_toolbar_dd_rifgt_arrow_enabled=0x7f0206d9;
    public static final int sm_toolbar_dd_rotate_left=0x7f0206da;
    public static final int sm_toolbar_dd_rotate_left_icon=0x7f0206db;
    public static final int sm_toolbar_dd_rotate_left_icon_disabled=0x7f0206dc;
    public static final int sm_toolbar_dd_rotate_left_icon_enabled=0x7f0206dd;
    public static final int sm_toolbar_dd_rotate_right=0x7f0206de;
    public static final int sm_toolbar_dd_rotate_right_icon=0x7f0206df;
    public static final int sm_toolbar_dd_rotate_right_icon_disabled=0x7f0206e0;
    public static final int sm_toolbar_dd_rotate_right_icon_enabled=0x7f0206e1;
    public static final int sm_toolbar_dd_rounded_rectangle=0x7f0206e2;
    public static final int sm_toolbar_dd_rounded_rectangle_disabled=0x7f0206e3;
    public static final int sm_toolbar_dd_rounded_rectangle_enabled=0x7f0206e4;
    /**
     * Sorting splits the save fields: save at 0x7f0206e5 is followed by the four save_as fields,
     * and only then by save_icon at 0x7f0206ea. So the IDs for one action are not contiguous.
     */
    public static final int sm_toolbar_dd_save=0x7f0206e5;
    public static final int sm_toolbar_dd_save_as=0x7f0206e6;
    public static final int sm_toolbar_dd_save_as_icon=0x7f0206e7;
    public static final int sm_toolbar_dd_save_as_icon_disabled=0x7f0206e8;
    public static final int sm_toolbar_dd_save_as_icon_enabled=0x7f0206e9;
    public static final int sm_toolbar_dd_save_icon=0x7f0206ea;
    public static final int sm_toolbar_dd_save_icon_disabled=0x7f0206eb;
    public static final int sm_toolbar_dd_save_icon_enabled=0x7f0206ec;
    /**
     * send has two parallel triples, send/send_disabled/send_enabled and
     * send_icon/send_icon_disabled/send_icon_enabled, six IDs from 0x7f0206ed to 0x7f0206f2.
     */
    public static final int sm_toolbar_dd_send=0x7f0206ed;
    public static final int sm_toolbar_dd_send_disabled=0x7f0206ee;
    public static final int sm_toolbar_dd_send_enabled=0x7f0206ef;
    public static final int sm_toolbar_dd_send_icon=0x7f0206f0;
    public static final int sm_toolbar_dd_send_icon_disabled=0x7f0206f1;
    public static final int sm_toolbar_dd_send_icon_enabled=0x7f0206f2;
    /**
     * The three settings mode groups each take three IDs, from 0x7f0206f3 to 0x7f0206fb.
     */
    public static final int sm_toolbar_dd_settings_negative_mode=0x7f0206f3;
    public static final int sm_toolbar_dd_settings_negative_mode_icon_disabled=0x7f0206f4;
    public static final int sm_toolbar_dd_settings_negative_mode_icon_enabled=0x7f0206f5;
    public static final int sm_toolbar_dd_settings_original_mode=0x7f0206f6;
    public static final int sm_toolbar_dd_settings_original_mode_icon_disabled=0x7f0206f7;
    public static final int sm_toolbar_dd_settings_original_mode_icon_enabled=0x7f0206f8;
    public static final int sm_toolbar_dd_settings_positive_mode=0x7f0206f9;
    public static final int sm_toolbar_dd_settings_positive_mode_icon_disabled=0x7f0206fa;
    public static final int sm_toolbar_dd_settings_positive_mode_icon_enabled=0x7f0206fb;
    public static final int sm_toolbar_dd_sticky_note_add_icon=0x7f0206fc;
    public static final int sm_toolbar_dd_sticky_note_add_icon_disabled=0x7f0206fd;
    public static final int sm_toolbar_dd_sticky_note_add_icon_enabled=0x7f0206fe;
    public static final int sm_toolbar_dd_text_alignment=0x7f0206ff;
    public static final int sm_toolbar_dd_text_alignment_icon_disabled=0x7f020700;
    public static final int sm_toolbar_dd_text_alignment_icon_enabled=0x7f020701;
    public static final int sm_toolbar_dd_text_select_all_icon=0x7f020702;
    public static final int sm_toolbar_dd_text_select_all_icon_disabled=0x7f020703;
    public static final int sm_toolbar_dd_text_select_all_icon_enabled=0x7f020704;
    public static final int sm_toolbar_dd_text_select_icon=0x7f020705;
    public static final int sm_toolbar_dd_text_select_icon_disabled=0x7f020706;
    public static final int sm_toolbar_dd_text_select_icon_enabled=0x7f020707;
    public static final int sm_toolbar_dd_textbox=0x7f020708;
    public static final int sm_toolbar_dd_textbox_disabled=0x7f020709;
    public static final int sm_toolbar_dd_textbox_enabled=0x7f02070a;
    public static final int sm_toolbar_dd_up_icon=0x7f02070b;
    public static final int sm_toolbar_dd_up_icon_disabled=0x7f02070c;
    public static final int sm_toolbar_dd_up_icon_enabled=0x7f02070d;
    public static final int sm_toolbar_dd_updates=0x7f02070e;
    public static final int sm_toolbar_dd_updates_icon=0x7f02070f;
    public static final int sm_toolbar_dd_updates_icon_disabled=0x7f020710;
    public static final int sm_toolbar_dd_updates_icon_enabled=0x7f020711;
    /**
     * Past the dd names the groups carry pressed and selected states again. default_page_view has
     * a bare name, a bare _icon and four icon states, six IDs from 0x7f020712 to 0x7f020717.
     */
    public static final int sm_toolbar_default_page_view=0x7f020712;
    public static final int sm_toolbar_default_page_view_icon=0x7f020713;
    public static final int sm_toolbar_default_page_view_icon_disabled=0x7f020714;
    public static final int sm_toolbar_default_page_view_icon_enabled=0x7f020715;
    public static final int sm_toolbar_default_page_view_icon_pressed=0x7f020716;
    public static final int sm_toolbar_default_page_view_icon_selected=0x7f020717;
    public static final int sm_toolbar_delete=0x7f020718;
    public static final int sm_toolbar_delete_disabled=0x7f020719;
    public static final int sm_toolbar_delete_enabled=0x7f02071a;
    public static final int sm_toolbar_delete_pressed=0x7f02071b;
    public static final int sm_toolbar_delete_selected=0x7f02071c;
    /**
     * A single field with no state variants; horz_delimeter at the end of the class is the only
     * other name spelled this way.
     */
    public static final int sm_toolbar_delimeter=0x7f02071d;
    public static final int sm_toolbar_display_mode=0x7f02071e;
    public static final int sm_toolbar_display_mode_icon_disabled=0x7f02071f;
    public static final int sm_toolbar_display_mode_icon_enabled=0x7f020720;
    public static final int sm_toolbar_display_mode_icon_pressed=0x7f020721;
    public static final int sm_toolbar_display_mode_icon_selected=0x7f020722;
    public static final int sm_toolbar_email=0x7f020723;
    public static final int sm_toolbar_email_disabled=0x7f020724;
    public static final int sm_toolbar_email_enabled=0x7f020725;
    public static final int sm_toolbar_email_pressed=0x7f020726;
    public static final int sm_toolbar_email_selected=0x7f020727;
    public static final int sm_toolbar_file=0x7f020728;
    public static final int sm_toolbar_file_icon=0x7f020729;
    public static final int sm_toolbar_file_icon_disabled=0x7f02072a;
    public static final int sm_toolbar_file_icon_enabled=0x7f02072b;
    public static final int sm_toolbar_file_icon_pressed=0x7f02072c;
    public static final int sm_toolbar_file_icon_selected=0x7f02072d;
    public static final int sm_toolbar_file_menu=0x7f02072e;
    public static final int sm_toolbar_file_menu_icon_disabled=0x7f02072f;
    public static final int sm_toolbar_file_menu_icon_enabled=0x7f020730;
    public static final int sm_toolbar_file_menu_icon_pressed=0x7f020731;
    public static final int sm_toolbar_file_menu_icon_selected=0x7f020732;
    public static final int sm_toolbar_fit_to_page=0x7f020733;
    public static final int sm_toolbar_fit_to_page_icon_disabled=0x7f020734;
    public static final int sm_toolbar_fit_to_page_icon_enabled=0x7f020735;
    public static final int sm_toolbar_fit_to_page_icon_pressed=0x7f020736;
    public static final int sm_toolbar_fit_to_page_icon_selected=0x7f020737;
    public static final int sm_toolbar_format=0x7f020738;
    public static final int sm_toolbar_format_icon_disabled=0x7f020739;
    public static final int sm_toolbar_format_icon_enabled=0x7f02073a;
    public static final int sm_toolbar_format_icon_pressed=0x7f02073b;
    public static final int sm_toolbar_format_icon_selected=0x7f02073c;
    /**
     * freeze_panes has four state fields and no bare name, unlike the five-member groups around
     * it.
     */
    public static final int sm_toolbar_freeze_panes_disabled=0x7f02073d;
    public static final int sm_toolbar_freeze_panes_enabled=0x7f02073e;
    public static final int sm_toolbar_freeze_panes_pressed=0x7f02073f;
    public static final int sm_toolbar_freeze_panes_selected=0x7f020740;
    /**
     * go_to_cell has five IDs, 0x7f020741 to 0x7f020745. The go_to_page group that follows has
     * six, because it also has a bare _icon field.
     */
    public static final int sm_toolbar_go_to_cell=0x7f020741;
    public static final int sm_toolbar_go_to_cell_icon_disabled=0x7f020742;
    public static final int sm_toolbar_go_to_cell_icon_enabled=0x7f020743;
    public static final int sm_toolbar_go_to_cell_icon_pressed=0x7f020744;
    public static final int sm_toolbar_go_to_cell_icon_selected=0x7f020745;
    public static final int sm_toolbar_go_to_page=0x7f020746;
    public static final int sm_toolbar_go_to_page_icon=0x7f020747;
    public static final int sm_toolbar_go_to_page_icon_disabled=0x7f020748;
    public static final int sm_toolbar_go_to_page_icon_enabled=0x7f020749;
    public static final int sm_toolbar_go_to_page_icon_pressed=0x7f02074a;
    public static final int sm_toolbar_go_to_page_icon_selected=0x7f02074b;
    /**
     * The help group is another five-member run, 0x7f02074c to 0x7f020750, with bare, disabled,
     * enabled, pressed and selected.
     */
    public static final int sm_toolbar_help=0x7f02074c;
    public static final int sm_toolbar_help_disabled=0x7f02074d;
    public static final int sm_toolbar_help_enabled=0x7f02074e;
    public static final int sm_toolbar_help_pressed=0x7f02074f;
    public static final int sm_toolbar_help_selected=0x7f020750;
    /**
     * Last field and highest value. Since the values strictly increase and 0x7f020751 − 0x7f020635
     * + 1 = 285 equals the number of fields, no value in the range is skipped or repeated.
     */
    public static final int sm_toolbar_horz_delimeter=0x7f020751;
}
