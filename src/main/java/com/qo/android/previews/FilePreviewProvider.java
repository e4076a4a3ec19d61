/*
 * Serves PNG preview files from a cache folder through openFile, naming each one by the MD5 hex of
 * the "file" query parameter. onCreate creates the folder if needed and loads the existing file
 * names into a list. Each successful open moves its name to the front of that list. Once the list
 * holds more than 200 names, evictOldestFiles deletes files from the back. Reading sets the file's
 * modification time to now, and writing starts from an empty file. All other ContentProvider
 * operations throw UnsupportedOperationException.
 */
package com.qo.android.previews;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.NewestFirstComparator;

/**
 * Stores preview images in a cache folder. The requested file name is passed as the "file" query
 * parameter and hashed to a valid local file name.
 * 
 * External clients should use {@link FilePreviewProvider#contentUri} when accessing this
 * {@link ContentProvider}.
 * 
 */
public class FilePreviewProvider extends ContentProvider
{

    /**
     * The authority is the lower-cased class name plus AppConfig.authoritySuffix, for example
     * com.qo.android.previews.filepreviewprovider followed by the suffix.
     */
    public static final Uri contentUri = Uri.parse(ContentResolver.SCHEME_CONTENT + "://"
            + FilePreviewProvider.class.getName().toLowerCase() + AppConfig.authoritySuffix);
    /**
     * Opening the 201st distinct name deletes the file whose name is last in the list.
     */
    private static final int maxFiles = 200;
    private File cacheDir;
    /**
     * Index 0 is the most recently opened name. openFile changes the list only while holding its
     * lock.
     */
    private final List<String> cachedFileNames = new LinkedList<String>();

    /**
     * Produces 32 lowercase hex digits, two per byte. A null argument, such as a missing "file"
     * parameter, throws NullPointerException at getBytes.
     */
    private static String md5Hex(String s)
    {
        try
        {
            final MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            final byte[] digest = messageDigest.digest(s.getBytes("UTF-8"));
            final StringBuilder hexString = new StringBuilder();
            for (final byte element : digest)
            {
                final String hex = Integer.toHexString(0xFF & element);
                if (hex.length() == 1)
                {
                    // Pads single-digit bytes so every byte takes two characters, for example 0x0a
                    // gives "0a" rather than "a".
                    hexString.append("0");
                }
                hexString.append(hex);
            }
            return hexString.toString();
        }
        catch (final NoSuchAlgorithmException e)
        {
            // Every Java platform must provide MD5 and UTF-8, so these catches are not expected to
            // run.
            throw new AssertionError(e);
        }
        catch (final UnsupportedEncodingException e)
        {
            throw new AssertionError(e);
        }
    }

    private void evictOldestFiles()
    {
        while (cachedFileNames.size() > maxFiles)
        {
            // Removes names from the tail, which holds the names opened least recently. A failed
            // delete is ignored.
            final String fileName = cachedFileNames.remove(cachedFileNames.size() - 1);
            new File(cacheDir, fileName).delete();
        }
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getType(final Uri uri)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean onCreate()
    {
        cacheDir = new File(getContext().getCacheDir(), "file-previews");
        if (!cacheDir.exists())
        {
            cacheDir.mkdir();
        }
        File[] files = cacheDir.listFiles();
        // The order set here is only the starting order; openFile moves names to the front from
        // then on.
        Arrays.sort(files, new NewestFirstComparator(this));
        for (final File file : files)
        {
            cachedFileNames.add(file.getName());
        }
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(final Uri uri, final String mode) throws FileNotFoundException
    {
        final String fileName = md5Hex(uri.getQueryParameter("file")) + ".png";
        final File file = new File(cacheDir, fileName);
        int writeReadMode;
        // Holding the lock keeps the file touch or create and the list reorder together. The
        // descriptor is opened after the lock is released.
        synchronized (cachedFileNames)
        {
            if (mode.equals("r"))
            {
                writeReadMode = ParcelFileDescriptor.MODE_READ_ONLY;
                // setLastModified returns false for a missing file, so the open fails and the list
                // is left unchanged.
                if (!file.setLastModified(System.currentTimeMillis()))
                {
                    // fails when the file does not exist
                    throw new FileNotFoundException();
                }
            }
            else if (mode.equals("w"))
            {
                writeReadMode = ParcelFileDescriptor.MODE_WRITE_ONLY;
                // replace any existing file with an empty one
                file.delete();
                try
                {
                    file.createNewFile();
                }
                catch (final IOException e)
                {
                    throw new FileNotFoundException();
                }
            }
            else
            {
                // Any mode other than exactly "r" or "w", such as "rw", is rejected.
                throw new FileNotFoundException();
            }
            // Removing first keeps each name in the list only once before it is put back at the
            // front.
            cachedFileNames.remove(fileName);
            cachedFileNames.add(0, fileName);
            evictOldestFiles();
        }
        return ParcelFileDescriptor.open(file, writeReadMode);
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
