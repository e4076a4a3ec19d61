/*
 * Describes one user account on a remote storage Service, identified by the service tag together
 * with the account id. Construction derives two URIs: an account URI with the service tag as
 * scheme and the account id as a path segment, and a root URI that appends the root folder id.
 * Serialization writes the root URI as a string and rebuilds the account URI on reading, while
 * fromJson and toJson give a JSON round trip. A display name chosen by the user is kept in shared
 * preferences under the tag plus the id.
 */
package com.lormelio.mx.engine.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EscherShapeUtils;

public class Account implements Serializable {

	private static final long serialVersionUID = -5965142075292419121L;
	private final Service mService;
	private String mAccountId;
	private String mRootFolderId;
	private String mAccountName;
	private boolean mIsPublisher;
	private String mAccountAccess;
	private String []mRootRestrictions = new String[]{};
	/**
	 * Both URIs are transient because Uri is not Serializable; writeObject and readObject carry
	 * them across.
	 */
	private transient Uri accountUri;
	private transient Uri rootUri;
	
	public Account(Service service, String accountId, String accountName, String accountAccess, String rootFolderId, boolean isPublisher, String[] rootRestrictions){
		mService = service;
		mAccountId = accountId;
		mAccountName = accountName;
		mAccountAccess = accountAccess;
		mRootFolderId = rootFolderId;
		mIsPublisher = isPublisher;
		// Only a publisher account may lack a root folder id; any other account needs one.
		if (!mIsPublisher && (mRootFolderId == null || mRootFolderId.length() == 0)){
			throw new RuntimeException("Missing root URI field.");
		}

		Uri.Builder b = new Uri.Builder();
		b.scheme(service.getTag());
		b.appendEncodedPath("/");
		b.appendPath(accountId);
		accountUri = b.build();
		
		b = accountUri.buildUpon();
		b.appendPath(mRootFolderId);
		rootUri = b.build();
		
		mRootRestrictions = rootRestrictions;
	}
	/**
	 * Returns null unless the JSON has a service object, an account id, a name, and either a
	 * root_id or a publisher value above 0, so callers must check for null; a missing restrictions
	 * array yields an empty array.
	 */
	public static Account fromJson(JSONObject json){
		String tag = json.optString("serviceTag", null); 
		JSONObject serviceJson = json.optJSONObject("service");
		Service service = serviceJson != null ? new Service(tag, serviceJson) : null;

		Account account = null;
		String account_id = json.optString("account_id", null);
		String account_name = json.optString("account_name", null);
		String root_id = json.optString("root_id", null);
		boolean publisher = json.optInt("publisher", 0) > 0 ? true : false;
		if (service != null && account_id != null && account_name != null && (root_id != null || publisher)){
			String access = json.optString("account_access", null);
			JSONArray restrictions = json.optJSONArray("restrictions");
			String []r = new String[restrictions != null ? restrictions.length() : 0];
			
			if (restrictions != null && restrictions.length() > 0){
				r = new String[restrictions.length()];
				for (int i = 0; i < restrictions.length(); i++){
					r[i] = restrictions.optString(i);
				}
			}
			account = new Account(service, account_id, account_name, access, root_id, publisher, r);
		}
		return account;
	}

    
    /**
     * The root URI string follows the default fields, matching the order writeObject uses; without
     * it the object is rejected, and the account URI is rebuilt the same way as in the
     * constructor.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
		String uriData = (String) in.readObject();
		if (uriData != null){
			rootUri = Uri.parse(uriData);
		}
		if (rootUri == null){
			throw new InvalidObjectException("No root URI");
		}
		Uri.Builder b = new Uri.Builder();
		b.scheme(mService.getTag());
		b.appendEncodedPath("/");
		b.appendPath(mAccountId);
		accountUri = b.build();
    }
	/**
	 * The root URI is written as its string form after the default fields, the order readObject
	 * expects.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeObject(rootUri.toString());
	}

	public final Uri getRootUri(){
		return rootUri;
	}
	public final Uri buildAccountUri(String remotePath){
		// Returns null when the account URI or the remote path is missing.
		return this.accountUri != null && remotePath != null ? this.accountUri.buildUpon().appendPath(remotePath).build() : null;
	}
	


	public final Service getService(){
		return mService;
	}
	public final String getName(){
		return mAccountName;
	}
	/**
	 * Uses the same tag-plus-id key that saveName writes, falling back to the account name when no
	 * name was saved.
	 */
	public final String getStoredName(Context context){
		String key = mService.getTag() + mAccountId;
		SharedPreferences share = EscherShapeUtils.getPrefs(context, "MXPreferences");
		return share.getString(key, mAccountName);
	}
	public final JSONObject toJson() throws JSONException{
		JSONObject json = new JSONObject();
		json.put("serviceTag", mService.getTag());
		json.put("service", mService.getJson());
		json.put("account_id", mAccountId);
		json.put("account_name", mAccountName);
		json.put("root_id", mRootFolderId);
		json.put("publisher", mIsPublisher ? 1 : 0);
		json.put("account_access", mAccountAccess);
		if (mRootRestrictions != null && mRootRestrictions.length > 0){
			JSONArray restrictions = new JSONArray(Arrays.asList(mRootRestrictions));
			json.put("restrictions", restrictions);
		}
		return json;
	}

	public final void saveName(Context context, String name){
		String key = mService.getTag() + mAccountId;
		SharedPreferences prefs = EscherShapeUtils.getPrefs(context, "MXPreferences");
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, name);
		// commit writes the preference synchronously before returning.
		editor.commit();
	}
	public final void setAccountAccess(String access){
		this.mAccountAccess = access;
	}

	public final boolean isPublisher(){
		return mIsPublisher;
	}

	public final String [] getRootRestrictions() {
		return mRootRestrictions;
	}

	public final Uri getAccountUri(){
		return this.accountUri;
	}
	public final String getAccountAccess(){
		return this.mAccountAccess;
	}

	public final String getAccountId(){
		return mAccountId;
	}
	
	public final String getRootFolderId(){
		return mRootFolderId;
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean isEqual = false;

		if (obj != null && obj instanceof Account){
			Account a = (Account) obj; 
			// The tag must match exactly, but the account id ignores case, so "ABC" and "abc"
			// under one tag are the same account.
			if (mService.getTag().equals(a.mService.getTag()) && mAccountId.equalsIgnoreCase(a.mAccountId)){
				isEqual = true;
			}
		}
		return isEqual;
	}
	@Override
	public int hashCode() {
		// The id is lowercased so that accounts equal under the case-insensitive id comparison
		// also hash alike.
		return mService.getTag().hashCode() + mAccountId.toLowerCase().hashCode();
	}
	
    @Override
    public String toString() {
    	String s = " \n getAccountId " + getAccountId();
    	s+= " \n getAccountAccess " + getAccountAccess();
    	s+= mService != null ? " \n tag " + mService.getTag() : "";
    	s+= " \n getName " + getName();
    	s+= " \n getRootFolderId " + getRootFolderId();
    	s+= accountUri != null ? " \n getAccountUri " + getAccountUri().toString() : "";
    	s+= " \n getRootUri " + getRootUri();
    	return s;
    }
}
