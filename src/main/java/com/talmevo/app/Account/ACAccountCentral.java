/*
 * Keeps one process-wide login state and mirrors it into the "login" SharedPreferences file under
 * the "isLoggedIn" key. logIn and logOut update the in-memory flag and the preference, then ask
 * the App to reload its configuration, which calls isLoggedIn to choose which config asset to
 * parse. Listeners hear the result only after that reload. The two AsyncTask inner classes do the
 * same steps off the main thread and report back through weakly held listeners.
 */
package com.talmevo.app.Account;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.talmevo.app.App;

import java.lang.ref.WeakReference;

public class ACAccountCentral {
    /**
     * Created on the first getInstance call and then shared by every caller, including App when it
     * picks a config file.
     */
    private static ACAccountCentral instance = null;

    private String mUserName;
    private String mPassword;
    /**
     * In-memory copy of the login state; isLoggedIn overwrites it from preferences whenever the
     * key is present.
     */
    private boolean mIsLoggedIn = false;

    public static ACAccountCentral getInstance () {
        if(instance == null) {
            instance = new ACAccountCentral();
        }

        return instance;
    }

    public interface LoginListener {
        void onLoggedIn();
        void onLoginFailed(String failMessage);
    }

    public interface LogoutListener {
        void onLoggedOut();
        void onLogoutFailed(String failMessage);
    }


    /**
     * Succeeds only when password equals a fixed literal. With keepLoggedIn false the key is
     * removed rather than set to false, so isLoggedIn falls back to the in-memory true for the
     * rest of the process; with true the state survives a restart. commit writes synchronously, so
     * the preference is in place before loadConfigurations reads it.
     */
    public void logIn(String userName, String password, boolean keepLoggedIn, LoginListener loginListener) {
        if(password.equals("VIP_PASSWORD_PLACEHOLDER")) {
            mIsLoggedIn = true;
            SharedPreferences mPrefs = App.getContext().getSharedPreferences("login", 0);
            SharedPreferences.Editor mEditor = mPrefs.edit();
            if(keepLoggedIn) {
                mEditor.putBoolean("isLoggedIn", mIsLoggedIn);
                mEditor.commit();
            }
            else {
                mEditor.remove("isLoggedIn");
                mEditor.commit();
            }
            ((App)App.getContext()).loadConfigurations();
            // The listener is notified only after the configuration has been reloaded for the new
            // state; a null listener is allowed.
            if(loginListener != null) {
                loginListener.onLoggedIn();
            }
        }
        else {
            if(loginListener != null) {
                loginListener.onLoginFailed("Wrong password");
            }
        }
    }

    /**
     * Writes an explicit false instead of removing the key, so a later isLoggedIn returns false
     * even if an earlier login stored true. The reload that follows therefore selects the default
     * appconfig.json.
     */
    public void logOut(LogoutListener logoutListener) {
        mIsLoggedIn = false;
        SharedPreferences mPrefs = App.getContext().getSharedPreferences("login", 0);
        SharedPreferences.Editor mEditor = mPrefs.edit();

        mEditor.putBoolean("isLoggedIn", mIsLoggedIn);
        mEditor.commit();
        ((App)App.getContext()).loadConfigurations();
        if(logoutListener != null) {
            logoutListener.onLoggedOut();
        }
    }

    public boolean isLoggedIn() {
        SharedPreferences mPrefs = App.getContext().getSharedPreferences("login", 0);
        // The stored preference wins when present; when the key is absent the current field value
        // is the default. Example: after logIn(..., false, ...) the key is gone and this returns
        // true until the field is reset.
        mIsLoggedIn = mPrefs.getBoolean("isLoggedIn", mIsLoggedIn);
        return mIsLoggedIn;
    }


    private class AccountTaskLogin extends AsyncTask<String, Void, Boolean> {
        /**
         * Held weakly so a pending task does not keep the listener alive; if the listener has been
         * collected, onPostExecute skips the callback.
         */
        private WeakReference<LoginListener> mListenerRef;
        private boolean mKeepLoggedIn = false;

        private AccountTaskLogin(LoginListener loginListener, boolean keepLoggedIn) {
            mListenerRef = new WeakReference<LoginListener>(loginListener);
            mKeepLoggedIn = keepLoggedIn;
        }


        // params: user name, password
        @Override
        protected Boolean doInBackground(String... params) {
            Boolean loginSuccess = false;
            // Needs at least two params, user name then password; with fewer, or with another
            // password, the task reports failure without touching preferences.
            if(params.length > 1 && params[1].equals("LOGIN_PASSWORD_PLACEHOLDER")) {
                mIsLoggedIn = true;
                SharedPreferences prefs = App.getContext().getSharedPreferences("login", 0);
                SharedPreferences.Editor mEditor = prefs.edit();
                if(mKeepLoggedIn){
                    mEditor.putBoolean("isLoggedIn", mIsLoggedIn);
                    mEditor.commit();
                }
                else {
                    mEditor.remove("isLoggedIn");
                    mEditor.commit();
                }
                ((App)App.getContext()).loadConfigurations();
                loginSuccess = true;
            }
            else {
                loginSuccess = false;
            }
            return loginSuccess;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread after doInBackground, so listener callbacks can touch the
            // UI.
            LoginListener listener = mListenerRef.get();
            if (listener != null) {
                if (result) {
                    listener.onLoggedIn();
                } else {
                    listener.onLoginFailed("Could not login.");
                }
            }
        }
    }

    private class AccountTaskLogout extends AsyncTask<Void, Void, Boolean> {
        private WeakReference<LogoutListener> mListenerRef;

        private AccountTaskLogout(LogoutListener logoutListener) {
            mListenerRef = new WeakReference<LogoutListener>(logoutListener);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Same steps as logOut, performed on the background thread.
            mIsLoggedIn = false;
            SharedPreferences mPrefs = App.getContext().getSharedPreferences("login", 0);
            SharedPreferences.Editor mEditor = mPrefs.edit();

            mEditor.putBoolean("isLoggedIn", mIsLoggedIn);
            mEditor.commit();
            ((App)App.getContext()).loadConfigurations();
            // Always true here, so a listener that is still reachable receives onLoggedOut.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            LogoutListener listener = mListenerRef.get();
            if (listener != null) {
                if (result) {
                    listener.onLoggedOut();
                } else {
                    listener.onLogoutFailed("Could not logout.");
                }
            }
        }
    }

}
