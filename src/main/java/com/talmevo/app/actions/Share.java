/*
 * Builds a plain-text send intent from the data object and shows it in a chooser titled with the
 * localized "Share" string. The server base comes from the configuration.
 */
package com.talmevo.app.actions;

import android.content.Intent;
import android.view.View;

import com.talmevo.app.config.Configurator;
import com.talmevo.app.config.LanguageManager;
import com.talmevo.app.dataKit.DKDataArray;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.interfaceKit.Action;

import org.apache.commons.lang.StringUtils;

/**
 * Shares the object's title and permalink (ShareServer + "/p/<entity>/<inside_id>", the form
 * AppDelegate.showPermalink opens) as plain text through a chooser.
 */
public class Share extends IAction {
    @Override
    public void process(Action a, View sender, DKDataObject d, DKDataArray array) {
        String title = d.getValueForMethod("@dataObject.title");
        // The entity name is uncapitalized, so entity Exhibitor with inside_id 12 gives
        // <ShareServer>/p/exhibitor/12.
        String link = Configurator.getInstance().getConfigurationValueStringForKey(Configurator.Configuration.SHARE_SERVER)
                + "/p/" + StringUtils.uncapitalize(d.getEntityName()) + "/" + d.getValueForMethod("@dataObject.inside_id");
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, title);
        // A null title leaves only the link as the text, and the subject extra is then null.
        i.putExtra(Intent.EXTRA_TEXT, title != null ? title + "\n" + link : link);
        sender.getContext().startActivity(Intent.createChooser(i, LanguageManager.getInstance().getString("Share")));
    }
}
