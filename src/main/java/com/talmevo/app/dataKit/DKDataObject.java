package com.talmevo.app.dataKit;

import android.content.Context;
import android.content.SharedPreferences;

import com.talmevo.app.App;
import com.talmevo.app.config.Configurator;
import com.talmevo.app.config.LanguageManager;

import de.appetites.android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DKDataObject<br>
 * <p/>
 * Superclass for all classes retrieved from the local database. A data object is used to model an entity. You can retrieve additional information from
 * the {@link #valueForKeyPath(String)} method.<br>
 * For convenience, this abstract class also implements several methods for dealing with attachments.
 */
public abstract class DKDataObject {

    /**
     * Returns a data object of the given type.
     *
     * @param dataId a Long value with the id in the data base
     * @param type   a String value which defines the type of the entity. Use {@link #getEntityNameWithPackage()} here!
     * @return data object
     */
    public static DKDataObject getDataObject(long dataId, String type) {
        try {
            return (DKDataObject) DKDataSource.getInstance().daoSession.getDao(Class.forName(type)).loadByRowId(dataId);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns an object id
     *
     * @return a Long value with the object id
     */
    public abstract Long getId();

    /**
     * Return the object identifier
     *
     * @return a String with the object identifier
     */
    public String _db_id() {
        try {
            return (String) this.getClass().getMethod("getIdentifier").invoke(this);
        } catch (Exception e) {
            throw new RuntimeException("Could not get identifier");
        }
    }

    /**
     * Return the name of an entity, based on the class name
     *
     * @return a String with the entity name
     */
    public String getEntityName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Return the name of an entity with the package name
     *
     * @return a String with the entity name
     */
    public String getEntityNameWithPackage() {
        return this.getClass().getName();
    }

    /**
     * Return the attribute value of an object<br>
     * If the attribute value starts with "@dataObject." we call the onFly-Magic
     *
     * @param attribute a String with the attribute name
     * @return a String with the attribute value
     */
    public String getValueForMethod(String attribute) {
        String value;

        if (attribute.contains("@dataObject.")) {
            Object o1 = valueForKeyPath(StringUtils.substringAfter(attribute, "."));
            value = (o1 != null) ? o1.toString() : null;
        } else {
            value = attribute;
        }
        return value;
    }

    /**
     * Helper method to avoid crashes while using wrong attributes for an object
     *
     * @param valueForKeyPath an current object which should be an JSONObject
     * @param parts           a parameter array of Strings for a key/value-path
     * @return an object which should be the searched value
     */
    public static Object valueForUndefinedKey(Object valueForKeyPath, String[] parts) {
        Object json = null;
        Object valObject = null;

        try {
            if (valueForKeyPath instanceof JSONObject) {
                json = valueForKeyPath;
            } else if (valueForKeyPath instanceof DKJsonWrapper) {
                if (parts.length > 1) {
                    return valueForUndefinedKey(((DKJsonWrapper) valueForKeyPath).getValue(parts[0]), Arrays.copyOfRange(parts, 1, parts.length));
                } else {
                    return ((DKJsonWrapper) valueForKeyPath).getValue(parts[0]);
                }
            } else {
                Method m = valueForKeyPath.getClass().getMethod("getData");
                json = new JSONObject((String) m.invoke(valueForKeyPath));
            }

            for (String val : parts) {
                if (json instanceof JSONObject) {
                    valObject = ((JSONObject) json).opt(val);
                    json = valObject;
                } else {
                    return null;
                }
            }
            return valObject;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the searched value for the given key in parts
     *
     * @param key a String with with the attribute or path (separated with .)
     * @return a Object with the searched value
     */
    public Object valueForKeyPath(String key) {
        
        String[] pathElements = StringUtils.split(key, ".");

        Object currentResult = this;
        
        for (int i = 0; (i < pathElements.length) && (currentResult != null); i++)
        {
            String pathElement = pathElements[i];
            if (currentResult instanceof String && pathElement.equals("firstChar")) {
                currentResult = StringUtils.left((String) currentResult, 1).toUpperCase();
            } else {
            
            Method method = methodForPathElement(currentResult, pathElement);
            
            if (method == null) {
                String[] currentSubset = Arrays.copyOfRange(pathElements, i, pathElements.length);
                currentResult = valueForUndefinedKey(currentResult, currentSubset);
                break;
            }

            currentResult = invokeMethod(currentResult, method);
            
            }

        }

        // Don't return the current object. Return null instead.
        if ((currentResult == this) || (currentResult == null) ) return null;
        
        return currentResult;
    }

    private Object invokeMethod(Object object, Method method) {
        Object methodResponse = null;
        try {
            methodResponse = method.invoke(object);
        } catch (Exception e) {
        }

        return methodResponse;
    }

    private Method methodForPathElement(Object currentResult, String pathElement) {
        Method method = null;
        try {
            method = currentResult.getClass().getMethod("get" + StringUtils.capitalize(pathElement));
        } catch (NoSuchMethodException nsmex) {
            try {
                method = currentResult.getClass().getMethod(pathElement);
            } catch (NoSuchMethodException ex) {
                Log.d("Cannot find a method for the path element " + pathElement);
                return null;
            }
        }
        return method;
    }

    /**
     * Returns a JSONArray with dummy data
     *
     * @return a JSONArray with the searched value
     */
    public JSONArray profile_image() {
        JSONArray images = null;
        try {
            images = new JSONArray("[{\"type\":\"jpg\"}]");
        } catch (JSONException e) {
            Log.e(e);
        }
        return images;
    }

    /**
     * Returns a JSONArray with dummy data
     *
     * @return a JSONArray with the searched value
     */
    public JSONArray abstract_pdf() {
        JSONArray images = null;
        try {
            images = new JSONArray("[{\"type\":\"pdf\"}]");
        } catch (JSONException e) {
            Log.e(e);
        }
        return images;
    }

    /**
     * Returns a JSONArray with dummy data
     *
     * @return a JSONArray with the searched value
     */
    public JSONArray eposter_pdf() {
        JSONArray images = null;
        try {
            images = new JSONArray("[{\"type\":\"pdf\"}]");
        } catch (JSONException e) {
            Log.e(e);
        }
        return images;
    }

    /**
     * Returns the default IGAttachment object
     *
     * @return a IGAttachment object
     */
    public IGAttachment defaultImageAttachment() {
        List<IGAttachment> attachments = attachmentsOfGroup(null);

        return (attachments.size() > 0) ? attachments.get(0) : null;
    }

    /**
     * Returns the first IGAttachment object
     *
     * @param group a String with the group name
     * @return a IGAttachment object
     */
    public IGAttachment firstImageAttachment(String group) {
        if (group == null) return null;

        List<IGAttachment> attachments = attachmentsOfGroup(group);

        return (attachments.size() > 0) ? attachments.get(0) : null;
    }

    /**
     * Returns a list of IGAttachment by the given group
     *
     * @param group a String with the group name
     * @return a List with all IGAttachment objects
     */
    public List<IGAttachment> attachmentsOfGroup(String group) {
        if(group == null || group.length() == 0) {
            group = "profile_image";
        }

        JSONArray imgs = (JSONArray) valueForKeyPath(group);
        List<IGAttachment> attachments = new ArrayList<>();

        if(imgs != null) {
            for (int i = 0; i < imgs.length(); i++) {
                attachments.add(new IGAttachment(this, group, i));
            }
        }

        return attachments;
    }

    /**
     * Returns a random IGAttachment object by the given group
     *
     * @param group a String with the group name
     * @return a IGAttachment object, or null when the group has none
     */
    public IGAttachment randomAttachmentOfGroup(String group) {
        List<IGAttachment> imgs = attachmentsOfGroup(group);
        if (imgs.isEmpty()) return null;

        Random rand = new Random();
        int i = rand.nextInt(imgs.size());
        return imgs.get(i);
    }

    /**
     * Public method without a max size for the image
     *
     * @param group         a String with the group name
     * @param groupPosition a Integer with the position of the image
     * @return a String with the full URL for the image
     */
    public String urlForAttachment(String group, int groupPosition) {
        return urlForAttachment(group, groupPosition, 0);
    }

    /**
     * Returns a String with the URL for an image
     *
     * @param group         a String with the group name
     * @param groupPosition a Integer with the position of the image
     * @param maxSize       a Integer with the max size for the image
     * @return a String with the full URL for the image
     */
    public String urlForAttachment(String group, int groupPosition, int maxSize) {
        if (group.length() > 0 && !group.equals("profile_image") && !group.equals("abstract_pdf") && !group.equals("eposter_pdf")) {
            return valueForAttachmentKey(group, groupPosition, "url");
        } else {
            String url = String.format("%s/%s/%s", Configurator.getInstance().baseUrl(),
                    getClass().getSimpleName().toLowerCase(), valueForKeyPath("remote_id"));
            if (group.length() > 0) url += "/" + group;
            url += "/" + String.valueOf(groupPosition);

            String type = typeForAttachment(group, groupPosition);
            String size = null;
            if ("pdf".equals(type) || "mp4".equals(type) || "video".equals(type)) {
                size = "original";
            } else {
                if (maxSize <= 150) {
                    size = "images_small";
                } else if (maxSize <= 300) {
                    size = "images_small@2x";
                } else {
                    size = "images_large";
                }
            }
            if (size != null) url += "/" + size;
            return url + "." + type;
        }
    }

    /**
     * Returns a String with the URL for an WebContentType (like  addendum)
     *
     * @param webContentType a String with the WebContentType
     * @return a String with the full URL for the WebContentType
     */
    public String urlForWebContentType(String webContentType) {
        String url = null;

        if (StringUtils.isNotBlank(webContentType)) {
            url = String.format("%s/%s/%s/%s/%s", Configurator.getInstance().webAppUrl(),
                    "mobile/web-content", getClass().getSimpleName().toLowerCase(), valueForKeyPath("inside_id"), webContentType);
        }

        return url;
    }

    /**
     * @param group         a String with the group name
     * @param groupPosition a Integer with the position of the image
     * @return a String with the type of the attachment
     */
    public String typeForAttachment(String group, int groupPosition) {
        return valueForAttachmentKey(group, groupPosition, "type");
    }

    /**
     * Returns a String with the value of the key
     *
     * @param group         a String with the group name
     * @param groupPosition a Integer with the position of the image
     * @param key           a String with the key
     * @return a String with the value of the key
     */
    public String valueForAttachmentKey(String group, int groupPosition, String key) {
        JSONArray imgs = (JSONArray) valueForKeyPath(group);
        String value = null;
        if (imgs != null && imgs.length() > groupPosition) {
            try {
                value = imgs.getJSONObject(groupPosition).getString(key);
            } catch (JSONException e) {
                Log.e(e);
                value = null;
            }
        }
        return value;
    }

    /**
     * Returns the title for the list view. It's based on the entity name.
     *
     * @return a  label string, based on the entity name.
     */
    public String listViewTitle() {
        return LanguageManager.getInstance().getString(getEntityName()) + " " + LanguageManager.getInstance().getString("List");
    }

    /**
     * Returns the title for the detail view. It's based on the entity name.
     *
     * @return a  label string, based on the entity name.
     */
    public String detailViewTitle() {
        return LanguageManager.getInstance().getString(getEntityName() + " Details");
    }

    /**
     * Test if an entity type supports favorites.
     *
     * @return true
     */
    public boolean supportsFavorite() {
        return true;
    }

    /**
     * Test if an entity type data container supports the address book.
     *
     * @return false by default
     */
    public boolean supportsAddressBook() {
        return false;
    }

    public boolean supportsUserData() {
        return true;
    }

    /**
     * Test if an entity type data container supports the native calendar.
     *
     * @return true or false
     */
    public boolean supportsCalendar() {
        return false;
    }

    /**
     * Test how many photos are attached to an entity.
     *
     * @return a label string with the photo count of an entity.
     */
    public String myPhotosInfo() {
        String label = "";

        SharedPreferences prefs = App.getContext().getSharedPreferences("photos.prefs", Context.MODE_PRIVATE);

        try {
            JSONArray photos = new JSONArray(prefs.getString(_db_id(), "[]"));
            if (photos.length() > 0)
                label = String.valueOf(photos.length()) + " " + LanguageManager.getInstance().getString("photo(s)");
        } catch (JSONException e) {
        }

        return label;
    }

    /**
     * Tests if a non-empty note exists for an entity and returns the "My notes" label in that case.
     *
     * @return label string, empty if there is no note
     */
    public String myNotesInfo() {
        String label = "";

        SharedPreferences prefs = App.getContext().getSharedPreferences("notes.prefs", Context.MODE_PRIVATE);

        if (prefs.contains(_db_id())) {
            try {
                JSONObject note = new JSONObject(prefs.getString(_db_id(), ""));
                if (!note.getString("note").isEmpty())
                    label = LanguageManager.getInstance().getString("My notes");
            } catch (JSONException e) {
            }
        }

        return label;
    }

    /**
     * Based on the entity, you can get the key to retrieve a proper search text.
     *
     * @return a String for a search query
     */
    @Deprecated
    public String getSearchText() {
        Map<String, String> keyMap = new HashMap<String, String>();
        keyMap.put("Project", "product.producer.title");

        String keyPath = keyMap.get(this.getClass().getSimpleName()); // returns a keyPath

        if (keyPath == null) keyPath = "title";
        return (String) valueForKeyPath(keyPath);
    }
}
