package com.qo.android.updates;

import java.io.Serializable;

/**
 * Wrapping class for the Standalone update's data.
 * This class contains UpdateData objects holding the data which needs to be shown for the 
 * update and the upgrade versions.
 * This class is Serializable for persistency. 
 * 
 */
public class UpdateWrapper implements Serializable {
    private static final long serialVersionUID = 1306054146854387749L;

    public int                code             = 0;
    public boolean            processUpgrades  = false;
    /**
     * These are final and created inline, so both getters never return null.
     */
    private final UpdateData updateData    = new UpdateData();
    private final UpdateData upgradeData   = new UpdateData();

    /**
     * @return the Update Data container
     */
    public final UpdateData getUpdateData() {
        return updateData;
    }

    /**
     * @return the Upgrade Data container
     */
    public final UpdateData getUpgradeData() {
        return upgradeData;
    }

    /**
     * Overrides toString method
     */
    @Override
    public String toString() {
        return "UpdateWrapper [code=" + code + ", updateData=" + updateData + ", upgradeData="
                + upgradeData + "]";
    }

    /**
     * Holds the data which needs to be shown to the user for describing the update.
     * This class is Serializable for persistency. 
     * 
     */
    public class UpdateData implements Serializable {

        /**
         * UpdateData is an inner, non-static class, so serializing it also serializes its
         * enclosing UpdateWrapper.
         */
        private static final long serialVersionUID = 1306054146164387749L;

        /**
         * Whether the update is ready to be shown.
         */
        public boolean            ready;
        /**
         * Title of the update
         */
        public String             title;
        /**
         * Update body
         */
        public String             message;
        /**
         * Version of the update
         */
        public String             version;
        /**
         * The url of the update / upgrade
         */
        public String             url;
        /**
         * The target message id
         */
        public int                messageTargetId;

        public UpdateData() {
            super();
            this.ready = false;
            this.title = null;
            this.message = null;
            this.version = null;
            this.url = null;
            this.messageTargetId = 0;
        }

        @Override
        public String toString() {
            return "UpdateData [ready=" + ready + ", title=" + title + ", message=" + message
                    + ", version=" + version + ", url=" + url + ", messageTargetId=" + messageTargetId + "]";
        }
    }
}
