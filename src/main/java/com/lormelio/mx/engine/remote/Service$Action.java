package com.lormelio.mx.engine.remote;

public enum Service$Action {

    explore_searchFilename,
    explore_searchContent,
    explore_root,
    explore_list,
    explore_rename,
    explore_copy,
    explore_read,
    explore_write,
    explore_write_locked,
    explore_download,
    explore_preview,
    explore_addFolder,
    explore_delete,
    explore_move,
    share_message,
    share_folder,
    share_invite,
    share_public,
    share_password

}
