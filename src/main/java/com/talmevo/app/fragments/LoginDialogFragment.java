/*
 * Puts both the log-in form and the logged-in view in one layout and shows one of them, chosen by
 * the account's current state. The log-in and log-out buttons call ACAccountCentral with this
 * fragment as the listener, and each callback dismisses the dialog before telling the activity.
 * Texts come from LanguageManager by key, and TKThemeManager styles the views.
 */
package com.talmevo.app.fragments;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.talmevo.app.Account.ACAccountCentral;
import com.talmevo.app.App;
import com.talmevo.app.appkit.R;
import com.talmevo.app.config.LanguageManager;
import com.talmevo.app.themeKit.TKThemeManager;

/**
 * Log-in dialog: shows the log-in form or, when logged in, the log-out button. The outcome goes
 * to the activity, which must implement {@link LoginDialogListener}.
 */
public class LoginDialogFragment extends DialogFragment
        implements ACAccountCentral.LoginListener, ACAccountCentral.LogoutListener {

    /**
     * Each outcome maps to one method. The failure callbacks do not pass their message on, and
     * cancelling with back or an outside touch calls onLoginCanceled.
     */
    public interface LoginDialogListener {
        void onLoggedIn();
        void onLoginFailed();
        void onLoginCanceled();
        void onLogOut();
        void onLogOutFailed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LanguageManager lm = LanguageManager.getInstance();
        getDialog().setTitle(lm.getString("Login"));
        View v = inflater.inflate(R.layout.dialog_fragment_login, container, false);
        TKThemeManager.applyThemeToLoginViewContainer(v);
        // The state is read once, when the view is built; the dialog does not switch containers if
        // the state changes while it is open.
        boolean loggedIn = ACAccountCentral.getInstance().isLoggedIn();
        v.findViewById(R.id.containerNotLoggedIn).setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        v.findViewById(R.id.containerLoggedIn).setVisibility(loggedIn ? View.VISIBLE : View.GONE);

        text(v, R.id.message, "Please log in");
        text(v, R.id.keepMeLoggedInText, "Keep me logged in");
        text(v, R.id.messageLoggedIn, "You are logged in");
        final EditText userName = edit(v, R.id.userName, "User name");
        final EditText password = edit(v, R.id.password, "Password");
        // Hiding the user-name field still passes its text to logIn.
        if (((App) getActivity().getApplication()).getAccountSettings().noUserNameRequired) {
            userName.setVisibility(View.GONE);
        }
        final CompoundButton keep = (CompoundButton) v.findViewById(R.id.keepMeLoggedIn);

        Button logIn = (Button) v.findViewById(R.id.logIn);
        logIn.setText(lm.getString("Login"));
        logIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields and the keep-me-logged-in checkbox are read at click time, and the
                // result comes back through this fragment's callbacks.
                ACAccountCentral.getInstance().logIn(userName.getText().toString(),
                        password.getText().toString(), keep.isChecked(), LoginDialogFragment.this);
            }
        });
        Button logOut = (Button) v.findViewById(R.id.logOut);
        logOut.setText(lm.getString("Log out"));
        logOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ACAccountCentral.getInstance().logOut(LoginDialogFragment.this);
            }
        });
        return v;
    }

    /**
     * text and edit look up a view, set its localized text or hint and theme it; because they
     * cast, the ids must name a TextView and an EditText.
     */
    private static void text(View v, int id, String key) {
        TextView tv = (TextView) v.findViewById(id);
        tv.setText(LanguageManager.getInstance().getString(key));
        TKThemeManager.applyThemeToLoginViewTextView(tv);
    }

    private static EditText edit(View v, int id, String hintKey) {
        EditText et = (EditText) v.findViewById(id);
        et.setHint(LanguageManager.getInstance().getString(hintKey));
        TKThemeManager.applyThemeToLoginViewEditText(et);
        return et;
    }

    /** Dismisses the dialog and returns the activity's listener, or null. */
    private LoginDialogListener finish() {
        // An activity without the interface gets no callback, but the dialog is dismissed either
        // way.
        LoginDialogListener l = getActivity() instanceof LoginDialogListener ? (LoginDialogListener) getActivity() : null;
        dismiss();
        return l;
    }

    @Override
    public void onLoggedIn() {
        LoginDialogListener l = finish();
        if (l != null) l.onLoggedIn();
    }

    @Override
    public void onLoginFailed(String failMessage) {
        LoginDialogListener l = finish();
        if (l != null) l.onLoginFailed();
    }

    @Override
    public void onLoggedOut() {
        LoginDialogListener l = finish();
        if (l != null) l.onLogOut();
    }

    @Override
    public void onLogoutFailed(String failMessage) {
        LoginDialogListener l = finish();
        if (l != null) l.onLogOutFailed();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A cancelled dialog closes by itself, so the activity is only told, after the same
        // interface check that finish uses.
        if (getActivity() instanceof LoginDialogListener) {
            ((LoginDialogListener) getActivity()).onLoginCanceled();
        }
    }
}
