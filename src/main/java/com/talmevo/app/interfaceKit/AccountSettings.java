/*
 * Holds one account option, whether a user name may be omitted, and deepCopy duplicates it through
 * the copy constructor.
 */
package com.talmevo.app.interfaceKit;

public class AccountSettings implements DeepCopyable<AccountSettings> {

    public boolean noUserNameRequired = false;

    public AccountSettings() {
    }

    public AccountSettings(AccountSettings accountSettings) {
        noUserNameRequired = accountSettings.noUserNameRequired;
    }

    @Override
    public AccountSettings deepCopy() {
        return new AccountSettings(this);
    }
}
