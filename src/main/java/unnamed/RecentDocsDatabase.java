package unnamed;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 
 * Uses android SQLiteDatabase helper to create (if it doesn't exist) and update recent documents
 * database.
 * 
 */
public final class RecentDocsDatabase extends SQLiteOpenHelper {

    private Context context;

    /**
     * Database version. The table is dropped and recreated if the installed db file version is
     * newer than this.
     */
    private static final int RD_DB_VERSION = 5;

    private static final String RECENT_FILES_TABLE = "recent_files";

    private static final String RD_ID = "_id";
    private static final String RD_NAME = "rd_name";
    private static final String RD_MIME_TYPE = "rd_mime_type";
    private static final String RD_URI = "rd_uri";
    private static final String PARENT_URI = "rd_parent";
    private static final String RD_CREATED = "rd_created";
    private static final String RD_MODIFIED = "rd_modified";
    private static final String RD_LAST_OPENED = "rd_last_opened";
    private static final String RD_SIZE = "rd_size";
    private static final String RD_DESCRIPTION = "rd_description";

    static final String RD_TYPE = "rd_type";
    private static final String RD_STATUS = "rd_status";
    static final String RD_PINNED = "rd_pinned";

    /**
     * Statements run to upgrade the db. The index is the version being upgraded to.
     */
    private static final String[][] UPGRADE_STATEMENTS =
        new String[][] {
            { // v0
            }, { // v1
            }, { // v2
            }, { // v3
            },
            { // v4
                "alter table " + RECENT_FILES_TABLE + " add column "
                    + PARENT_URI + " text;",
                // Clear all items.
                "delete from "
                    + RECENT_FILES_TABLE + ";",
            }, { // v5
                "alter table " + RECENT_FILES_TABLE + " add column "
                    + RD_STATUS + " short default 1;",
                "alter table " + RECENT_FILES_TABLE + " add column "
                    + RD_PINNED + " long;",
            },
        };

    /**
     * Constructor for db helper class to create the db if it doesn't exists
     * @param context
     */
    public RecentDocsDatabase(Context context) {
        super(context, "mx_recent_files.db", null, RD_DB_VERSION);
        this.context = context;
    }

    /**
     * Override onCreate for table recreation
     * @param db - SQLite database
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Every column the upgrade statements add must also appear here, because a fresh install
        // runs only this and never the upgrade path. The unique rd_uri constraint is what lets a
        // later insert of the same URI clash with the existing row.
        db.execSQL("create table " + RECENT_FILES_TABLE + " ("
            + RD_ID + " integer primary key autoincrement, "
            + RD_NAME + " text, "
            + RD_MIME_TYPE + " text, "
            + RD_URI + " text, "
            + PARENT_URI + " text, "
            + RD_CREATED + " long, "
            + RD_MODIFIED + " long, "
            + RD_LAST_OPENED + " long, "
            + RD_SIZE + " int, "
            + RD_DESCRIPTION + " text, "
            + RD_TYPE + " int,  "
            + RD_STATUS + " short default 1, "
            + RD_PINNED + " long, "
            + "UNIQUE (" + RD_URI + ")"
            + ");");
    }

    /**
     * Downgrade is not supported for recent files. Just drop/create table.
     * @param db - SQLite database
     * @param oldVersion - old (current) RD_DB_VERSION
     * @param newVersion - new RD_DB_VERSION to downgrade
     */
    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Android calls this when the installed file version is above RD_DB_VERSION. All stored
        // rows are lost, and the table is rebuilt at the current schema.
        db.execSQL("drop table " + RECENT_FILES_TABLE + ";");
        onCreate(db);
    }

    /**
     * Recent docs Upgrade handler.
     * @param db - current database
     * @param oldVersion - currently installed version
     * @param newVersion - version to upgrade to
     */
	@Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Android sends newer installed versions to onDowngrade, so this branch guards direct
		// callers. After the rebuild the loop below does not run, because its start is past
		// newVersion.
		if (oldVersion > newVersion) {
		    // downgrade not supported -> just drop/create table.
		    db.execSQL("drop table " + RECENT_FILES_TABLE + ";");
		    onCreate(db);
		}

		// set was_upgrade flag
		if (oldVersion == RecentDocsDatabase.RD_DB_VERSION - 2) {
		    // With RD_DB_VERSION at 5 this fires only when upgrading from version 3. Bumping the
		    // version moves which old version sets the flag.
		    EscherShapeUtils.putPrefBoolean(context, "was_upgrade", true);
		}

		// Each step applies the statements for one target version, e.g. from 3 to 5 it runs index
		// 4 then index 5. Any new version needs a row in UPGRADE_STATEMENTS, or this index runs
		// past the array.
		for (int i = oldVersion + 1; i <= newVersion; i++) {
		    String[] upgradeTo = UPGRADE_STATEMENTS[i];
		    try {
		        // Each version step commits or rolls back as a whole, so a failed step leaves the
		        // schema at the previous version's columns.
		        db.beginTransaction();
		        try {
		            for (int j = 0; j < upgradeTo.length; j++) {
		                db.execSQL(upgradeTo[j]);
		            }
		            db.setTransactionSuccessful();
		        } finally {
		            db.endTransaction();
		        }
		    } catch (SQLException ex) {
		        AppLog.logError(
		            "Could not update recent documents database to v" + i,
		            ex);
		        // Later steps assume the earlier columns exist, so a failure stops the chain
		        // instead of skipping ahead.
		        break;
		    }
		}
    }
}
