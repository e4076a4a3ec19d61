/*
 * Wraps the JSON description of a remote storage service, keyed by a tag. Accessors read their
 * field from the JSON on every call and fall back to fixed defaults when it is missing. Icons and
 * banners come from URLs in the JSON, are cached as PNG files in the app cache directory, and are
 * checked again with an If-Modified-Since request based on the cache file's time. Serialization
 * stores the JSON as a string, since JSONObject is not Serializable.
 */
package com.lormelio.mx.engine.remote;

import fileutil.FileTimes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLog;
import unnamed.EscherShapeUtils;
import unnamed.OptionFlags;
import unnamed.PathOps;

public class Service implements Serializable {

	private static final long serialVersionUID = 7857098950150082154L;
	private final String m_tag;
	/**
	 * Transient because JSONObject is not Serializable; readObject rebuilds it from the string
	 * that writeObject stores.
	 */
	private transient JSONObject json;
	private static final String logTag = Service.class.getSimpleName();

	public Service(String tag, JSONObject json){
		this.m_tag = tag;
		this.json = json;
	}

	/**
	 * With a cached file, a download is only a conditional request using the file's modification
	 * time, and the cached file is decoded when that yields nothing, as on a 304. With no cached
	 * file, a downloaded image is written out as PNG. Without a url field the result is always
	 * null.
	 */
	private static Bitmap loadImage(Context context, JSONObject imageObject, String filename, boolean download){
		String path = imageObject.optString("url", null);
		Bitmap b = null;
		if (path != null){
			File imageFile = new File(context.getCacheDir(), filename);
			if (imageFile.exists()){
				long mod = FileTimes.lastModified(imageFile);
				if (download){
					b = downloadImage(path, mod);
				}
				if (b == null){
					b = BitmapFactory.decodeFile(imageFile.toString());
				}
			} else if (download){
				b = downloadImage(path, 0);
				if (b != null){
					// The time is taken before writing and stamped on the file, so the next
					// conditional request asks for changes since that moment.
					long date = new Date().getTime();
					BufferedOutputStream out = null;
					try {
						out = new BufferedOutputStream(new FileOutputStream(imageFile));
						b.compress(Bitmap.CompressFormat.PNG, 100, out);
					} catch (FileNotFoundException fnfe) {
						AppLog.logFailure(logTag, "Could not save service icon.", fnfe);
						imageFile.delete();
					} finally {
						EscherShapeUtils.closeOutputStream(out);
					}
					imageFile.setLastModified(date);

				}
			}
		}
		return b;
	}
	private static Bitmap downloadImage(String urlString, long modified) {
		Bitmap result = null;
		HttpResponse response;

		try {
			HttpClient client = new DefaultHttpClient();
			HttpGet getRequest = new HttpGet(urlString);
			if (modified > 0){
				// Formats the cache file's modification time with this pattern in the default time
				// zone and locale.
				SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z");
				String mod = dateFormat.format(modified);
				getRequest.addHeader("If-Modified-Since", mod);
			}
			response = client.execute(getRequest);

			int statusCode = response.getStatusLine().getStatusCode();
			HttpEntity entity = response.getEntity();
			// Only a 200 response with a body is decoded; a 304 returns null quietly so the cached
			// copy is used, and any other status is reported.
			if (statusCode == HttpStatus.SC_OK && entity != null) {
				InputStream inputStream = entity.getContent();

				try {
					result = BitmapFactory.decodeStream(inputStream);
				} finally {
					EscherShapeUtils.closeInputStream(inputStream);
				}
			} else if (statusCode != HttpStatus.SC_NOT_MODIFIED) {
				AppLog.reportError(logTag, "Could not download image from path=" + urlString + " HTTP status=" + statusCode + " HTTP response entity=" + entity);
			}
		} catch (IOException ioe) {
			// Network failures are logged and give a null bitmap rather than an exception.
			AppLog.logFailure(logTag, "Could not download image from "+urlString, ioe);
		}
		return result;
	}
	/**
	 * A "name" entry in the search array sets optionOne and a "content" entry sets optionTwo,
	 * which supports reads as filename and content search; an element that is not a string is
	 * logged and skipped.
	 */
	private OptionFlags parseSearchOptions(){
		OptionFlags options = new OptionFlags();
		JSONArray optionArray = json.optJSONArray("search");
		if (optionArray != null) {
			for (int i = 0; i < optionArray.length(); i++){
				try {
					if (optionArray.getString(i).equals("name")){
						options.optionOne = true;
					}
					if (optionArray.getString(i).equals("content")){
						options.optionTwo = true;
					}
				} catch (JSONException e){
					AppLog.logError("Error in Service, getSearch", e);
				}		
			}
		}
		return options;
	}
	/**
	 * Maps message.email_recipients to 1 for optional, 2 for required and 3 for none; a missing
	 * message object, a missing key or any other value gives 0.
	 */
	public final int getEmailRecipientsRequirement(){
		JSONObject message = json.optJSONObject("message");
		if (message != null) {
			try {
				String emailRecipientsString = message.getString("email_recipients");
				if (emailRecipientsString.equals("optional")){
					return 1;
				}
				if (emailRecipientsString.equals("required")){
					return 2;
				} 
				if (emailRecipientsString.equals("none")){
					return 3;
				} 
			} catch (JSONException e){
				AppLog.logException(e);
			}
		}
		return 0;
	}
	/**
	 * Uses the same mapping as the e-mail recipients requirement, applied to message.body.
	 */
	public final int getBodyRequirement(){
		JSONObject message = json.optJSONObject("message");
		if (message != null) {
			try {
				String bodyString = message.getString("body");
				if (bodyString.equals("optional")){
					return 1;
				}
				if (bodyString.equals("required")){
					return 2;
				} 
				if (bodyString.equals("none")){
					return 3;
				} 
			} catch (JSONException e){
				AppLog.logException(e);
			}
		}
		return 0;
	}
	/**
	 * A non-string element ends the loop through the caught exception, so only the keys read
	 * before it are returned.
	 */
	private ArrayList getMetadataOnUpload(){
		ArrayList keys = new ArrayList();
		try {
			JSONArray metadataString = json.optJSONArray("metadata_on_upload");
			if (metadataString != null){
				for (int i=0; i<metadataString.length(); ++i){
					keys.add(metadataString.getString(i));								
				}
			}
		}
		catch (JSONException e){
			AppLog.logError("Error in Service, getMetadataOnUpload", e);
		}
		return keys;
	}
	/**
	 * The key list is rebuilt from the JSON on every call.
	 */
	public final boolean hasMetadataOnUpload(String key){
		for (String s : (ArrayList<String>)getMetadataOnUpload()){
			if (s.equals(key)){
				return true;
			}
		}
		return false;
	}
	/**
	 * A missing "available" field counts as true; isAvailable and isEnabled both return this
	 * value.
	 */
	private boolean readAvailable() {
		return json.optBoolean("available", true);
	}
	/**
	 * Reads the JSON string that follows the default fields; a string that fails to parse, or an
	 * absent string, rejects the object.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		String jsonString = (String) in.readObject();
		if (jsonString != null){
			try {
				json = PathOps.parseJson(jsonString);
			} catch (JSONException e) {
				AppLog.logException(e);
				throw new InvalidObjectException("Service data not found");
			}
		}
		if (json == null){
			throw new InvalidObjectException("Service data not found");
		}
	}
	/**
	 * Writes the JSON as a string after the default fields, the order readObject expects.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeObject(json.toString());
	}

	public final int getIndex(){
		// A missing index yields Integer.MAX_VALUE, so an ascending sort places such services
		// after indexed ones.
		return json.optInt("index", Integer.MAX_VALUE);
	}
	
	public final Bitmap getIcon(Context context, boolean download){
		Bitmap icon = null;
		JSONObject iconObject = json.optJSONObject("icon");
		if (iconObject != null){
			// Icon and banner use distinct cache file names per tag, so services never overwrite
			// one another's images.
			icon = loadImage(context, iconObject, m_tag+"_service_icon.png", download);
		}
		return icon;
	}
	public final String getTag(){
		return m_tag;
	}
	public final Bitmap getBanner(Context context, boolean download){
		Bitmap banner = null;
		JSONObject bannerObject = json.optJSONObject("banner");
		if (bannerObject != null){
			banner = loadImage(context, bannerObject, m_tag+"_service_banner.png", download);
		}
		return banner;
	}

	public final String getName(){
		String name = json.optString("name", null);
		// A missing name yields an empty string, never null.
		return (name != null) ? name : "";
	}
	public final boolean isAvailable(){
		return readAvailable();
	}
	public final boolean isEnabled(){
		return readAvailable();
	}
	/**
	 * Maps each MIME type to its restriction string; on any failure the entries read so far are
	 * returned.
	 */
	public final Map getRestrictionsOnUpload(){
		Map restrictionsOnUpload = new HashMap();
		try {
			JSONObject restrictions = json.optJSONObject("restrictions_on_upload");
			if (restrictions != null){
				Iterator keys = restrictions.keys(); 
				while (keys.hasNext()) {
					String s = (String)keys.next();
					restrictionsOnUpload.put(s, restrictions.getString(s));
				}
				// Mirror the Word restriction under both Word MIME type spellings.
				String mswordRestriction = (String)restrictionsOnUpload.get("application/msword");
				if (mswordRestriction != null) {
					restrictionsOnUpload.put("application/vnd.ms-word", mswordRestriction);
				} else {
					// The reverse copy happens only when application/msword is absent; when both
					// keys are present, the msword value overwrites the other.
					mswordRestriction = (String)restrictionsOnUpload.get("application/vnd.ms-word");
					if (mswordRestriction != null) {
						restrictionsOnUpload.put("application/msword", mswordRestriction);
					}
				}
			}
		}
		catch (Exception e){
			AppLog.logFailure(logTag, "Could not retrieve restrictions on upload.", e);
		}
		return restrictionsOnUpload;
	}
	public final JSONObject getJson(){
		return json;
	}
	public final int getMaxItemsOnUpload(){
		int maxItemsOnUpload = 0;
		// Defaults to 0 when the field is missing.
		maxItemsOnUpload = json.optInt("max_items_on_upload", maxItemsOnUpload);
		return maxItemsOnUpload;
	}
	/**
	 * Only the two search actions depend on the JSON; the listed explore actions are always true,
	 * and every other action, such as copy, read or any share action, gives false.
	 */
	public final boolean supports(Service.Action action){
		boolean hasAction = false;
		switch (action){
			case explore_searchFilename:
				OptionFlags options = parseSearchOptions();
				hasAction =  options.optionOne;
				break;
			case explore_searchContent:
				hasAction = parseSearchOptions().optionTwo;
				break;
			case explore_write:
			case explore_addFolder:
			case explore_delete:
			case explore_download:
			case explore_list:
			case explore_rename:
				hasAction = true;
				break;
			case explore_root:
				hasAction = true;
				break;
			default:
				break;
		}
		
		return hasAction;
	}
	

	public final int getMaxShareMessageLength(){
		// Returns -1 when the service sets no maximum length.
		return json.optInt("max_length_share_message", -1);
	}
	public final String getAccountSetupMessage(){
		// Without a fallback argument, a missing field yields an empty string.
		return json.optString("account_setup_message");
	}

    /**
     * The actions a caller can test with supports.
     */
    public static enum Action {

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
}
