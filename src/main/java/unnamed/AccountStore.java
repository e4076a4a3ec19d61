package unnamed;

import fileutil.FileTimes;

import android.content.Context;
import android.net.Uri;

import com.lormelio.mx.engine.remote.Account;
import com.lormelio.mx.engine.remote.Service;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A structure that provides several querying methods into the current list of accounts in use.
 */
public class AccountStore {

    private static final String TAG = AccountStore.class.getSimpleName();

    private final ArrayList accounts;
    private final File accountsFile;

    /**
     * Instantiates a new account store and loads any available accounts stored in the accounts file.
     *
     * @param context      Active application context.
     * @param accountsFile The accounts file to load from.
     */
    public AccountStore(Context context, File accountsFile) {
        this.accountsFile = accountsFile;
        accounts = new ArrayList();

        // set flag whether accounts were configured
        boolean accountsWereConfigured = accountsFile.exists() && FileTimes.length(accountsFile) > 2;
        EscherShapeUtils.putPrefBoolean(context, "accounts_were_configured", accountsWereConfigured);

        load();
    }

    /**
     * Loads all available accounts in the account file.
     */
    private void load() {
        accounts.clear();

        if (accountsFile.exists()) {

            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(accountsFile));

                // The whole file must parse as one JSON array. Null entries and entries that fail
                // to convert are skipped one by one.
                JSONArray accountsJson = new JSONArray(EscherShapeUtils.readFully(reader));

                for (int i = 0; i < accountsJson.length(); i++) {
                    JSONObject accountJson = accountsJson.optJSONObject(i);

                    if (accountJson != null) {
                        Account account = Account.fromJson(accountJson);

                        if (account != null) {
                            accounts.add(account);
                        } else {
                            AppLog.warningWithTag(TAG, "Could not create Account from accounts[" + i + "]");
                        }
                    }

                }
            } catch (IOException e) {
                // On read or parse failure the store stays empty or partly filled. A later save
                // would then overwrite the file with that partial list.
                AppLog.logFailure(TAG, "Could read from accounts file " + accountsFile, e);
            } catch (JSONException e) {
                AppLog.logFailure(TAG, "Could not parse accounts JSON.", e);
            } finally {
                EscherShapeUtils.closeReader(reader);
            }
        }

    }

    /**
     * Saves the current accounts into the accounts file.
     */
    private void save() {
        JSONArray accountsJson = new JSONArray();
        try {

            for (Iterator iter = accounts.iterator(); iter.hasNext(); ) {
                Account account = (Account) iter.next();
                accountsJson.put(account.toJson());
            }
        } catch (JSONException e) {
            // If any account fails to serialize, the array holds only the accounts before it, and
            // that shortened list is still written.
            AppLog.logFailure(TAG, "Could not write to accounts file " + accountsFile, e);
        }

        BufferedWriter writer = null;
        try {
            // FileWriter truncates the file, so a write failure part way through can leave it
            // empty or partial.
            writer = new BufferedWriter(new FileWriter(accountsFile));

            writer.write(accountsJson.toString());
        } catch (IOException e) {
            AppLog.logFailure(TAG, "Could not write to accounts file " + accountsFile, e);
        } finally {
            EscherShapeUtils.closeWriter(writer);
        }
    }

    /**
     * Allows access to the current set of Accounts.
     *
     * @return All the Accounts in this store.
     */
    public Account[] getAccounts() {
        return (Account[]) accounts.toArray(new Account[accounts.size()]);
    }

    /**
     * Get an Account instance whose account URI is a prefix of the given URI.
     *
     * @param uri The URI to look up.
     * @return The matching account, or null.
     */
    public Account findByUri(Uri uri) {
        Account result = null;

        Iterator<Account> accountsIter = accounts.iterator();
        while (accountsIter.hasNext()) {
            Account account = accountsIter.next();

            // The first account whose URI is a string prefix of the given URI wins, so insertion
            // order decides between overlapping prefixes.
            if (uri.toString().indexOf(account.getAccountUri().toString()) == 0) {
                result = account;
                break;
            }
        }

        return result;
    }

    /**
     * Finds a Service provided that it has an account in this list.
     *
     * @param tag Tag.
     * @return A service from the account list with tag allocated to this AccountStore. Null it tag is not found.
     */
    public Service findServiceById(String tag) {
        Service result = null;
        Iterator accountsIter = accounts.iterator();

        while (accountsIter.hasNext()) {
            Account account = (Account) accountsIter.next();
            if (account.getService().getTag().equals(tag)) {
                result = account.getService();
                break;
            }
        }
        return result;
    }

    /**
     * Removes an account from the store and saves all the accounts.
     *
     * @param serviceAccount The account to remove.
     */
    public void removeAccount(Account serviceAccount) {
        accounts.remove(serviceAccount);
        // The file is rewritten even when the account was not in the list.
        save();
    }

    /**
     * Adds a new account *and* saves all the accounts in the account file.
     *
     * @param googleService The service this account is for.
     * @param accountId     The account ID.
     * @param name          The account name.
     * @param accountUri    The account URI.
     * @param rootFolderId  The root folder's ID.
     * @param isPublisher   Whether this account is a publisher account.
     */
    public void addAccount(Service googleService, String accountId, String name, String accountUri, String rootFolderId, boolean isPublisher, String[] rootRestrictions) {
        Account account = new Account(googleService, accountId, name, accountUri, rootFolderId, isPublisher, rootRestrictions);

        // Duplicates are not checked. Callers should use hasAccount first.
        accounts.add(account);

        save();
    }

    /**
     * Sets an access token for the matching accounts.
     *
     * @param accountId    The account ID.
     * @param directoryId  The service tag.
     * @param accessString Token to set.
     */
    public void setCredential(String accountId, String directoryId, String accessString) {
        for (Iterator iter = accounts.iterator(); iter.hasNext(); ) {
            Account account = (Account) iter.next();
            if (account.getAccountId() != null && account.getService() != null && account.getService().getTag() != null) {
                if (account.getAccountId().equals(accountId) && account.getService().getTag().equals(directoryId)) {
                    // The new token is held in memory only, because save() is not called.
                    account.setAccountAccess(accessString);
                }
            }
        }
    }

    /**
     * Re-assigns to each account in this store the given service with the same tag.
     *
     * @param services
     */
    public void rebindServices(Service[] services) {
        ArrayList accountsClone = new ArrayList();
        for (Iterator accountsIter = accounts.iterator(); accountsIter.hasNext(); ) {
            Account account = (Account) accountsIter.next();
            String serviceKey = account.getService().getTag();

            for (int i = 0; i < services.length; i++) {
                if (serviceKey.equals(services[i].getTag())) {
                    // The fourth argument is getAccountAccess(), not the account URI that
                    // addAccount passes in that position.
                    account = new Account(services[i], account.getAccountId(), account.getName(), account.getAccountAccess(), account.getRootFolderId(), account.isPublisher(), account.getRootRestrictions());
                }
            }
            accountsClone.add(account);
        }

        // The rebinding stays in memory and is not saved to the file.
        accounts.clear();
        accounts.addAll(accountsClone);
    }

    /**
     * @param directoryId The service tag.
     * @param accountId   The account ID to look up (case-insensitive).
     * @return True if this account ID is used for an account of the service. False otherwise.
     */
    public boolean hasAccount(String directoryId, String accountId) {
        Iterator accountIter = accounts.iterator();
        while (accountIter.hasNext()) {
            Account inUse = (Account) accountIter.next();

            // Only the account ID ignores case. The service tag must match exactly.
            if (inUse.getService().getTag().equals(directoryId) && inUse.getAccountId().equalsIgnoreCase(accountId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds a Service provided that it has a publisher account in this list.
     *
     * @param directoryId The service tag.
     * @return A service from the account list allocated to this AccountStore. Null if the tag is not found.
     */
    public Service findActiveService(String directoryId) {
        Iterator accountsIter = accounts.iterator();
        while (accountsIter.hasNext()) {
            Account account = (Account) accountsIter.next();
            if (account.isPublisher() && account.getService().getTag().equals(directoryId)) {
                return account.getService();
            }
        }
        return null;
    }

    /**
     * Gets a publisher account for the specified service.
     *
     * @param directoryId The service tag.
     * @return An account configured for the specified service, or null.
     */
    public Account findActiveByService(String directoryId) {
        Iterator accountsIter = accounts.iterator();
        while (accountsIter.hasNext()) {
            Account account = (Account) accountsIter.next();
            if (account.isPublisher() && account.getService().getTag().equals(directoryId)) {
                return account;
            }
        }
        return null;
    }

}
