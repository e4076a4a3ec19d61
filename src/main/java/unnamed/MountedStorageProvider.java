/*
 * Finds storage volumes by matching each line of /proc/mounts against StorageDefinition rules, and
 * turns the matches into LocalFileSystem entries. The constructor registers an SdCardReceiver for
 * file-scheme media mount, unmount, eject and bad-removal broadcasts, and listeners are forwarded
 * to that receiver. getVolumes clears mountedDevices and refills it through
 * collectMountedStorages. It then numbers devices that share a label and appends the new roots to
 * the static arrays in MediaFileUtils. When nothing is found, it falls back to a reflective
 * alternate-storage lookup or the primary external storage directory.
 */
package unnamed;

import reflection.ReflectionCompat;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.qo.android.R;
import com.lormelio.mx.SdCardReceiver;
import com.lormelio.mx.engine.StorageDefinition;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class MountedStorageProvider extends StorageManager {

    private Context context;
    private SdCardReceiver sdCardReceiver;
    /**
     * Parsed once from the first instance's context, then shared by all instances in the process.
     */
    private static List storageDefinitions;
    /**
     * Rebuilt on each getVolumes call; null means no device has been accepted yet.
     */
    private List mountedDevices;

    /**
     * Registers the receiver against the given context as soon as the provider is built.
     */
    public MountedStorageProvider(Context context) {
        this.context = context;
        sdCardReceiver = new SdCardReceiver();

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        intentFilter.addDataScheme("file");
        context.registerReceiver(sdCardReceiver, intentFilter);
    }

    /**
     * Looks the method up reflectively; any failure, including the class not existing, yields
     * null.
     */
    private static File findAltExternalStorage() {
        try {
            Class clazz = Class.forName("android.os.MotoEnvironment");
            Method method = clazz.getDeclaredMethod("getExternalAltStorageDirectory");
            return (File)ReflectionCompat.invoke(method, null, new Object[0]);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns every line of /proc/mounts. On a read error it logs and returns the lines read so
     * far, possibly an empty list.
     */
    private static List readMountLines() {
        List mounts = new ArrayList();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/mounts"));
            String line;
            while ((line = reader.readLine()) != null) {
                mounts.add(line);
            }
        } catch (Exception e) {
            AppLog.logError("An exception occured while parsing /proc/mounts file ", e);
        } finally {
            EscherShapeUtils.closeReader(reader);
        }
        return mounts;
    }

    /**
     * For each mount line, tries the enabled definitions in order. A definition accepts the line
     * when every match pattern is a substring, no skip pattern is a substring, and every build
     * pattern matches. An accepted line becomes a MountedDevice unless its device is already
     * listed. Afterwards the primary external storage is added if no accepted device covered it.
     */
    private void collectMountedStorages() {
        List mounts = readMountLines();
        String defaultStorageMountPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        try {
            // Parsed lazily and kept for the life of the process.
            if (storageDefinitions == null) {
                storageDefinitions = StorageDefinition.parseDefinitions(context);
            }
            if (storageDefinitions.size() == 0) {
                AppLog.errorMessage("No data not available as per storage definition xml");
            } else {
                boolean foundDefaultExternalStorage = false;
                Iterator i$ = mounts.iterator();
                boolean shouldContinue;
                boolean shouldContinue2;
                boolean shouldContinue3;
                while (i$.hasNext()) {
                    final String mount = (String)i$.next();
                    for (StorageDefinition definition : (List<StorageDefinition>)storageDefinitions) {
                        if (definition.isEnabled()) {
                            List heuristics = definition.getMatchPatterns();
                            // every heuristic must be part of the mount line
                            shouldContinue = true;
                            // Stops at the first pattern missing from the line; a null list counts
                            // as a match.
                            if (heuristics != null) {
                                Iterator i$1 = heuristics.iterator();
                            	do {
                            		if (!i$1.hasNext()) {
                            			break;
                            		}
                            		String heuristic = (String)i$1.next();
                            		shouldContinue = mount.contains(heuristic);
                            	} while (shouldContinue);
                            }
                            if (shouldContinue) {
                                List skippatterns = definition.getSkipPatterns();
                                shouldContinue2 = false;
                                // Stops at the first skip pattern found; a null list means nothing
                                // is skipped.
                                if (skippatterns != null) {
                                    Iterator i$2 = skippatterns.iterator();
                                	do {
                                		if (!i$2.hasNext()) {
                                			break;
                                		}
                                		String skipPattern = (String)i$2.next();
                                		shouldContinue2 = mount.contains(skipPattern);
                                		if (shouldContinue2) {
                                		    AppLog.debug((new StringBuilder()).append("[skipPattern] ").append(skipPattern).append(" is  present in the mount line, hence skipping this storage definition.").toString());
                                		}
                                	} while (!shouldContinue2);
                                }
                                if (!shouldContinue2) {
                                    List buildpatterns = definition.getBuildPatterns();
                                    shouldContinue3 = true;
                                	// Each pattern has the form KEY=VALUE, for example "MODEL=x1",
                                	// which passes only when Build.MODEL equals "x1" ignoring
                                	// case. A pattern that does not split into exactly two parts
                                	// is ignored. An unknown KEY makes valueOf throw, and the
                                	// outer catch then ends the whole scan.
                                	if (buildpatterns != null && buildpatterns.size() > 0) {
                                	    Iterator i$3 = buildpatterns.iterator();
                                		do {
                                			if (!i$3.hasNext()) {
                                				break;
                                			}
                                			String buildVariableList = (String)i$3.next();
                                			String[] buildvariables = buildVariableList.split("=");
                                			if (buildvariables.length == 2) {
                                				StorageDefinition.BuildProperties buildProperties = StorageDefinition.BuildProperties.valueOf(buildvariables[0]);
                                				String expectedValue = buildvariables[1];
                                				shouldContinue3 = false;
                                				switch (buildProperties) {
                                				case BRAND:
                                					shouldContinue3 = Build.BRAND.equalsIgnoreCase(expectedValue);
                                					break;

                                				case DEVICE:
                                					shouldContinue3 = Build.DEVICE.equalsIgnoreCase(expectedValue);
                                					break;

                                				case MANUFACTURER:
                                					shouldContinue3 = Build.MANUFACTURER.equalsIgnoreCase(expectedValue);
                                					break;

                                				case MODEL:
                                					shouldContinue3 = Build.MODEL.equalsIgnoreCase(expectedValue);
                                					break;

                                				case PRODUCT:
                                					shouldContinue3 = Build.PRODUCT.equalsIgnoreCase(expectedValue);
                                					break;
                                					
                                                case DISPLAY:
                                                    shouldContinue3 = Build.DISPLAY.equalsIgnoreCase(expectedValue);
                                                    break;

                                                default:
                                                    AppLog.errorMessage((new StringBuilder()).append("Unknown build property: ").append(buildProperties).append(" value is ").append(expectedValue).toString());
                                                    break;
                                				}
                                				if (!shouldContinue3) {
                                				    break;
                                				}
                                			}
                                		} while (true);
                                	}
                                    if (shouldContinue3) {
                                        MountedDevice mountedDevice = new MountedDevice(mount);
                                        // An unreadable mount path leaves the definition loop, so
                                        // no later definition is tried for this line.
                                        if (!(new File(mountedDevice.mountPath)).canRead()) {
                                            break;
                                        }
                                        if (mountedDevices == null) {
                                            mountedDevices = new ArrayList();
                                        }
                                        // The flag is set once any accepted line's mount path
                                        // equals the primary external storage path, ignoring case,
                                        // even when that line turns out to be a duplicate.
                                        if (!foundDefaultExternalStorage) {
                                            shouldContinue3 = defaultStorageMountPath.equalsIgnoreCase(mountedDevice.mountPath);
                                            foundDefaultExternalStorage = shouldContinue3;
                                        }
                                        shouldContinue3 = false;
                                        // A device already claimed by an earlier line or
                                        // definition is not added again. The first definition to
                                        // claim a device keeps it, and adding one ends the
                                        // definition loop for this line.
                                        for (Iterator i$4 = mountedDevices.iterator(); i$4.hasNext();) {
                                            MountedDevice mounted = (MountedDevice)i$4.next();
                                            if (mounted.device.equalsIgnoreCase(mountedDevice.device)) {
                                                shouldContinue3 = true;
                                                break;
                                            }
                                        }
                                        if (!shouldContinue3) {
                                            mountedDevice.storageInfo = definition;
                                            mountedDevices.add(mountedDevice);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Fallback: when the primary external storage is mounted but no accepted line
                // matched its path, the first mount line containing that path is added with the
                // internal definition, unless its device is already listed.
                shouldContinue = false;
                if (!foundDefaultExternalStorage && isExternalStorageMounted()) {
                    MountedDevice mountedDevice = null;
                    for (Iterator i$5 = mounts.iterator(); i$5.hasNext();) {
                        String mount = (String)i$5.next();
                        if (mount.contains(defaultStorageMountPath)) {
                            mountedDevice = new MountedDevice(mount);
                            break;
                        }
                    }
                    // This leaves mountedDevices non-null even when nothing was added, which ends
                    // getVolumes' retry loop.
                    if (mountedDevices == null) {
                        mountedDevices = new ArrayList();
                    } else if (mountedDevice != null) {
                        for (Iterator i$6 = mountedDevices.iterator(); i$6.hasNext();) {
                            MountedDevice mounted = (MountedDevice)i$6.next();
                            if (mounted.device.equalsIgnoreCase(mountedDevice.device)) {
                                shouldContinue = true;
                                break;
                            }
                        }
                    }
                    if (!shouldContinue && mountedDevice != null) {
                        mountedDevice.storageInfo = StorageDefinition.createInternal();
                        mountedDevices.add(mountedDevice);
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only logged, and devices collected before the failure are kept.
            AppLog.logError("An exception occured in getAllMountedStorages method.", e);
        }
    }
    
    private static boolean isExternalStorageMounted()
    {
        // Accepts both read-write and read-only mounted states.
        return Environment.getExternalStorageState().equals("mounted") || Environment.getExternalStorageState().equals("mounted_ro");
    }    

    /**
     * Must run only when mountedDevices is non-null. When several devices share a label resource,
     * each one gets a userFriendlyName from the itemized format string, numbered in list order.
     * For example, two devices labelled "sd" are formatted with 1 and 2. Devices with unique
     * labels keep their userFriendlyName.
     */
    private void assignDuplicateLabels() {
        List labels = new ArrayList();
        for (Iterator i$ = mountedDevices.iterator(); i$.hasNext();) {
            MountedDevice device = (MountedDevice)i$.next();
            labels.add(device.storageInfo.getResourceString());
        }

        Set uniqueLabels = new HashSet(labels);
        if (uniqueLabels.size() < labels.size()) {
            for (Iterator i$1 = uniqueLabels.iterator(); i$1.hasNext();) {
                String label = (String)i$1.next();
                if (labels.indexOf(label) != labels.lastIndexOf(label)) {
                    int index = 0;
                    for (Iterator i$2 = mountedDevices.iterator(); i$2.hasNext();) {
                        MountedDevice mountedDevice = (MountedDevice)i$2.next();
                        if (mountedDevice.storageInfo.getResourceString().equalsIgnoreCase(label)) {
                            String str = context.getString(ResourceIds.stringId(mountedDevice.storageInfo.getResourceStringItemized()));
                            mountedDevice.userFriendlyName = String.format(str, new Object[] {Integer.valueOf(++index)});
                        }
                    }
                }
            }

        }
    }

    private static boolean isAltStorageMounted() {
        boolean altStorageAvailable = false;
        try {
            Class clazz = Class.forName("android.os.MotoEnvironment");
            Method method = clazz.getDeclaredMethod("getExternalAltStorageState");
            // Only the exact state "mounted" counts; any reflection failure leaves the result
            // false.
            altStorageAvailable = "mounted".equals((String)ReflectionCompat.invoke(method, null, new Object[0]));
        } catch (Exception e) {
        }
        return altStorageAvailable;
    }

    /**
     * Appends each device whose mount path is not already among storageIds, and keeps the four
     * MediaFileUtils arrays parallel. Each device adds its mount path as the id, its localized
     * label as the name, "/" plus the mount path as the root, and "/" plus the name as the title.
     * A mount path "/storage/x" gives the root "//storage/x".
     */
    private void persistDiscoveredRoots() {
        if (mountedDevices != null) {
            List newStorageNames = new ArrayList(Arrays.asList(MediaFileUtils.storageNames));
            List newStorageIds = new ArrayList(Arrays.asList(MediaFileUtils.storageIds));
            List newStorageRoots = new ArrayList(Arrays.asList(MediaFileUtils.storageRoots));
            List newStorageTitles = new ArrayList(Arrays.asList(MediaFileUtils.storageTitleRoots));

            Set uniqueStorageIds = new HashSet(newStorageIds);
            int originalSize = newStorageIds.size();
            Iterator i$ = mountedDevices.iterator();
            do {
                if (!i$.hasNext()) {
                    break;
                }
                MountedDevice mountedDevice = (MountedDevice)i$.next();
                String mountPath = mountedDevice.mountPath;
                if (!uniqueStorageIds.contains(mountPath)) {
                    newStorageIds.add(mountPath);
                    String storageName = context.getString(ResourceIds.stringId(mountedDevice.storageInfo.getResourceString()));
                    newStorageNames.add(storageName);
                    newStorageRoots.add((new StringBuilder()).append("/").append(mountPath).toString());
                    newStorageTitles.add((new StringBuilder()).append("/").append(storageName).toString());
                }
                // After the first addition the sizes differ, so the static arrays are republished
                // on every later step.
                if (originalSize != newStorageIds.size()) {
                    MediaFileUtils.storageNames = (String[])newStorageNames.toArray(new String[newStorageNames.size()]);
                    MediaFileUtils.storageIds = (String[])newStorageIds.toArray(new String[newStorageIds.size()]);
                    MediaFileUtils.storageRoots = (String[])newStorageRoots.toArray(new String[newStorageRoots.size()]);
                    MediaFileUtils.storageTitleRoots = (String[])newStorageTitles.toArray(new String[newStorageTitles.size()]);
                }
            } while (true);
        }
    }

    @Override
    public LocalFileSystem[] getVolumes() {
        ArrayList filesystems = new ArrayList();
        // Cleared first, so devices from a previous call never leak into this one.
        mountedDevices = null;
        int i = 0;
        // Tries up to three scans and stops at the first one that leaves mountedDevices non-null.
        do {
            if (i >= 3) {
                break;
            }
            collectMountedStorages();
            if (mountedDevices != null) {
                break;
            }
            i++;
        } while (true);

        if (mountedDevices != null) {
            assignDuplicateLabels();
            for (Iterator i$ = mountedDevices.iterator(); i$.hasNext();) {
                MountedDevice mountedDevice = (MountedDevice)i$.next();

                Uri mntURI = Uri.fromFile(new File(mountedDevice.mountPath));
                String mountedDeviceName = mountedDevice.userFriendlyName;
                // A numbered name from assignDuplicateLabels is used as literal text; otherwise
                // the label comes from the definition's string resource.
                if (mountedDeviceName != null) {
                    filesystems.add(new LocalFileSystem(context, mntURI,  mountedDeviceName, ResourceIds.drawableId(mountedDevice.storageInfo.getResourceIcon())));
                } else {
                    filesystems.add(new LocalFileSystem(context, mntURI, ResourceIds.stringId(mountedDevice.storageInfo.getResourceString()),ResourceIds.drawableId(mountedDevice.storageInfo.getResourceIcon())));
                }
            }
            // Roots are persisted only when at least one file system was built. Otherwise control
            // falls through to the fallbacks below.
            if (filesystems.size() > 0) {
                persistDiscoveredRoots();
                return (LocalFileSystem[])filesystems.toArray(new LocalFileSystem[filesystems.size()]);
            }
        } else {
            AppLog.errorMessage("mountInformation is still null.");
        }
        // Alternate storage reported as mounted yields two entries: the alternate directory as the
        // SD card and the primary external storage as internal storage.
        if (isAltStorageMounted()) {
            Uri mntURI2 = Uri.fromFile(findAltExternalStorage());
            filesystems.add(new LocalFileSystem(context, mntURI2, R.string.text_sd_card,R.drawable.sd_card));
            Uri mntURI4 = Uri.fromFile(Environment.getExternalStorageDirectory());
            filesystems.add(new LocalFileSystem(context, mntURI4, ResourceIds.stringId("text_internal_storage"), ResourceIds.drawableId("ic_thb_device")));
        } else if (isExternalStorageMounted()) {
            File mountedStorage = findAltExternalStorage();
            if (mountedStorage != null) {
                Uri mntURI3 = Uri.fromFile(Environment.getExternalStorageDirectory());
                filesystems.add(new LocalFileSystem(context, mntURI3, ResourceIds.stringId("text_internal_storage"), ResourceIds.drawableId("ic_thb_device")));
            } else {
                Uri mntURI1 = Uri.fromFile(Environment.getExternalStorageDirectory());
                filesystems.add(new LocalFileSystem(context, mntURI1, ResourceIds.stringId("text_internal_storage"), ResourceIds.drawableId("ic_thb_device")));
            }
        }
        // Empty when no device was found and no storage is mounted.
        return (LocalFileSystem[])filesystems.toArray(new LocalFileSystem[0]);
    }

    @Override
    public void addListener(UriListener uriListener) {
        sdCardReceiver.addListener(uriListener);
    }

    @Override
    public void removeListener(UriListener uriListener) {
        sdCardReceiver.removeListener(uriListener);
    }

}
