/*
 * Loads a list of DKDataObject entries and arranges it for display. fetch builds an SQL tail from
 * the stored predicate, the filter predicate, an optional full text search and an ORDER BY, then
 * takes one of three paths: the favorites preferences when accountProperty is set, a raw DAO query
 * when entityName is set, or a reflected relation getter on dataObject otherwise. Afterwards the
 * results are either shuffled or sorted in memory and grouped into sections with scroll index
 * titles. Filter, sort option and search are transient state whose setters synchronously notify
 * weakly held observers, which are expected to call fetch again; dataObject must be set before
 * fetching a relation.
 */
package com.talmevo.app.dataKit;

import android.content.Context;
import android.content.SharedPreferences;

import com.talmevo.app.App;
import com.talmevo.app.interfaceKit.DeepCopyable;
import com.talmevo.app.interfaceKit.FilterPredicate;
import com.talmevo.app.interfaceKit.SortDescriptor;
import com.talmevo.app.interfaceKit.SortOption;

import de.appetites.android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class DKDataArray implements Iterable<DKDataObject>, DeepCopyable<DKDataArray>, Validator {

    /**
     * Entity names, both from entityName and from getEntityName of results, are turned into
     * classes by prefixing this package.
     */
    private static final String MODELS_PACKAGE = "com.talmevo.models.";
    /**
     * Replaced wholesale by every fetch; getResults hands out this same list, not a copy.
     */
    private transient List<DKDataObject> results = new ArrayList<>();
    /**
     * Keys in first-seen order of the results; rebuilt only when fetch sorts and the array is
     * sectioned.
     */
    private transient LinkedHashMap<String, List<DKDataObject>> sectionMap = new LinkedHashMap<>();
    private transient Object[] scrollIndexes;
    /**
     * Weak references so that registering does not keep an observer alive; cleared entries are
     * dropped while notifying.
     */
    private transient List<WeakReference<ContentObserver>> observers;
    private transient FilterPredicate filterPredicate;
    private transient SortOption sortOption;
    /**
     * Name of the full text search column used in the MATCH clause.
     */
    private transient String sortField;
    /**
     * Already wildcarded and quote-escaped by fullTextSearch; an empty or null value means no
     * search.
     */
    private transient String searchString;

    public String entityName = "";
    public String predicateFormat = "";
    public String predicateArgument = "";
    private List<SortDescriptor> sortDescriptors = new ArrayList<>();
    private String sectionKeyPath = "";

    private String scrollIndexKeyPath = "";
    private String relation = "";
    private DKDataObject dataObject = null;
    private boolean random = false;
    private String accountProperty = "";

    /**
     * The default search column is sort_string until fullTextSearch supplies another.
     */
    public DKDataArray() {
        observers = new ArrayList<>();
        sortField = "sort_string";
    }

    /**
     * Copies the query configuration and deep copies each sort descriptor, but not dataObject,
     * results, sections, filter, sort option or search, and starts with no observers.
     */
    public DKDataArray(DKDataArray source) {
        this.entityName = source.entityName;
        this.predicateFormat = source.predicateFormat;
        this.predicateArgument = source.predicateArgument;

        this.sortDescriptors = new ArrayList<>();
        for (SortDescriptor s : source.sortDescriptors) {
            this.sortDescriptors.add(s.deepCopy());
        }

        this.sectionKeyPath = source.sectionKeyPath;
        this.scrollIndexKeyPath = source.scrollIndexKeyPath;
        this.relation = source.relation;

        this.random = source.random;
        this.accountProperty = source.accountProperty;

        this.observers = new ArrayList<>();
        this.sortField = source.sortField;
    }

    public int size() {
        return results.size();
    }

    public DKDataObject get(int index) {
        return results.get(index);
    }

    @Override
    public Iterator<DKDataObject> iterator() {

        return results.iterator();
    }

    public List<DKDataObject> fetch() {

        try {
            // These rewrites change the predicateFormat field itself, so they persist across
            // fetches. With a relation or account property, an empty predicate becomes "1=1", and
            // "WHERE a=1" loses its leading WHERE to become " a=1", because those paths put their
            // own text before the predicate.
            if (predicateFormat == null || predicateFormat.isEmpty()) {
                if ((relation != null && !relation.isEmpty()) || (accountProperty != null && !accountProperty.isEmpty())) {
                    predicateFormat = "1=1";
                }
            } else {
                if ((relation != null && !relation.isEmpty()) || (accountProperty != null && !accountProperty.isEmpty())) {
                    if (predicateFormat.startsWith("WHERE")) {
                        predicateFormat = predicateFormat.replaceFirst("WHERE", "");
                    }
                }
            }

            // The query tail: predicate, filter, search and ORDER BY.
            StringBuilder queryTail = new StringBuilder();
            // The predicate goes first so that the filter and search can be chained after it with
            // AND.
            queryTail.append(predicateFormat);

            // If a filterPredicate is set in the DataArray, then append it.
            if (filterPredicate != null) {
                if (filterPredicate.predicateFormat != null && !filterPredicate.predicateFormat.isEmpty()) {
                    // Only an entity array with an empty predicate gets here with an empty tail.
                    queryTail.append(queryTail.length() == 0 ? "WHERE " : " AND ");
                    queryTail.append(filterPredicate.predicateFormat);
                }
            }

            // The favorites path wins over entityName and relation; only it reads the preferences.
            if (accountProperty != null && !accountProperty.isEmpty()) {
                results = getResultsForAccountProperty(accountProperty, queryTail);

            }
            else if (entityName != null && !entityName.isEmpty()) {
                // join the full text search table and restrict to matching rows
                if (searchString != null && !searchString.isEmpty()) {
                    // The JOIN has to precede the predicate's WHERE. For example "WHERE T.x=1"
                    // with search "foo*" becomes " JOIN fts_Item AS Z ON T._id = Z.rowid WHERE
                    // T.x=1 AND Z.sort_string MATCH 'foo*'" for an entity named Item.
                    queryTail.insert(0, " JOIN fts_" + entityName + " AS Z ON T._id = Z.rowid ");
                    queryTail.append(" AND ");
                    queryTail.append(createMatchClause(sortField, searchString));
                }

                queryTail.append(" ");
                queryTail.append(createOrderByClause());

                String queryString = queryTail.toString();

                // perform the query.
                Class<?> dataClass = Class.forName(MODELS_PACKAGE + entityName);
                Log.d(String.format("----\nInvoke query %s on %s\n----", queryString, dataClass.getSimpleName()));
                // The tail follows the DAO's own SELECT, so every clause refers to the entity
                // table as T.
                results = (List<DKDataObject>) DKDataSource.getInstance().daoSession.getDao(dataClass).queryRawCreate(queryString).list();
            }
            else {

                results = getResultsForRelation(queryTail);
            }

            // A random fetch skips sorting and sectioning, so sectionMap and scrollIndexes keep
            // whatever the last sorted fetch produced.
            if (random) {
                Collections.shuffle(results);
            }
            else {
                // Sorting runs before sectioning so that sections and their members appear in
                // sorted order.
                sortCode();
                createSectionMap();
            }

        }
        catch (ClassNotFoundException e) {
            // The cause is not attached here; every other failure is rethrown wrapped with its
            // cause.
            throw new RuntimeException("Class for " + entityName + " not found!");
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }


        return results;
    }

    /**
     * Tries three shapes of relation accessor in turn: get<Relation>(String) taking the query tail
     * and returning a list, then get<Relation>() returning a single object, then a method named
     * exactly like the relation returning a JSONArray. Only a failure of the last one leaves this
     * method.
     */
    private List<DKDataObject> getResultsForRelation(StringBuilder queryTail) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        List<DKDataObject> result;

        try {
            Method getRelation = dataObject.getClass().getMethod("get" + StringUtils.capitalize(relation), String.class);

            // A return type that is not a parameterized List fails here and falls through to the
            // single-object accessor.
            appendSearch(queryTail, relationEntityClass(getRelation));

            queryTail.append(" ");
            queryTail.append(createOrderByClause());

            String queryString = queryTail.toString();

            Log.d(String.format("----\nInvoke %s with query %s on %s\n----", getRelation.toString(), queryString, dataObject.getEntityName()));

            result = (List<DKDataObject>) getRelation.invoke(dataObject, queryString);

        }
        catch (Exception e) {
            Log.e(String.format("on %s", dataObject.getEntityName()), e);
            try {
                Method getRelation = dataObject.getClass().getMethod("get" + StringUtils.capitalize(relation));
                // A null single object gives an empty list rather than a list holding null.
                DKDataObject single = (DKDataObject) getRelation.invoke(dataObject);
                ArrayList<DKDataObject> list = new ArrayList<>();
                if (single != null) {
                    list.add(single);
                }
                result = list;
            }
            catch (Exception e2) {
                Log.e(String.format("on %s", dataObject.getEntityName()), e2);
                Method getRelation = dataObject.getClass().getMethod(relation);
                JSONArray json = (JSONArray) getRelation.invoke(dataObject);
                // Each JSON object is wrapped, so callers see DKDataObject entries without a model
                // class.
                result = convertJsonArrayToDataObjectList(json);
            }
        }
        return result;
    }

    private List<DKDataObject> convertJsonArrayToDataObjectList(JSONArray array) {

        ArrayList<DKDataObject> result = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            // Entries that are not JSON objects are skipped, so the result can be shorter than the
            // array.
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
                result.add(new DKJsonWrapper(obj));
            }
        }

        return result;
    }

    /**
     * The first parameter is not read. queryTail holds fetch's predicate and filter; a full text
     * search is added to it as a subquery, as in getResultsForRelation. Ids come from the
     * favorites preferences, whose keys are identifiers and whose values are entity names. With
     * a relation, every stored id is used regardless of entity; otherwise only ids stored for
     * this entity are used. Errors in the relation branch are logged and give an empty list.
     */
    private List<DKDataObject> getResultsForAccountProperty(String accountProperty, StringBuilder queryTail) {
        List<DKDataObject> finalResult = new ArrayList<>();
        if (relation != null && !relation.isEmpty() && dataObject != null) {
            try {
                Method getRelation = dataObject.getClass().getMethod("get" + StringUtils.capitalize(relation), String.class);
                appendSearch(queryTail, relationEntityClass(getRelation));
                SharedPreferences prefs = getFavoritePrefs(App.getContext());
                ArrayList<String> ids = new ArrayList<>();
                Map<String, String> all = (Map<String, String>) prefs.getAll();
                for (String s : all.keySet()) {
                   // Each identifier key is wrapped in single quotes so it can be used as a string
                   // literal in the IN list.
                   ids.add("'" + s + "'");
                }

                String inStatement = "T.IDENTIFIER IN (" + StringUtils.join(ids, ",") + ")";
                String query = inStatement + (queryTail.length() == 0 ? "" : "AND " + queryTail);
                finalResult = (List<DKDataObject>) getRelation.invoke(dataObject, query);
            } catch (NoSuchMethodException e) {
                Log.e("error", "Could not get relation objects", e);
            } catch (InvocationTargetException e) {
                Log.e("error", "Could not get relation objects", e);
            } catch (IllegalAccessException e) {
                Log.e("error", "Could not get relation objects", e);
            }
        } else {
            Class<?> entityClass;
            try {
                entityClass = Class.forName(MODELS_PACKAGE + entityName);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("Class for " + entityName + " not found!");
            }
            SharedPreferences prefs = getFavoritePrefs(App.getContext());
            ArrayList<String> ids = new ArrayList<>();
            Map<String, String> all = (Map<String, String>)prefs.getAll();
            for(String s : all.keySet()){
                String entity = all.get(s);
                // Only identifiers whose stored value equals this array's entity name are kept, so
                // favorites of other entities are excluded.
                if(entity.equals(entityName)){
                    ids.add("'" + s + "'");
                }
            }
            String inStatement = "T.IDENTIFIER IN (" + StringUtils.join(ids, ",") + ")";
            appendSearch(queryTail, entityClass);
            String query = "WHERE " + inStatement + (queryTail.length() == 0 ? "" : "AND " + queryTail);
            Log.d(String.format("----\nInvoke query %s on %s\n----", query, entityClass.getSimpleName()));
            finalResult = (List<DKDataObject>) DKDataSource.getInstance().daoSession.getDao(entityClass).queryRawCreate(query).list();
        }
        return finalResult;
    }

    /**
     * The entity class is the type argument of the relation getter's List return type. Its simple
     * name selects the fts_ table.
     */
    private static Class<?> relationEntityClass(Method getRelation) {
        // Only the first type argument is read; a raw or non-generic return type makes the casts
        // fail.
        return (Class<?>) ((ParameterizedType) getRelation.getGenericReturnType()).getActualTypeArguments()[0];
    }

    private void appendSearch(StringBuilder queryTail, Class<?> entityClass) {
        if (searchString != null && !searchString.isEmpty()) {
            // The relation getter and the favorites query build their own query from this string,
            // so the search is limited by a subquery on the full text table rather than by a join.
            queryTail.append(" AND T._id IN (SELECT rowid FROM fts_").append(entityClass.getSimpleName())
                    .append(" AS Z WHERE ").append(createMatchClause(sortField, searchString)).append(")");
        }
    }

    /**
     * Groups results by the string value at the section key path, where a sortOption's key path
     * overrides the array's own. For example, values "A", "A", "B" give sections A with two
     * objects and B with one, plus one scroll index title per section.
     */
    private void createSectionMap() {
        if (isSectioned()) {
            String keyPath = sectionKeyPath;
            // The sort option's key paths win only when they are non-empty.
            if (sortOption != null && sortOption.sectionKeyPath != null && !sortOption.sectionKeyPath.isEmpty())
                keyPath = sortOption.sectionKeyPath;

            String scrollIndexKeyPath = this.scrollIndexKeyPath;
            if (sortOption != null && sortOption.scrollIndexKeyPath != null && !sortOption.scrollIndexKeyPath.isEmpty())
                scrollIndexKeyPath = sortOption.scrollIndexKeyPath;


            // A fresh map each time, so sections from an earlier fetch never carry over.
            sectionMap = new LinkedHashMap<>();

            List<String> scrollIndexTitles = new ArrayList<>();


        for (DKDataObject o : results) {
            String s;
            try {
                // String.valueOf turns a null value into "null", so objects without a value form a
                // section of that name.
                s = String.valueOf(o.valueForKeyPath(keyPath));
            } catch (Exception e) {
                try {
                    s = (String) o.valueForKeyPath(keyPath);
                } catch (Exception e2) {
                    Log.e(e2);
                    // An object whose key path cannot be read at all is left out of every section.
                    continue;
                }
            }
            try {
                String scrollIndexTitle = s;
                // Without a scroll index key path, the section title doubles as its scroll index
                // title.
                if (scrollIndexKeyPath != null && !scrollIndexKeyPath.isEmpty()) {

                    try {
                        scrollIndexTitle = String.valueOf(o.valueForKeyPath(scrollIndexKeyPath));
                    } catch (Exception e) {
                        s = (String) o.valueForKeyPath(keyPath);
                        scrollIndexTitle = (String) o.valueForKeyPath(scrollIndexKeyPath);
                    }
                }

                if (s != null) {
                    if (sectionMap.containsKey(s)) {
                        sectionMap.get(s).add(o);
                    } else {
                        List<DKDataObject> objects = new ArrayList<>();
                        objects.add(o);
                        sectionMap.put(s, objects);

                        // A title is added only when a section is created, so scrollIndexes stays
                        // parallel to the map's keys and takes each title from the section's first
                        // object.
                        scrollIndexTitles.add(scrollIndexTitle);
                    }
                }
            } catch (Exception e) {
                Log.e(e);
            }

        }
        scrollIndexes = scrollIndexTitles.toArray();

        }


    }

    private void sortCode() {

        // Only descriptors that name a custom selector are handled here; the others were already
        // applied in SQL by the ORDER BY.
        List<SortDescriptor> sorts = activeSortDescriptors();
        if (results.isEmpty() || sorts == null) return;

        for (SortDescriptor sortDescriptor : sorts) {
            if (sortDescriptor.getSortSelector() != null && !sortDescriptor.getSortSelector().isEmpty() && !sortDescriptor.getSortSelector().equals("caseInsensitiveCompare:")) {

                try {
                    // The comparator class is taken from the first result's entity name, which
                    // assumes every result belongs to one entity.
                    String entityName = results.get(0).getEntityName();

                    Class<?> dataClass = Class.forName(MODELS_PACKAGE + entityName);
                    // The selector names a no-argument method on the model class that returns a
                    // Comparator.
                    Method sortDescriptorMethod = dataClass.getMethod(sortDescriptor.getSortSelector());
                    Comparator<DKDataObject> c = (Comparator<DKDataObject>) sortDescriptorMethod.invoke(dataClass);
                    // Collections.sort is stable, so with several custom descriptors the last one
                    // becomes the primary order and earlier ones only break ties.
                    Collections.sort(results, c);

                } catch (Exception e) {
                    throw new RuntimeException(e);
                }

            }
        }

    }

    /**
     * A sortOption replaces the array's sort descriptors rather than merging with them.
     */
    private List<SortDescriptor> activeSortDescriptors() {
        return sortOption != null ? sortOption.sortDescriptors : sortDescriptors;
    }

    /**
     * With no usable descriptors, no ORDER BY is emitted.
     */
    private String createOrderByClause() {
        String orderByClause = evaluateSortDescriptors(activeSortDescriptors());
        if(!orderByClause.isEmpty()) {
            orderByClause = "ORDER BY " + orderByClause;
        }

        Log.d(orderByClause);
        return orderByClause;
    }

    /**
     * Emits one ORDER BY term for each descriptor that has no selector or has
     * caseInsensitiveCompare:, joined by commas. For example, name ascending and sort_order
     * descending give "LOWER(T.name) COLLATE UNICODE asc, T.sort_order COLLATE UNICODE desc".
     */
    private String evaluateSortDescriptors(List<SortDescriptor> sorts) {
        String result = "";
        if(sorts != null) {
            StringBuilder orderBy = new StringBuilder();
            String separator = "";
            for (SortDescriptor sortDescriptor : sorts) {
                if (sortDescriptor.getSortSelector() == null || sortDescriptor.getSortSelector().isEmpty() || sortDescriptor.getSortSelector().equals("caseInsensitiveCompare:")) {
                    // The separator is empty before the first term and becomes a comma only after
                    // it, so no leading comma is written.
                    orderBy.append(separator);
                    separator = ", ";

                    // sort_order is compared without LOWER; every other key path is lowercased
                    // first.
                    if(sortDescriptor.getSortKeyPath().equalsIgnoreCase("sort_order")) {
                        orderBy.append("T.");
                        orderBy.append(sortDescriptor.getSortKeyPath());
                    } else {
                        orderBy.append("LOWER(T.");
                        orderBy.append(sortDescriptor.getSortKeyPath());
                        orderBy.append(")");
                    }
                    orderBy.append(" COLLATE UNICODE ");
                    orderBy.append(sortDescriptor.isAscending() ? "asc" : "desc");
                }
            }
            result = orderBy.toString();
        }
        return result;
    }

    public List<DKDataObject> getResults() {
        return results;
    }

    public LinkedHashMap<String, List<DKDataObject>> getSectionMap() {
        return sectionMap;
    }

    /**
     * Scroll index titles, one per section. Only set when sectioning is on.
     *
     * @return An array of scroll indexes
     */
    public Object[] getScrollIndexes() {
        return scrollIndexes;
    }

    /**
     * True if either the array itself or the current sort option names a section key path.
     */
    public boolean isSectioned() {
        return (sectionKeyPath != null && !sectionKeyPath.isEmpty())
                || (sortOption != null && sortOption.sectionKeyPath != null && !sortOption.sectionKeyPath.isEmpty());
    }

    /**
     * Required before fetching through a relation, because every relation path calls methods on
     * this object.
     */
    public void setDataObject(DKDataObject dataObject) {
        this.dataObject = dataObject;
    }

    @Override
    public DKDataArray deepCopy() {
        // The copy holds no results and no transient state; call fetch on it to load data.
        return new DKDataArray(this);
    }

    /**
     * Keys in this file are identifiers and values are entity names, as the favorites query reads
     * them.
     */
    public SharedPreferences getFavoritePrefs(Context context){
        return context.getSharedPreferences("favorites.prefs",Context.MODE_PRIVATE);
    }

    /**
     * Observers are told synchronously, but nothing is refetched until they call fetch.
     */
    public void setFilterPredicate(FilterPredicate filterPredicate) {
        this.filterPredicate = filterPredicate;
        notifyObservers();
    }

    /**
     * A sort option overrides both the sort descriptors and the section key paths for the next
     * fetch.
     */
    public void setSortOption(SortOption sortOption) {
        this.sortOption = sortOption;
        notifyObservers();
    }

    /**
     * Compares by identity, so registering the same observer again returns false and adds nothing.
     */
    public boolean registerContentObserver(ContentObserver observer) {
        boolean result = true;
        for (WeakReference<ContentObserver> o : observers) {
            ContentObserver observerImpl = o.get();
            if (observerImpl != null && observerImpl == observer) {
                result = false;
                break;
            }
        }
        if (result)
            observers.add(new WeakReference<>(observer));

        return result;
    }

    public boolean unregisterContentObserver(ContentObserver observer) {
        boolean result = false;
        // Iterates a copy so that removing from observers does not disturb the loop; only the
        // first matching entry is removed.
        List<WeakReference<ContentObserver>> temp = new ArrayList<>(observers);

        for (WeakReference<ContentObserver> o : temp) {
            ContentObserver observerImpl = o.get();
            if (observerImpl != null && observerImpl == observer) {
                observers.remove(o);
                result = true;
                break;
            }
        }

        return result;
    }

    private void notifyObservers() {
        // Iterating a copy lets cleared references be removed, and lets callbacks register or
        // unregister, without a concurrent modification error.
        List<WeakReference<ContentObserver>> temp = new ArrayList<>(observers);
        for (WeakReference<ContentObserver> o : temp) {
            ContentObserver observerImpl = o.get();
            if (observerImpl != null) {
                observerImpl.onDataArrayContentChanged();
            } else {
                observers.remove(o);
            }
        }
    }

    /**
     * Notifies observers so they can reload the content.
     */
    public void refreshContent() {
        notifyObservers();
    }

    public void fullTextSearch(String search) {
        fullTextSearch(sortField, search);
    }

    /**
     * Sets the search column even when the search text is blank and only clears the search.
     */
    public void fullTextSearch(String sortField, String search) {
        this.sortField = sortField;
        if (!search.trim().isEmpty()) {
            // Each whitespace run becomes a prefix wildcard and a space, and a final wildcard is
            // added, so "foo  bar" turns into "foo* bar*".
            searchString = search.trim().replaceAll("\\s+", "* ") + "*";
            // Quotes are doubled because createMatchClause wraps the string in single quotes;
            // "it's" becomes "it''s*".
            searchString = searchString.replace("'", "''");
            searchString = searchString.replace("\"", "\"\"");
            notifyObservers();
        } else {
            clearFullTextSearch();
        }
    }

    /**
     * An empty string counts as no search, so the next fetch leaves out the full text join and
     * subquery.
     */
    public void clearFullTextSearch() {
        searchString = "";
        notifyObservers();
    }

    /**
     * Create a valid match clause
     *
     * @param field The full text search column to match against
     * @param searchString The search string along with wildcards etc
     * @return The MATCH clause on the full text search table alias Z
     */
    private String createMatchClause(String field, String searchString) {
        // The string is inserted as-is inside single quotes, which is why fullTextSearch escapes
        // it beforehand.
        return String.format("Z.%s MATCH '%s'", field, searchString);
    }

    @Override
    public boolean validate() {
        // An empty or null predicate passes; any other predicate must start with WHERE, and
        // failure throws instead of returning false.
        if (predicateFormat != null && !predicateFormat.isEmpty() && !predicateFormat.startsWith("WHERE")) {
            throw new RuntimeException(String.format("predicate format must start with WHERE on: %s", predicateFormat));
        }
        return true;
    }

    /**
     * Callback that setters, search changes and refreshContent invoke; implementations usually
     * call fetch again.
     */
    public interface ContentObserver {

        void onDataArrayContentChanged();
    }
}
