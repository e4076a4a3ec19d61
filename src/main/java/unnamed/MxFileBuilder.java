/*
 * Collects the fields of an MxFile through chained setters or direct field writes, optionally
 * starting from an existing MxFile, and then builds it. build() requires a name, MIME type and
 * URI. It fills a missing last-opened time with the current time, and that time is applied after
 * the MxFile is constructed. fileId is used only by setUriWithId to append a path segment and is
 * not passed to the MxFile.
 */
package unnamed;

import android.net.Uri;

import com.lormelio.mx.engine.MxFile;

import java.util.Calendar;
import java.util.Date;

/**
 * Builder for building a MxFile.
 */
public final class MxFileBuilder {
        // components which help with building this MxFile
        public String fileId;

        // instance variables constructed by the builder.

        public String[] ancestorIds;
        /**
         * The last-opened time. It is set through setTimestamp, copied from getLastOpened by the
         * copying constructor, or filled by build(); it is not a constructor argument of MxFile.
         */
        private Date timestamp;
        public Uri uri;
        public String name;
        public String mimeType;
        public Uri parentUri;
        public Date createdDate;
        public Date modifiedDate;
        public Long size;
        public String label;

        /**
         * Creates a new builder for creating MxFile objects.
         */
        public MxFileBuilder() {
        }

        /**
         * Creates a new builder for creating MxFile objects from pre-existing MxFile.
         */
        public MxFileBuilder(MxFile file) {
            // The copy does not include fileId, so setUriWithId throws on a copied builder unless
            // fileId is assigned first.
            this.name = file.getName();
            this.mimeType = file.getMimeType();
            this.uri = file.getUri();
            this.parentUri = file.getParentUri();
            this.createdDate = file.getCreated();
            this.modifiedDate = file.getModified();
            this.size = file.getSizeLong();
            this.label = file.getDescription();
            this.timestamp = file.getLastOpened();
            this.ancestorIds = file.getRestrictions();
        }

        public final MxFileBuilder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public final MxFileBuilder setSize(Long size) {
            this.size = size;
            return this;
        }

        public final MxFileBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public final MxFileBuilder setCreatedDate(Date date) {
            this.createdDate = date;
            return this;
        }

        /**
         * Returns {@code true} if all parameters needed by the constructor are present.
         */
        public final boolean hasRequiredFields() {
            // These three fields are the only ones build() insists on; sizes, dates, parent, label
            // and ancestor ids may stay null.
            return name != null && mimeType != null && uri != null;
        }

        public final MxFileBuilder setParentUri(Uri parentUri) {
            this.parentUri = parentUri;
            return this;
        }

        public final MxFileBuilder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public final MxFileBuilder setModifiedDate(Date date) {
            this.modifiedDate = date;
            return this;
        }

        /**
         * Convenience function for passing in the local data path; the fileId should be specified ahead of time in the
         * MxFileBuilder
         */
        public final MxFileBuilder setUriWithId(Uri uri) {
            // The path segment comes from fileId, so it must be assigned before this call or a
            // RuntimeException is thrown.
            if (this.fileId == null) {
                throw new RuntimeException("no id set");
            }
            // The id becomes a new last path segment. A URI with path /files and fileId 42 gives
            // /files/42.
            this.uri = uri.buildUpon().appendPath(this.fileId).build();
            return this;
        }

        public final MxFileBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public final MxFileBuilder setTimestamp(Date date) {
            this.timestamp = date;
            return this;
        }

        /** Builds the MxFile. */
        public final MxFile build() {

            // Validation runs before the timestamp default, so a failed build leaves the builder
            // unchanged.
            if (!hasRequiredFields()) {
                throw new IllegalStateException("Missing a required parameter MxFile.");
            }

            // The default is written back to the field, so later build() calls on the same builder
            // reuse this first time instead of taking a new one.
            if (this.timestamp == null) {
                this.timestamp = Calendar.getInstance().getTime();
            }

            final String name = this.name;
            final String mimeType = this.mimeType;
            final Uri uri = this.uri;
            final Uri parentUri = this.parentUri;
            final Date createdDate = this.createdDate;
            final Date modifiedDate = this.modifiedDate;
            final Long size = this.size;
            final String label = this.label;
            final String[] ancestorIds = this.ancestorIds;

            final MxFile file =
                    new MxFile(name, mimeType, uri, parentUri, createdDate, modifiedDate, size, label,
                            ancestorIds);
            // The last-opened time is applied through the static MxFile.setLastOpened once the
            // file exists, because the constructor takes no such argument.
            MxFile.setLastOpened(file, this.timestamp);
            return file;
        }
    }
