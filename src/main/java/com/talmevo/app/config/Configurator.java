/*
 * Stores the app's JSON configuration and theme texts in the private shared-preferences file
 * "config.prefs", under each file's name as the key, and seeds them from bundled assets when the
 * single instance is first created. Every getter reads the stored string again and wraps it in a
 * new ConfigObject, so nothing is cached. A value written through setConfigurationValueForKey or
 * updateConfig is therefore seen by the very next read. The nested classes only hold key and
 * file-name constants for these lookups. Only the files listed in configFiles are seeded from
 * assets here; appconfig.json is read from the same store but is only ever written by a caller of
 * updateConfig.
 */
package com.talmevo.app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.talmevo.app.App;
import com.talmevo.app.util.Helper;

import de.appetites.android.util.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton: the constructor is private, so the instance is reached only through getInstance.
 */
public class Configurator {

	/**
	 * Key names inside configuration.json; several of them carry the same text as the constants in
	 * Configuration, so either constant finds the same value.
	 */
	public static final String CONFIG_BUNDLE_VERSION = "bundleVersion";
	public static final String CONFIG_BASE_URL = "baseUrl";
	public static final String CONFIG_LOCAL_BASE_URL = "localbaseUrl";
	public static final String CONFIG_WEB_APP_URL = "webAppUrl";
	public static final String CONFIG_DATA_UPDATE_URL = "dataUpdateUrl";
	public static final String CONFIG_IMAGE_INDEX_URL = "imageIndexUrl";
	public static final String CONFIG_EVENT_IMAGE_URL = "eventImageUrl";
	public static final String CONFIG_LARGE_IMAGE_URL = "largeImageUrl";
	public static final String CONFIG_SMALL_IMAGE_URL = "smallImageUrl";
	public static final String CONFIG_SMALL_IMAGE_2X_URL = "smallImageUrl@2x";
	public static final String CONFIG_DATA_UPDATE_REVISION = "dataUpdateRevision";
	public static final String CONFIG_PARSE_APPLICATION_ID = "ParseApplicationID";
	public static final String CONFIG_PARSE_CLIENT_KEY = "ParseClientKey";
	
	/**
	 * Section names inside the configuration text, which can be read as nested objects through
	 * getConfigurationValueForKey.
	 */
	public static final String CONFIG_WEB_CONTENT = "webContent";
	public static final String CONFIG_FEEDS = "Feeds";
	public static final String CONFIG_NEWS_FEED = "NewsFeed";

	public static final String INSTANCE_CONFIG = "instance_config";
	
	/**
	 * Created on the first getInstance call and held in a static field, so one instance serves the
	 * whole process.
	 */
	private static Configurator configurator = null;
	/**
	 * Holds each configuration file's complete text as one string, keyed by the file name from
	 * Files.
	 */
	private SharedPreferences prefs;
        
	/**
	 * The files setConfigFiles copies from assets, in this order; appconfig.json is not among
	 * them.
	 */
	public static final String[] configFiles = new String[]{Files.FILE_CONFIGURATION, Files.FILE_THEME};

	/**
	 * Key names for values in configuration.json; the private constructor keeps the class from
	 * being instantiated, so it serves only as a holder for constants.
	 */
	public final class Configuration {
		public static final String BUNDLE_VERSION = "bundleVersion";
		public static final String BASE_URL = "baseUrl";
		public static final String LOCAL_BASE_URL = "localbaseUrl";
		public static final String WEB_APP_URL = "webAppUrl";
		public static final String DATA_UPDATE_URL = "dataUpdateUrl";
		public static final String IMAGE_INDEX_URL = "imageIndexUrl";
		public static final String EVENT_IMAGE_URL = "eventImageUrl";
		public static final String LARGE_IMAGE_URL = "largeImageUrl";
		public static final String SMALL_IMAGE_URL = "smallImageUrl";
		public static final String DATA_UPDATE_REVISION = "dataUpdateRevision";

		/**
		 * These key names appear only in this holder and not among the CONFIG_ constants above.
		 */
		public static final String GCM_SENDER_ID = "GCMSenderID";
		public static final String GCM_SERVER_URL_REGISTER = "GCMServerUrlRegister";
		public static final String GCM_SERVER_URL_UNREGISTER = "GCMServerUrlUnregister";

		public static final String SHARE_SERVER = "ShareServer";
		public static final String SYNC_DATE = "SyncDate";
		public static final String ASSETS_API = "AssetsAPI";
		public static final String SYNC_API = "SyncAPI";
		public static final String GOOGLE_ANALYTICS_TRACKING_ID = "GoogleAnalyticsTrackingID";

		private Configuration() {}
	}
	
	/**
	 * Asset file names: the first three also serve as the keys under which prefs stores each
	 * file's text, and the rest name image assets.
	 */
	public final class Files {
		public static final String FILE_THEME = "Theme.json";
		public static final String FILE_APPCONFIG = "appconfig.json";
		public static final String FILE_CONFIGURATION = "configuration.json";
		
		/**
		 * These image names are not read anywhere in this class.
		 */
		public static final String DEFAULT_PRODUCT = "DefaultProduct@2x.png";
		public static final String NO_PRODUCT = "NoProduct@2x.png";
		public static final String MAGNIFY = "magnify@2x.png";
		public static final String DISCLOSURE_INDICATOR = "DisclosureIndicator@2x.png";
		public static final String FAVORITE_BUTTON = "FavoriteButton@2x.png";
		public static final String FAVORITE_BUTTON_SELECTED = "FavoriteButtonSelected@2x.png";

		private Files() {}
	}
	
	/**
	 * Theme key names. getThemeStringValueForKey and getThemeColorValueForKey look a key up inside
	 * the "ThemeKit" object of Theme.json, while getThemeIntValueForKey reads the top level of
	 * Theme.json.
	 */
	public final class Theme {
		public static final String BAR_TAB_COLOR_FOR_TEXT_SELECTED = "bar_tab_color_for_text_selected";
		public static final String BAR_TAB_COLOR_FONT_FAMILY = "bar_tab_color_font_family";
		public static final String BAR_TAB_COLOR_FOR_TEXT_NORMAL = "bar_tab_color_for_text_normal";
		public static final String BAR_TAB_COLOR_FONT_SIZE = "bar_tab_color_font_size";
		public static final String BAR_FONT_FAMILY = "bar_font_family";
		public static final String BAR_COLOR_FOR_BACKGROUND = "bar_color_for_background";
		public static final String BAR_COLOR_FOR_TEXT = "bar_color_for_text";
		public static final String BAR_TAB_FONT_FAMILY = "bar_tab_font_family";
		public static final String BAR_TAB_FONT_SIZE = "bar_tab_font_size";
		public static final String BAR_BUTTON_COLOR_FOR_TEXT = "bar_button_color_for_text";
		public static final String CONTENT_IMAGE_FOR_BACKGROUND = "content_image_for_background";
		public static final String CONTENT_COLOR_FOR_BACKGROUND = "content_color_for_background";
		public static final String COLOR_FOR_FAVORITE = "color_for_favorite";
		public static final String SEPARATOR_COLOR_FOR_BACKGROUND = "separator_color_for_background";
		public static final String FUNCTION_BAR_COLOR_FOR_BACKGROUND = "function_bar_color_for_background";
		public static final String FUNCTION_BAR_COLOR_FOR_TEXT = "function_bar_color_for_text";
		public static final String SECTION_HEADER_FONT_FAMILY = "section_header_font_family";
		public static final String SECTION_HEADER_COLOR_FOR_TEXT = "section_header_color_for_text";
		public static final String SECTION_HEADER_FONT_SIZE = "section_header_font_size";
		public static final String SECTION_HEADER_COLOR_FOR_BACKGROUND = "section_header_color_for_background";
		public static final String ACTION_BUTTON_SUBTITLE_COLOR_FOR_TEXT_DISABLED = "action_button_subtitle_color_for_text_disabled";
		public static final String ACTION_BUTTON_SUBTITLE_FONT_SIZE = "action_button_subtitle_font_size";
		public static final String ACTION_BUTTON_SUBTITLE_COLOR_FOR_TEXT_SELECTED = "action_button_subtitle_color_for_text_selected";
		public static final String ACTION_BUTTON_TITLE_FONT_FAMILY = "action_button_title_font_family";
		public static final String ACTION_BUTTON_SUBTITLE_COLOR_FOR_TEXT_NORMAL = "action_button_subtitle_color_for_text_normal";
		public static final String ACTION_BUTTON_TITLE_FONT_SIZE = "action_button_title_font_size";
		public static final String ACTION_BUTTON_SUBTITLE_FONT_FAMILY = "action_button_subtitle_font_family";
		public static final String ACTION_BUTTON_TITLE_COLOR_FOR_TEXT_DISABLED = "action_button_title_color_for_text_disabled";
		public static final String ACTION_BUTTON_TITLE_COLOR_FOR_TEXT_NORMAL = "action_button_title_color_for_text_normal";
		public static final String ACTION_BUTTON_TITLE_COLOR_FOR_TEXT_SELECTED = "action_button_title_color_for_text_selected";
		public static final String GROUPED_TABLE_SECTION_HEADER_COLOR_FOR_TEXT = "grouped_table_section_header_color_for_text";
		public static final String GROUPED_TABLE_SECTION_HEADER_FONT_SIZE = "grouped_table_section_header_font_size";
		public static final String GROUPED_TABLE_SECTION_HEADER_FONT_FAMILY = "grouped_table_section_header_font_family";
		public static final String GROUPED_TABLE_COLOR_FOR_BACKGROUND = "grouped_table_color_for_background";
		public static final String NAVIGATION_BUTTON_TITLE_COLOR_FOR_TEXT_NORMAL = "navigation_button_title_color_for_text_normal";
		public static final String NAVIGATION_BUTTON_NAME_COLOR_FOR_TEXT_NORMAL = "navigation_button_name_color_for_text_normal";
		public static final String NAVIGATION_BUTTON_TITLE_COLOR_FOR_TEXT_DISABLED = "navigation_button_title_color_for_text_disabled";
		public static final String NAVIGATION_BUTTON_NAME_FONT_SIZE = "navigation_button_name_font_size";
		public static final String NAVIGATION_BUTTON_NAME_FONT_FAMILY = "navigation_button_name_font_family";
		public static final String NAVIGATION_BUTTON_SUBTITLE_FONT_FAMILY = "navigation_button_subtitle_font_family";
		public static final String NAVIGATION_BUTTON_TITLE_FONT_SIZE = "navigation_button_title_font_size";
		public static final String NAVIGATION_BUTTON_TITLE_COLOR_FOR_TEXT_SELECTED = "navigation_button_title_color_for_text_selected";
		public static final String NAVIGATION_BUTTON_TITLE_FONT_FAMILY = "navigation_button_title_font_family";
		public static final String NAVIGATION_BUTTON_NAME_COLOR_FOR_TEXT_SELECTED = "navigation_button_name_color_for_text_selected";
		public static final String NAVIGATION_BUTTON_NAME_COLOR_FOR_TEXT_DISABLED = "navigation_button_name_color_for_text_disabled";
		public static final String NAVIGATION_BUTTON_FIRSTNAME_FONT_FAMILY = "navigation_button_firstname_font_family";
		public static final String NAVIGATION_BUTTON_SUBTITLE_FONT_SIZE = "navigation_button_subtitle_font_size";
		public static final String NAVIGATION_BUTTON_FIRSTNAME_COLOR_FOR_TEXT_SELECTED = "navigation_button_firstname_color_for_text_selected";
		public static final String NAVIGATION_BUTTON_SUBTITLE_COLOR_FOR_TEXT_DISABLED = "navigation_button_subtitle_color_for_text_disabled";
		public static final String NAVIGATION_BUTTON_FIRSTNAME_COLOR_FOR_TEXT_NORMAL = "navigation_button_firstname_color_for_text_normal";
		public static final String NAVIGATION_BUTTON_FIRSTNAME_COLOR_FOR_TEXT_DISABLED = "navigation_button_firstname_color_for_text_disabled";
		public static final String NAVIGATION_BUTTON_FIRSTNAME_FONT_SIZE = "navigation_button_firstname_font_size";
		public static final String NAVIGATION_BUTTON_SCROLLING_TITLE_COLOR_FOR_TEXT_DISABLED = "navigation_button_scrolling_title_color_for_text_disabled";
		public static final String NAVIGATION_BUTTON_SCROLLING_TITLE_COLOR_FOR_TEXT_NORMAL = "navigation_button_scrolling_title_color_for_text_normal";
		public static final String NAVIGATION_BUTTON_SCROLLING_TITLE_FONT_SIZE = "navigation_button_scrolling_title_font_size";
		public static final String NAVIGATION_BUTTON_SCROLLING_TITLE_COLOR_FOR_TEXT_SELECTED = "navigation_button_scrolling_title_color_for_text_selected";
		public static final String NAVIGATION_BUTTON_SCROLLING_TITLE_FONT_FAMILY = "navigation_button_scrolling_title_font_family";
		public static final String NAVIGATION_BUTTON_SUBTITLE_COLOR_FOR_TEXT_NORMAL = "navigation_button_subtitle_color_for_text_normal";
		public static final String NAVIGATION_BUTTON_SUBTITLE_COLOR_FOR_TEXT_SELECTED = "navigation_button_subtitle_color_for_text_selected";
		public static final String EXTERNAL_BUTTON_TITLE_COLOR_FOR_TEXT_DISABLED = "external_button_title_color_for_text_disabled";
		public static final String EXTERNAL_BUTTON_TITLE_COLOR_FOR_TEXT_NORMAL = "external_button_title_color_for_text_normal";
		public static final String EXTERNAL_BUTTON_TITLE_COLOR_FOR_TEXT_SELECTED = "external_button_title_color_for_text_selected";
		public static final String EXTERNAL_BUTTON_TITLE_FONT_FAMILY = "external_button_title_font_family";
		public static final String EXTERNAL_BUTTON_TITLE_FONT_SIZE = "external_button_title_font_size";
		public static final String TEXT_TITLE_COLOR_FOR_TEXT = "text_title_color_for_text";
		public static final String TEXT_TITLE_FONT_SIZE = "text_title_font_size";
		public static final String TEXT_TITLE_FONT_FAMILY = "text_title_font_family";
		public static final String TEXT_FIRSTNAME_FONT_FAMILY = "text_firstname_font_family";
		public static final String TEXT_FIRSTNAME_FONT_SIZE = "text_firstname_font_size";
		public static final String TEXT_FIRSTNAME_COLOR_FOR_TEXT = "text_firstname_color_for_text";
		public static final String TEXT_PLAIN_COLOR_FOR_TEXT = "text_plain_color_for_text";
		public static final String TEXT_PLAIN_FONT_SIZE = "text_plain_font_size";
		public static final String TEXT_PLAIN_FONT_FAMILY = "text_plain_font_family";
		public static final String TEXT_LABEL_FONT_SIZE = "text_label_font_size";
		public static final String TEXT_LABEL_COLOR_FOR_TEXT = "text_label_color_for_text";
		public static final String TEXT_LABEL_FONT_FAMILY = "text_label_font_family";
		public static final String TEXT_NAME_FONT_SIZE = "text_name_font_size";
		public static final String TEXT_NAME_FONT_FAMILY = "text_name_font_family";
		public static final String TEXT_NAME_COLOR_FOR_TEXT = "text_name_color_for_text";
		public static final String TEXT_NOTE_COLOR_FOR_TEXT = "text_note_color_for_text";
		public static final String TEXT_NOTE_FONT_FAMILY = "text_note_font_family";
		public static final String TEXT_NOTE_FONT_SIZE = "text_note_font_size";
		public static final String CAROUSEL_TOP_FONT_SIZE = "carousel_top_font_size";
		public static final String CAROUSEL_SUBTITLE_FONT_FAMILY = "carousel_subtitle_font_family";
		public static final String CAROUSEL_TOP_FONT_FAMILY = "carousel_top_font_family";
		public static final String CAROUSEL_SUBTITLE_FONT_SIZE = "carousel_subtitle_font_size";
		public static final String CAROUSEL_TITLE_FONT_FAMILY = "carousel_title_font_family";
		public static final String CAROUSEL_COLOR_FOR_TEXT = "carousel_color_for_text";
		public static final String CAROUSEL_TITLE_FONT_SIZE = "carousel_title_font_size";
		public static final String CAROUSEL_COLOR_FOR_BACKGROUND = "carousel_color_for_background";
		public static final String CAROUSEL_SUBTITLE2_FONT_SIZE = "carousel_subtitle2_font_size";
		public static final String CAROUSEL_SUBTITLE2_FONT_FAMILY = "carousel_subtitle2_font_family";

		private Theme() {}
	}
	
	/**
	 * Key names for entries in appconfig.json, whose per-class sections come from
	 * getAppConfigForClass.
	 */
	public final class AppConfig {
		public static final String ATTACHMENTS_GROUP = "attachmentsGroup";
		public static final String WEB_CONTENT_TYPE = "webContentType";
		public static final String CORE_DATA_VIEW = "coreDataView";
		public static final String ENTITY = "entity";
		/**
		 * The "~android" suffix is literal, so the JSON entry must carry exactly this name to be
		 * found.
		 */
		public static final String PREDICATE_FORMAT = "predicateFormat~android";
		public static final String DATA_KEYS = "data_keys";
		public static final String SORT_SELECTOR = "sortSelector";
		public static final String COLLECTION_KEY_PATH = "collectionKeyPath";
		public static final String LIST_RELATIONS = "listRelations";
		public static final String SORT_KEY = "sortKey";
		public static final String MENU_ITEMS = "menuItems";
		public static final String NUMBER_OF_COLUMNS = "numberOfColumns";
		public static final String CELL_STYLE = "cellStyle";
		public static final String IMAGE_URL_SELECTOR = "imageUrlSelector";
		public static final String SUBTITLE_2 = "subtitle2";
		public static final String WITH_SEPARATOR_LINE = "WithSeparatorLine";
		public static final String WITH_DISCLOSURE_INDICATOR = "WithDisclosureIndicator";
		public static final String TITLE = "title";
		public static final String SUBTITLE = "subtitle";
		public static final String TOP = "top";
		public static final String NUMBER_OF_PAGES = "numberOfPages";
		public static final String CLASS = "class";
		public static final String RELATION = "relation";
		public static final String EXHIBITORS_XML_DATA_SOURCE = "ExhibitorsXmlDataSource";
		public static final String IS_ANIMATED = "isAnimated";
		public static final String MARGIN = "margin";
		public static final String HEIGHT = "height";
		public static final String GROUPED_STYLE = "groupedStyle";
		public static final String NUMBER_OF_ROWS = "numberOfRows";
		public static final String HEADER_VIEW = "headerView";
		public static final String FOOTER_VIEW = "footerView";
		public static final String TITLE_IMAGE = "titleImage";
		public static final String TITLE_IMAGES = "titleImages";
		public static final String IMAGE_NAME = "imageName";
		public static final String URL_PREFIX = "urlPrefix";
		public static final String CENTERED = "centered";
		public static final String TEMPLATE = "template";
		public static final String CONFIG = "config";
		public static final String IMAGE_ZOOM_ENABLED = "ImageZoomEnabled";
		public static final String ROW_HEIGHT = "rowHeight";
		public static final String SEPARATOR_LINES = "separatorLines";
		public static final String SHADOW_STYLE = "shadowStyle";
		public static final String PADDING = "padding";
		public static final String ROWS = "rows";
		public static final String SEARCH_CATEGORIES = "SearchCategories";
		public static final String ONE_LINE = "oneLine";
		public static final String VIEWS = "Views";
		public static final String SECTIONS_ARRAY = "sectionsArray";
		public static final String SECTION_TITLE = "sectionTitle";
		public static final String SECTION_NAME_KEYPATH = "sectionNameKeyPath";
		public static final String SECTIONS = "sections";
		public static final String ENABLED = "enabled";
		public static final String ACTION = "action";

		private AppConfig() {}
	}
	
	/**
	 * Creates the instance lazily. The first call opens prefs and seeds missing config files, so
	 * it must come after App.getContext() can return a context.
	 */
	public static Configurator getInstance() {
		if (configurator == null) {
			configurator = new Configurator();
		}
		return configurator;
	}

	/**
	 * Seeds without overwriting, so values already stored, including ones changed by
	 * setConfigurationValueForKey, survive a restart instead of being reset from assets.
	 */
	private Configurator() {
		prefs = App.getContext().getSharedPreferences("config.prefs", Context.MODE_PRIVATE);
		setConfigFiles(false);
	}
	
	/**
	 * Reads the stored appconfig text (an empty string if nothing was ever stored under that key)
	 * and returns the object found under the given class name.
	 */
	public ConfigObject getAppConfigForClass(String className) {
		ConfigObject appConfig = new ConfigObject(prefs.getString(Files.FILE_APPCONFIG, ""));
		return appConfig.getConfigObject(className);
	}
	
	/**
	 * Returns a nested object from the configuration text, for keys such as the webContent or
	 * Feeds sections, rather than a plain string.
	 */
	public ConfigObject getConfigurationValueForKey(String key) {
		ConfigObject configurations = new ConfigObject(prefs.getString(Files.FILE_CONFIGURATION, ""));
		return configurations.getConfigObject(key);
	}

	/**
	 * Same stored text as getConfigurationValueForKey, but returns the value as a string; baseUrl
	 * and webAppUrl are built on this.
	 */
	public String getConfigurationValueStringForKey(String key) {
		ConfigObject configurations = new ConfigObject(prefs.getString(Files.FILE_CONFIGURATION, ""));
		return configurations.getString(key);
	}

	/**
	 * Reads the current configuration text, sets the key (replacing any earlier value) and stores
	 * the whole text back. If the stored text does not parse as a JSON object, the exception is
	 * printed and nothing is written.
	 */
	public void setConfigurationValueForKey(String key, String value) {
		try {
			JSONObject jo = new JSONObject(prefs.getString(Files.FILE_CONFIGURATION, ""));
			jo.put(key, value);
			// commit writes synchronously, so a read right after this call already sees the new
			// value.
			prefs.edit().putString(Files.FILE_CONFIGURATION, jo.toString()).commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Looks the key up inside the "ThemeKit" object of Theme.json, not at its top level.
	 */
	public String getThemeStringValueForKey(String key) {
		ConfigObject theme = new ConfigObject(prefs.getString(Files.FILE_THEME, ""));
		return theme.getConfigObject("ThemeKit").getString(key);
	}
	
	/**
	 * Same lookup as getThemeStringValueForKey; the found string is then passed to
	 * Helper.rgbaToargb, and that result is returned.
	 */
	public String getThemeColorValueForKey(String key) {
		ConfigObject theme = new ConfigObject(prefs.getString(Files.FILE_THEME, ""));
		return Helper.rgbaToargb(theme.getConfigObject("ThemeKit").getString(key));
	}
	
	/**
	 * Unlike the two string getters, this reads the key at the top level of Theme.json, not inside
	 * "ThemeKit".
	 */
	public int getThemeIntValueForKey(String key) {
		ConfigObject theme = new ConfigObject(prefs.getString(Files.FILE_THEME, ""));
		return theme.getInt(key);
	}
	
	// Copies each config file from the assets into the shared preferences,
	// unless it is already stored there or an overwrite is forced
	public void setConfigFiles(boolean forceOverwrite) {

		// One editor collects the writes for all the files in the loop.
		SharedPreferences.Editor e = prefs.edit();

		for (String file : configFiles) {
			// A missing key reads as "", so a file is copied when it was never stored or was
			// stored empty, or when forceOverwrite is true. Example: on first launch both files
			// are missing, so both are copied. On later launches neither is copied unless
			// forceOverwrite is true, in which case both are replaced and earlier changes are
			// lost.
			if (prefs.getString(file, "").equals("") || forceOverwrite) {
				String content = getConfigFileFromAssets(file);
				e.putString(file, content);
				// Committing inside the loop stores each copied file at once, before the next
				// asset is read.
				e.commit();
			}
		}
	}
	
	/**
	 * Replaces the entire stored text under any key, for example Files.FILE_APPCONFIG, without
	 * parsing or checking the value.
	 */
	public void updateConfig(String config, String value) {
		prefs.edit().putString(config, value).commit();
	}
	
	/**
	 * Reads the named file from the app's assets through FileUtil with the application context and
	 * returns its content as text.
	 */
	private String getConfigFileFromAssets(String fileName) {
		return FileUtil.readFileFromAssets(fileName, App.getContext());
	}
	
	/**
	 * Shorthand for the base URL string from configuration.json; it reflects any value stored
	 * through setConfigurationValueForKey.
	 */
	public String baseUrl() {
		return getConfigurationValueStringForKey(Configuration.BASE_URL);
	}
	
	/**
	 * Shorthand for the web app URL string, read the same way as baseUrl.
	 */
	public String webAppUrl() {
		return getConfigurationValueStringForKey(Configuration.WEB_APP_URL);
	}
}
