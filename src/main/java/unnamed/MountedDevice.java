package unnamed;

import com.lormelio.mx.engine.StorageDefinition;

/**
 * Information about a mounted device, parsed from a line of the mount command output.
 */
public final class MountedDevice
{
    StorageDefinition storageInfo;
    String userFriendlyName = null;
    
    /** The first string in the mount line (usually a device) */
    String device;
    /** The second string in the mount line (usually a mount point) */
    String mountPath;
    private String fileSystemType;
    private String options;
    private int bootPriority1;
    
    private int bootPriority2;
    
    public MountedDevice()
    {
    }
    
    /**
     * Initializes a new instance of MountedDevice class.
     *
     *
     * Example:
     *    /dev/block/vold/179:97 /mnt/sdcard/_ExternalSD vfat rw,dirsync,nosuid,nodev,noexec,relatime,uid=1000,gid=1015,fmask=0002,dmask=0002,allow_utime=0020,codepage=cp437,iocharset=utf8,shortname=mixed,utf8,errors=remount-ro 0 0
     * 
     * @param mountLine a line into the mount command output file 
     */
    public MountedDevice(String mountLine)
    {
        // Splits on single spaces, so runs of spaces or a mount path containing a space give a
        // field count other than six.
        String[] mountInfo = mountLine.split(" ");
        // Only six-field lines are parsed; any other line leaves every field null or 0 and only
        // logs. The example yields device /dev/block/vold/179:97, path /mnt/sdcard/_ExternalSD,
        // type vfat, the option list, then 0 and 0.
        if(mountInfo.length == 6){
            device = mountInfo[0];
            mountPath = mountInfo[1];
            fileSystemType = mountInfo[2];
            options = mountInfo[3];
            // Throws NumberFormatException when either of the last two fields is not an integer.
            bootPriority1 = Integer.parseInt(mountInfo[4]);
            bootPriority2 = Integer.parseInt(mountInfo[5]);
        }else{
            AppLog.errorMessage("The mount line is not inline with the regular format. " + mountLine);
        }
    }

    @Override
    public final String toString()
    {
        return "MountedDeviceInformation [device=" + device + ", mountPath=" + mountPath
            + ", fileSystemType=" + fileSystemType + ", options=" + options + ", bootPriority1="
            + bootPriority1 + ", bootPriority2=" + bootPriority2 + ", storageInfo=" + storageInfo
            + ", userFriendlyName=" + userFriendlyName + "]";
    }
    
}
