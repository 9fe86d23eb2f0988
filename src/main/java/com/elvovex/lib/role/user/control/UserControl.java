package com.elvovex.lib.role.user.control;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.base.type.list.StringList;
import com.elvovex.lib.exec.script.model.Script;
import com.elvovex.lib.exec.script.model.ScriptList;
import com.elvovex.lib.role.user.model.AccessList;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Contact;
import com.elvovex.lib.role.user.model.ContactList;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.model.Profile;
import com.elvovex.lib.role.user.model.ProfileList;
import com.elvovex.lib.role.user.model.Reference;
import com.elvovex.lib.role.user.model.Security;
import com.elvovex.lib.role.user.model.SecurityList;
import com.elvovex.lib.role.user.model.Setting;
import com.elvovex.lib.role.user.model.SettingList;

import java.io.IOException;

/**
 * Framework to log into a given application and access available operations and data.
 * Always use the provided login to gain access to other controls.
 * Typically most methods have an administrator privilege override when used with the logon from an administrator account.
 *
 * NOTE: The purpose of this class is two fold: (a) to offer a centralized access control and (b) to offer a centralized
 *                place for a client API interface from which to call controls on the server-side.
 * 
 * @see Account
 */
public interface UserControl {

    /**
     * Login using the given username and password.
     *
     * @param user  the username.
     * @param password  the password.
     * @param origin  the origin information for tracking purposes or null.
     * @return  the logon.
     * @throws UserException  if the logon credentials are wrong.
      * @see UserControl#logout(Logon)
     */
    public Logon login(String user, String password, Reference origin) throws UserException, IOException;
    
    /**
     * Reloads a logon with all up-to-date information for an existing logon.
     * 
     * @param logon  the logon to update.
     */
    public Logon reload(Logon logon, String username, String password) throws UserException, IOException;
    
    /**
     * Log out of the system using the given logon.
     * 
     * @param logon  the logon to log out of.
     * @see UserControl#login(String, String, Reference)
     */
    public void logout(Logon logon) throws UserException, IOException;

    /**
     * Get the account of the given user.
     * 
     * @param logon  the login details.
     * @param username  the username to get the account for.
     * @return  the account of the user.
     */
    public Account getAccount(Logon logon, String username) throws IOException;

    /**
     * Get the account of the given user.
     *
     * @param logon  the login details.
     * @param id  the id of the account to get the account for.
     * @return  the account of the user.
     */
    public Account getAccount(Logon logon, long id) throws IOException;
    
    /**
     * Returns all access successes by id.
     *
     * @param logon  the login details.
     * @param offset  the offset of the records to fetch.
     * @param limit  the maximum number of records to fetch (or 0 for no limit).
     * @return  the list of successes.
     * @throws IOException
     */
    public AccessList getAccessList(Logon logon, long offset, long limit) throws UserException, IOException;
    
    /**
     * Returns all access successes for the given account name
     * 
     * @param username  the username of the account to get the successes for.
     * @param offset  the offset of the records to fetch.
     * @param limit  the maximum number of records to fetch (or 0 for no limit).
     * @return  the list of successes.
     * @throws IOException
     */
    public AccessList getAccessList(Logon logon, String username, long offset, long limit) throws UserException, IOException;
    
    /**
     * Returns all access successes for the given account.
     * 
     * @param account  the account to get the successes for.
     * @param offset  the offset of the records to fetch.
     * @param limit  the maximum number of records to fetch (or 0 for no limit).
     * @return  the list of successes.
     * @throws IOException
     */
    public AccessList getAccessList(Logon logon, Account account, long offset, long limit) throws UserException, IOException;
    
    /**
     * Get the contact of the given user.
     *
     * @param logon  the login details.
     * @param account  the account to get the contact for.
     * @return  the contact of the user.
     * @throws UserException  if an user is trying to get a contact other than its own.
     */
    public Contact getContact(Logon logon, Account account) throws UserException, IOException;

    /**
     * Get a set of accounts for the given prefix.
     * Usually used for auto completion fields etc.
     * 
     * @param logon  the login details.
     * @param account  the account prefix to match.
     * @param offset  the offset of the records to fetch.
     * @param limit  the maximum number of records to fetch (or 0 for no limit).
     * @return  the list of accounts.
     */
    public AccountList getAccountList(Logon logon, Account account, long offset, long limit) throws IOException;

    /**
     * Gets all accounts.
     * Needs administrator privilege.
     * 
     * @param logon  the login details.
     * @param offset  the offset of the records to fetch.
     * @param limit  the maximum number of records to fetch (or 0 for no limit).
     * @return  the account list or an empty list if no accounts exist.
     */
    public AccountList getAccountList(Logon logon, long offset, long limit) throws IOException;

    /**
     * Gets accounts for the given list of ids.
     * 
     * @param logon  the login details.
     * @param ids  the accounts by id to retrieve.
     */
    public AccountList getAccountList(Logon logon, LongList ids) throws IOException;

    /**
     * Gets accounts for the given list of usernames.
     * 
     * @param logon  the login details.
     * @param usernames  the usernames of the accounts to retrieve.
     */
    public AccountList getAccountList(Logon logon, StringList usernames) throws IOException;

    /**
     * Returns the number of available accounts.
     * 
     * @return  the number of accounts.
     */
    public long getAccountSize(Logon logon) throws IOException;
    
    /**
     * Returns the number of available accounts using the given prefix.
     * 
     * @param prefix  the prefix of the accounts to match.
     * @return  the number of accounts.
     */
    public long getAccountSize(Logon logon, Account prefix) throws IOException;
    
    /**
     * Create a new account.
     * 
     * @param logon  the login details.
     * @param username  the name of the account.
     * @param master  the master or null for none.
     * @throws UserException  if account with name already exists.
     */
    public void create(Logon logon, String username, Account master) throws UserException, IOException;

    /**
     * Create a new account using the given name and password and optional email address.
     *
     * @param username  the name.
     * @param password  the password.
     * @param email  the optional email address or null.
     * @throws UserException  if an account with the given name already exists.
     */
    public void create(String username, String password, String email, String origin, Reference reference) throws UserException, IOException;

    /**
     * Disables the given account.
     * 
     * @param logon  the login details.
     * @param account  the account.
     * @throws UserException  if security level does not allow to disable account.
     */
    public void disable(Logon logon, Account account) throws UserException, IOException;

    /**
     * Renames the given account.
     * 
     * @param logon  the login details.
     * @param account  the account.
     * @throws UserException  if security level does not allow to update account.
     */
    public void rename(Logon logon, Account account) throws UserException, IOException;

    /**
     * Update account properties other than password or name or master.
     * 
     * @param logon  the login details.
     * @param account  the account to update.
     * @throws UserException  if security level does not allow to update account.
     */
    public void updateAccount(Logon logon, Account account) throws UserException, IOException;

    /**
     * Changes the password of the given account.
     * 
     * @param logon  the login details.
     * @param account  the account.
     * @param password  the new password.
     */
    public void changePassword(Logon logon, Account account, String password) throws UserException, IOException;

    /**
     * Update account properties other than password.
     * 
     * @param logon  the login details.
     * @param account  the account to update.
     * @param password  the new password or null. 
     * @throws UserException  if security level does not allow to update account.
     */
    public void update(Logon logon, Account account, String password) throws UserException, IOException;

    /**
     * Returns the security information for the given list of accounts.
     * 
     * @param logon  the login details.
     * @param accounts  the accounts list to get the security for.
     * @return  the security list.
     */
    public SecurityList getSecurityList(Logon logon, AccountList accounts) throws IOException;

    /**
     * Returns the security information for the given account.
     * 
     * @param logon  the login details.
     * @param account  the account to get security info for.
     * @return  the security status.
     */
    public Security getSecurity(Logon logon, Account account) throws IOException;

    /**
     * Updates the security information for the given account.
     * 
     * @param logon  the login details.
     * @param security  the security information to update.
     * @throws UserException  if security level does not allow to update account.
     */
    public void updateSecurity(Logon logon, Security security) throws UserException, IOException;
    
    /**
     * Returns all administrators using the given context.
     * Optimized implementation possible for usual case of the context being the Platform context.
     *
     * @param logon  the login details.
     * @param context  the context accounts need to be administrators in.
     * @param offset  the offset of the records to fetch.
     * @param limit  the maximum number of records to fetch (or 0 for no limit).
     * @return  the accounts with admin privilege of the given user group.
     * @throws IOException
     */
    public AccountList getAdminList(Logon logon, BitGroup context, long offset, long limit) throws IOException;
    
    /**
     * Returns the number of administrators using the given context.
     * Optimized implementation possible for usual case of the context being the Platform context.
     *
     * @param logon  the login details.
     * @param context  the context accounts need to be administrators in.
     * @return  the number of accounts with admin privilege of the given user group.
     */
    public long getAdminSize(Logon logon, BitGroup context) throws IOException;
    
    /**
     * Update user's contact info.
     *
     * @param logon  the login details.
     * @param contact  the contact information.
     * @throws UserException  if an user is trying to update a contact other than its own.
     */
    public void updateContact(Logon logon, Contact contact) throws UserException, IOException;

    /**
     * Returns the contact information for the given accounts.
     *
     * @param logon  the login details.
     * @param accounts  the accounts to get contacts for.
     * @return  the contacts requested.
     */
    public ContactList getContactList(Logon logon, AccountList accounts) throws UserException, IOException;    
    
    /**
     * Returns the profile information for the given list of accounts.
     *
     * @param logon  the login details.
     * @param accounts  the accounts list to get the profile for.
     * @return  the profile list.
     */
    public ProfileList getProfileList(Logon logon, AccountList accounts) throws IOException;
    
    /**
     * Returns the profile information for the account.
     *
     * @param logon  the login details.
     * @param account  the account to get profile.
     */
    public Profile getProfile(Logon logon, Account account) throws IOException;

    /**
     * Updates the profile information for the account specified for this profile.
     *
     * @param logon  the login details.
     * @param info  the profile to update.
     * @throws UserException  if an user is trying to update a profile other than its own.
     */
    public void updateProfile(Logon logon, Profile info) throws UserException, IOException;
    
    /**
     * Returns settings for the given account.
     *
     * @param logon  the login details.
     * @param account  the account.
     * @return  the setting or null if no setting set.
     */
    public Setting getSetting(Logon logon, Account account) throws IOException;
    
    /**
     * Updates the setting for the account specified for this setting.
     *
     * @param logon  the login details.
     * @param setting  the setting to update.
     * @throws UserException  if an user is trying to update a setting other than its own.
     */
    public void updateSetting(Logon logon, Setting setting) throws UserException, IOException;

    /**
     * Returns the setting information for the given accounts.
     *
     * @param logon  the login details.
     * @param accounts  the accounts list to get setting info for.
     * @return  the settings or an empty list if none exist.
     */
    public SettingList getSettingList(Logon logon, AccountList accounts) throws IOException;

    /**
     * Returns the script for the given account.
     *
     * @param logon  the login details.
     * @param account  the account to get the script for.
     * @return  the script or null if no script set.
     */
    public Script getScript(Logon logon, Account account) throws IOException;
    
    /**
     * Updates the script for the account specified for this script.
     *
     * @param logon  the login details.
     * @param script  the script to update.
     * @throws UserException  if an user is trying to update a script other than its own.
     */
    public void updateScript(Logon logon, Script script) throws UserException, IOException;

    /**
     * Returns the script information for the given accounts.
     *
     * @param logon  the login details.
     * @param accounts  the accounts list to get script info for.
     * @return  the scripts or an empty list if none exist.
     */
    public ScriptList getScriptList(Logon logon, AccountList accounts) throws IOException;

    /**
     * Returns the number of successful accesses for the given account.
     *
     * @param logon  the login details.
     * @param account  the account.
     * @return  the number of successful accesses.
     * @throws UserException
     * @throws IOException
     */
    public long getAccessSize(Logon logon, Account account) throws UserException, IOException;

    /**
     * Returns the number of successful accesses for the given username.
     *
     * @param logon  the login details.
     * @param username  the username.
     * @return  the number of successful accesses.
     * @throws UserException
     * @throws IOException
     */
    public long getAccessSize(Logon logon, String username) throws UserException, IOException;

    /**
     * Returns the number of successful accesses available.
     *
     * @param logon  the login details.
     * @return  the number of successful accesses.
     */
    public long getAccessSize(Logon logon) throws UserException, IOException;
    
    /**
     * Sends a notification to the admins with specified role
     * 
     * @param group
     * @param title
     * @param message
	 * @throws IOException
     */
    public void notifyAdmins(Logon logon, BitGroup group, String title, String message) throws UserException, IOException;
    
    /**
     * Send a notification to a single user
     * 
     * @param username
     * @param title
     * @param message
     * @throws UserException
     * @throws IOException
     */
    public void notifyUser(Logon logon, Account username, String title, String message) throws UserException, IOException;

    /**
     * Send a notification to a set of users for a group
     * 
     * @param group
     * @param title
     * @param message
     * @throws UserException
     * @throws IOException
     */
    public void notifyUsers(Logon logon, BitGroup group, String title, String message) throws UserException, IOException;

    /**
     * Returns the number of creates in the given time frame.
     * 
     * @param from  the start time.
     * @param to  then end time.
     * @return  the number of creates.
     */
    public long getCreates(Logon logon, DateTime from, DateTime to) throws IOException;
    
    /**
     * Returns the number of logins in the given time frame.
     * 
     * @param from  the start time.
     * @param to  then end time.
     * @return  the number of logins.
     */
    public long getLogins(Logon logon, DateTime from, DateTime to) throws IOException;

    /**
     * Request a password change.
     * 
     * @param username
     * @throws UserException
     * @throws IOException
     */
    public void requestPassword(String username) throws UserException, IOException;

}
