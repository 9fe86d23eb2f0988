package com.elvovex.lib.role.user.control;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.base.type.list.StringList;
import com.elvovex.lib.exec.script.model.Script;
import com.elvovex.lib.exec.script.model.ScriptList;
import com.elvovex.lib.role.user.model.Access;
import com.elvovex.lib.role.user.model.AccessList;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Contact;
import com.elvovex.lib.role.user.model.ContactList;
import com.elvovex.lib.role.user.model.Profile;
import com.elvovex.lib.role.user.model.ProfileList;
import com.elvovex.lib.role.user.model.Security;
import com.elvovex.lib.role.user.model.SecurityList;
import com.elvovex.lib.role.user.model.Setting;
import com.elvovex.lib.role.user.model.SettingList;

import java.io.IOException;

/**
 * Adapter to access user data storage (that is very specific to your implementation).
 */
public interface UserAdapter {

    /**
     * Create a new account using the given name and master account.
     * 
     * @param username  the desired username.
     * @param master  the master account or null if no master account.
     * @return  the new account.
     * @throws UserException  if username already exists
     */
    public Account create(String username, Account master) throws UserException, IOException;

    /**
     * Create a new account using the given name and password and optional email address.
     * 
     * @param username  the name.
     * @param password  the password.
     * @param email  the optional email address or null.
     * @return  the new account.
     */
    public Account create(String username, String password, String email) throws UserException, IOException;

    /**
     * Disables the given account.
     * 
     * @param account  the account.
     * @throws UserException  if account does not exist.
     */
    public void disable(Account account) throws UserException, IOException;

    /**
     * Change the name for the given account.
     * 
     * @param account  the account to alter.
     * @throws UserException  if name is already taken.
     */
    public void rename(Account account) throws UserException, IOException;
    
    /**
     * Checks the given account is valid (exists, enabled, password valid, user permitted to login, etc.).
     * 
     * @param account  the account to check.
     * @return  true if account is valid.
     */
    public boolean valid(Account account) throws IOException;
    
    /**
     * Returns the account for the given id.
     * 
     * @param id  the account id.
     * @return  the account or null if not found.
     */
    public Account getAccount(long id) throws IOException;
    
    /**
     * Returns the account for the given username.
     * 
     * @param username  the username.
     * @return  the account or null if not found.
     */
    public Account getAccount(String username) throws IOException;
    
    /**
     * Returns the list of accounts that match with the give usernames.
     * 
     * @param usernames  the usernames.
     * @return  the list of the accounts.
     */
    public AccountList getAccountList(StringList usernames) throws IOException;

    /**
     * Returns the list of accounts that match with the give set of ids.
     * 
     * @param ids  the ids.
     * @return  the list of the accounts.
     */
    public AccountList getAccountList(LongList ids) throws IOException;

    /**
     * Returns the list of all accounts.
     * 
     * @param offset  the offset of the records to fetch.
     * @param limit  the maximum number of records to fetch (or 0 for no limit).
     * @return  the list of accounts.
     */
    public AccountList getAccountList(long offset, long limit) throws IOException;

    /**
     * Returns the number of available accounts.
     * 
     * @return  the number of accounts.
     */
    public long getAccountSize() throws IOException;

    /**
     * Returns the number of available accounts using the given prefix.
     * 
     * @param prefix  the prefix of the account.
     * @return  the number of accounts.
     */
    public long getAccountSize(Account prefix) throws IOException;
    
    /**
     * Returns the list of accounts for the given prefix.
     * 
     * @param prefix  the prefix of the accounts to lookup.
     * @param offset  the offset of the records to fetch.
     * @param limit  the maximum number of records to fetch (or 0 for no limit).
     * @return  the list of accounts that match the prefix.
     */
    public AccountList getAccountList(Account prefix, long offset, long limit) throws IOException;

    /**
     * Returns the time of the last successful access associated with the given account.
     * 
     * @param account  the account to get the success for.
     * @return  the success or null if no success accessed.
     */
    public Access getLastAccess(Account account) throws IOException;

    /**
     * Clear all access records prior to the given time.
     * 
     * @param time  the max time limit to clear access records.
     */
    public void clearAccesses(DateTime time) throws UserException, IOException;

    /**
     * Returns all access successes for the account.
     * 
     * @param account  the account to get the successes for.
     * @param offset  the offset of the records to fetch.
     * @param limit  the maximum number of records to fetch (or 0 for no limit).
     * @return  the list of successes.
     */
    public AccessList getAccessList(Account account, long offset, long limit) throws IOException;

    /**
     * Returns all access successes for the given account name
     * 
     * @param username  the username of account to get the successes for.
     * @param offset  the offset of the records to fetch.
     * @param limit  the maximum number of records to fetch (or 0 for no limit).
     * @return  the list of successes.
     */
    public AccessList getAccessList(String username, long offset, long limit) throws IOException;

    /**
     * Returns all access successes by id.
     * 
     * @param offset  the offset of the records to fetch.
     * @param limit  the maximum number of records to fetch (or 0 for no limit).
     * @return  the list of successes.
     */
    public AccessList getAccessList(long offset, long limit) throws IOException;

    /**
     * Returns the number of successful accesses for the given account.
     * 
     * @param account  the account.
     * @return  the number of successful accesses.
     */
    public long getAccessSize(Account account) throws IOException;

    /**
     * Returns the number of successful accesses for the given username.
     * 
     * @param username  the username.
     * @return  the number of successful accesses.
     */
    public long getAccessSize(String username) throws IOException;

    /**
     * Returns the number of successful accesses available.
     * 
     * @return  the number of successful accesses.
     */
    public long getAccessSize() throws IOException;

    /**
     * Returns the contact information for the given account.
     * 
     * @param account  the account to get the contact for.
     * @return  the contact or null if no contact set.
     */
    public Contact getContact(Account account) throws IOException;

    /**
     * Updates the contact information for the account specified for this contact.
     * 
     * @param contact  the contact details.
     */
    public void updateContact(Contact contact) throws UserException, IOException;

    /**
     * Returns the list of contact information for the given accounts.
     * 
     * @param accounts  the accounts list to get contact info for.
     * @return  the contacts or an empty list if none exist.
     */
    public ContactList getContactList(AccountList accounts) throws IOException;    
    
    /**
     * Returns the profile for the given account.
     * 
     * @param profile  the account to get the profile for.
     * @return  the profile or null if no profile set.
     */
    public Profile getProfile(Account profile) throws IOException;

    /**
     * Updates the profile.
     * 
     * @param profile  the profile object.
     */
    public void updateProfile(Profile profile) throws UserException, IOException;

    /**
     * Returns the profile information for the given accounts.
     * 
     * @param accounts  the accounts list to get profiles info for.
     * @return  the profiles or an empty list if none exist.
     */
    public ProfileList getProfileList(AccountList accounts) throws IOException; 
    
    /**
     * Returns the master for the given account.
     * 
     * @param account  the account to get the master for.
     * @return  the master or null if no master set.
     */
    public Account getMaster(Account account) throws IOException;

    /**
     * Sets the master for the given account.
     * 
     * @param master  the master
     * @param slave  the account to set the master for.
     */
    public void setMaster(Account master, Account slave) throws IOException;
    
    /**
     * Returns settings for the given account.
     * 
     * @param account  the account to get the setting for.
     * @return  the settings or null if no setting set.
     */
    public Setting getSetting(Account account) throws IOException;

    /**
     * Updates the setting for the account specified for this setting.
     * 
     * @param setting  the settings to update.
     */
    public void updateSetting(Setting setting) throws UserException, IOException;

    /**
     * Returns the setting information for the given accounts.
     * 
     * @param accounts  the accounts list to get setting info for.
     * @return  the settings or an empty list if none exist.
     */
    public SettingList getSettingList(AccountList accounts) throws IOException;

    /**
     * Returns the script for the given account.
     * 
     * @param account  the account.
     * @return  the script.
     */
    public Script getScript(Account account) throws IOException;

    /**
     * Updates the script for the account specified for this script.
     * 
     * @param script  the script to update.
     */
    public void updateScript(Script script) throws UserException, IOException;

    /**
     * Returns the script information for the given accounts.
     * 
     * @param accounts  the accounts list to get script info for.
     * @return  the scripts or an empty list if none exist.
     */
    public ScriptList getScriptList(AccountList accounts) throws IOException;

    /**
     * Returns the security information for the given account.
     * 
     * @param account  the account to get security info for.
     * @return  the security status.
     */
    public Security getSecurity(Account account) throws IOException;

    /**
     * Updates the security information for the given account.
     * 
     * @param security  the security information to update with.
     */
    public void updateSecurity(Security security) throws UserException, IOException;

    /**
     * Returns the security information for the given accounts.
     * 
     * @param accounts  the accounts list to get security info for.
     * @return  the security status for each account.
     */
    public SecurityList getSecurityList(AccountList accounts) throws IOException;
    
    /**
     * Returns all administrators using the given context.
     * Optimized implementation possible for usual case of the context being the Platform context.
     * 
     * @param context  the context accounts need to be administrators in.
     * @param offset  the offset of the records to fetch.
     * @param limit  the maximum number of records to fetch (or 0 for no limit).
     * @return  the accounts with admin privilege of the given user group.
     */
    public AccountList getAdminList(BitGroup context, long offset, long limit) throws IOException;
    
    /**
     * Returns the number of administrators using the given context.
     * Optimized implementation possible for usual case of the context being the Platform context.
     * 
     * @param context  the context accounts need to be administrators in.
     * @return  the number of accounts with admin privilege of the given user group.
     */
    public long getAdminSize(BitGroup context) throws IOException;
    
    /**
     * Returns the number of creates in the given time frame.
     * 
     * @param from  the start time.
     * @param to  then end time.
     * @return  the number of creates.
     */
    public long getCreates(DateTime from, DateTime to) throws IOException;
    
    /**
     * Returns the number of logins in the given time frame.
     * 
     * @param from  the start time.
     * @param to  then end time.
     * @return  the number of logins.
     */
    public long getLogins(DateTime from, DateTime to) throws IOException;
    
}
