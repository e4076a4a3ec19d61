/*
 * Holds the properties of one remote item, parsed from a server JSON object such as the reply
 * RootInfoRequest reads. The constructor copies each known key only when it is present, so a field
 * stays null whenever its key is absent. Strings, dates, string arrays, flags, a restriction list
 * and an icon URI each get their own conversion. FileSystemImpl reads parents for its parent
 * lookup and restrictions for its permission checks.
 */
package unnamed;

import com.lormelio.mx.engine.MxFile;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FileMetadata {
    public String id;
    private String type;
    private Date createdDate;
    private Date modifiedDate;
    private String comment;
    private String name;
    /**
     * Package-visible. FileSystemImpl.getParentUri parses the first entry of this array as the
     * parent Uri.
     */
    String[] parents;
    private Boolean favorite;
    private Boolean hidden;
    private Boolean viewed;
    private Boolean draft;
    private String privacy;
    private String[] tags;
    /**
     * FileSystemImpl.hasRestriction looks for names such as no_read, no_write, no_rename and
     * no_delete in this array.
     */
    public String[] restrictions;
    private URI icon;
    private String newFileName;
    private String newFolderName;

    /**
     * Converts each element with optString, so a two-element array yields two strings. A null
     * input, which optJSONArray returns when the key holds something other than an array, yields
     * null rather than an empty array.
     */
    private static String[] toStringArray(JSONArray array) {
        String[] result = null;
        if(array != null) {
            result = new String[array.length()];

            for(int i = 0; i < array.length(); ++i) {
                String arrayToken = array.optString(i);
                result[i] = arrayToken;
            }
        }

        return result;
    }

    public FileMetadata(JSONObject object) {
        boolean hasField = object.has("id");
        if(hasField) {
            String fileId = object.optString("id");
            this.id = fileId;
        }

        hasField = object.has("type");
        if(hasField) {
            String mimeType = object.optString("type");
            this.type = mimeType;
        }

        hasField = object.has("created");
        if(hasField) {
            // Dates are parsed from the raw string by DriveJsonParser.parseDate. The created and
            // modified keys are handled the same way.
            Date createdTime = DriveJsonParser.parseDate(object.optString("created"));
            this.createdDate = createdTime;
        }

        hasField = object.has("modified");
        if(hasField) {
            Date modifiedTime = DriveJsonParser.parseDate(object.optString("modified"));
            this.modifiedDate = modifiedTime;
        }

        hasField = object.has("comment");
        if(hasField) {
            String commentContent = object.optString("comment");
            this.comment = commentContent;
        }

        hasField = object.has("name");
        if(hasField) {
            String fileName = object.optString("name");
            this.name = fileName;
        }

        hasField = object.has("parents");
        if(hasField) {
            String[] parentFiles = toStringArray(object.optJSONArray("parents"));
            this.parents = parentFiles;
        }

        hasField = object.has("favorite");
        if(hasField) {
            // A flag becomes TRUE only when the value's string form equals "true"; a present key
            // with any other value gives FALSE, and an absent key leaves the field null. The same
            // rule applies to hidden, viewed and draft.
            String isFavorite = object.optString("favorite");
            boolean fav = isFavorite.equals("true");
            Boolean isFav = fav;
            this.favorite = isFav;
        }

        hasField = object.has("hidden");
        if(hasField) {
            String isHidden = object.optString("hidden");
            boolean hid = isHidden.equals("true");
            Boolean isHid = hid;
            this.hidden = isHid;
        }

        hasField = object.has("viewed");
        if(hasField) {
            String isViewed = object.optString("viewed");
            boolean view = isViewed.equals("true");
            Boolean isView = view;
            this.viewed = isView;
        }

        hasField = object.has("draft");
        if(hasField) {
            String isDraft = object.optString("draft");
            boolean draf = isDraft.equals("true");
            Boolean isDraf = draf;
            this.draft = isDraf;
        }

        hasField = object.has("privacy");
        if(hasField) {
            String privacyContent = object.optString("privacy");
            this.privacy = privacyContent;
        }

        hasField = object.has("tags");
        if(hasField) {
            String[] tagsArray = toStringArray(object.optJSONArray("tags"));
            this.tags = tagsArray;
        }

        hasField = object.has("restrictions");
        if(hasField) {
            // Restrictions arrive as a single string and are split by MxFile.splitRestrictions,
            // unlike tags and parents, which arrive as JSON arrays.
            String[] restrictionsContent = MxFile.splitRestrictions(object.optString("restrictions"));
            this.restrictions = restrictionsContent;
        }

        hasField = object.has("icon");
        if(hasField) {
            URI iconLink = null;
            // An icon value that is not a valid URI is logged and leaves icon null, instead of
            // failing the whole parse.
            try {
                String iconUrl = object.optString("icon");
                URI linkUrl = new URI(iconUrl);
                iconLink = linkUrl;
            } catch (URISyntaxException e) {
                AppLog.logError("Can\'t parse icon URI", e);
            }

            this.icon = iconLink;
        }

        hasField = object.has("new_file_name");
        if(hasField) {
            String newFileNameContent = object.optString("new_file_name");
            this.newFileName = newFileNameContent;
        }

        hasField = object.has("new_folder_name");
        if(hasField) {
            String newFolderNameContent = object.optString("new_folder_name");
            this.newFolderName = newFolderNameContent;
        }

    }
}
