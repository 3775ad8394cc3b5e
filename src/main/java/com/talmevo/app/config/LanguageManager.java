package com.talmevo.app.config;

import android.content.Context;
import android.os.Bundle;

import com.talmevo.app.App;

import de.appetites.android.util.FileUtil;
import de.appetites.android.util.Log;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.IllegalFormatException;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Singleton holding the key/value pairs of one Localizable.strings file from an assets folder
 * named language_<code>.
 */
public class LanguageManager {
	private static LanguageManager langManager;
	private Bundle langBundle;
	
	private LanguageManager() {
		
	}
	
	private LanguageManager(String lang) {
		String langString = getLanguageString(lang);
		
		try {
			Context c = App.getContext();
			Set<String> assetFolders = new HashSet<String>(Arrays.asList(c.getAssets().list("")));

			// no language data found
			if (!assetFolders.contains("language_" + lang)) {
				
				// prefere english
				if (assetFolders.contains("language_en")) {
					langString = getLanguageString("en");
				} else {
					
					// if no english exists we want to find one good default language
					for (String f : assetFolders) {						
						// This test does not depend on f, so German is taken whenever its folder
						// exists. Otherwise the first language_ folder in HashSet order wins, and
						// that order is unspecified.
						if (assetFolders.contains("language_de")) {
							langString = getLanguageString("de");
							break;						
						} else if (f.startsWith("language_")){							
							// Strips the 9-character prefix: "language_fr" gives "fr".
							langString = getLanguageString(f.substring(9));
							break;
						}
					}
				}
			}
		} catch (IOException e) {
			// On any failure the file for the requested language, read above, is kept.
			Log.e(e);
		} catch (Exception e) {
			Log.e(e);
		}
		
		langBundle = parseString(langString);
	}

	private String getLanguageString(String lang) {
		String path = "language_" + lang + "/Localizable.strings"; 
		return FileUtil.readFileFromAssets(path, App.getContext());
	}
	
	/**
	 * The locale is read once, so later locale changes are not picked up.
	 */
	public static LanguageManager getInstance() {
		if (langManager == null) {
			String lang = Locale.getDefault().getLanguage();
			Log.d(lang);
			langManager = new LanguageManager(lang);
		}
		return langManager;
	}
	
	public String getString(String key, Object ...args) {
		if (key == null) {
			return "";
		} else {			
			String str = langBundle.getString(key);
			if (str == null) {
				str = key;
			}
			
			// workaround for invalid escape %@
			str = str.replaceAll("%@", "%s");
			
			try {
				// A missing key is used as its own format string. On a malformed format the
				// unformatted string is returned.
				str = String.format(str, args);
			} catch (IllegalFormatException ex) {
				Log.e(ex);
			}
			return str;
		}
	}
	
	/**
	 * Convenience method for {@link #getString(String, Object...)}
	 */
	public String getString(String key) {
		// Without arguments a string without specifiers comes back unchanged, and a template keeps
		// its placeholders (the format fails and the string is returned as it is).
		return getString(key, new Object[0]);
	}
	
	private Bundle parseString(String s) {
		Bundle bundle = new Bundle();
		
		// Matches "key" = "value"; on one line. Quotes cannot occur inside the key or the value.
		Pattern p = Pattern.compile("\"([^\"]*)\"\\s*=\\s*\"([^\"]*)\";");
		
		Log.d("Parsing localization file");
		String lines[] = s.split("\n");
		
		for (String l : lines) {
			//remove control characters
			l = l.replaceAll("\\p{Cntrl}", "").trim();
			
			
			if (l.length() == 0 || l.startsWith("/*")) continue;
			// Workaround for invalid escape %@
			l = l.replaceAll("%@", "%s");
			l = l.replace("\\n", System.getProperty("line.separator"));
			
			Matcher m = p.matcher(l);
			if (m.find()) {
				// A repeated key overwrites the earlier one.
				bundle.putString(m.group(1), m.group(2));
			}
		}
		
		return bundle;
	}
}
