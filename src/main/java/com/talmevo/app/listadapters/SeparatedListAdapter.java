package com.talmevo.app.listadapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.SectionIndexer;

import com.talmevo.app.appkit.R;
import com.talmevo.app.config.LanguageManager;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.themeKit.TKThemeManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Combines several list adapters into one list and shows a separator header
 * above each non-empty adapter. getView() loops through the adapters and finds
 * the appropriate adapter for the requested position.
 */
public class SeparatedListAdapter extends BaseAdapter  implements SectionIndexer {

    /**
     * Keyed by translated name. Names must be unique after translation: a repeat replaces the
     * earlier adapter while headers still gains an entry, which shifts header indices.
     */
    public final Map<String,FilterAdapter> sections = new LinkedHashMap<String,FilterAdapter>();
    public final ArrayAdapter<String> headers;
    public final static int TYPE_SECTION_HEADER = 0;

    public SeparatedListAdapter(Context context) {
        headers = new ArrayAdapter<String>(context, R.layout.list_header);
    }

    public void addSection(String section, FilterAdapter adapter) {
        adapter.setParent(this);
        String sectionName = LanguageManager.getInstance().getString(section);
        headers.add(sectionName);
        sections.put(sectionName, adapter);
    }

    /**
     * Returns the section name String for a header row, the child's item for other rows, and null
     * past the end.
     */
    @Override
    public Object getItem(int position) {
        for(String section : this.sections.keySet()) {
            Adapter adapter = sections.get(section);

            int size = adapter.getCount() + 1;

            if (adapter.getCount() == 0) {
                continue;
            }

            if (position == 0) return section;
            if (position < size) return adapter.getItem(position - 1);

            // otherwise jump into next section
            position -= size;
        }
        return null;
    }

    public int getCount() {
        // total together all sections, plus one for each section header
        int total = 0;
        for (FilterAdapter a : this.sections.values()) {
            if (a.getCount() >  0) {
                total += 1 + a.getCount();
            }
        }
        return total;
    }

    /**
     * Type 0 is the header. Each child, empty or not, then gets a block of its own types, so the
     * count stays the same when a child gains or loses rows. Example: children with 2 and 1 types
     * give 4 in total, where the first child's rows are 1-2 and the second's are 3.
     */
    @Override
    public int getViewTypeCount() {
        // assume that headers count as one, then total all sections
        int total = 1;
        for (FilterAdapter a : this.sections.values()) {
            total += a.getViewTypeCount();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        for (String section : this.sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            if (adapter.getCount() == 0) {
                type += adapter.getViewTypeCount();
                continue;
            }
            if (position == 0) return TYPE_SECTION_HEADER;
            if (position < size) return type + adapter.getItemViewType(position - 1);

            // otherwise jump into next section
            position -= size;
            // Shifts to the next child's block of type numbers. This matches the blocks counted in
            // getViewTypeCount.
            type += adapter.getViewTypeCount();
        }
        return -1;
    }

    public boolean areAllItemsSelectable() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return (getItemViewType(position) != TYPE_SECTION_HEADER);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionnum = 0;
        for (String section : this.sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            // headers holds one entry per added section, empty ones included, so sectionnum must
            // still advance here.
            if (adapter.getCount() == 0) {
                sectionnum++;
                continue;
            }

            if (position == 0) {
                View view = headers.getView(sectionnum, convertView, parent);
                TKThemeManager.applyThemeToSectionHeader(view);
                return view;
            }
            if (position < size) return adapter.getView(position - 1, convertView, parent);

            // otherwise jump into next section
            position -= size;
            sectionnum++;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Subtracts the header rows up to and including this row's section. With A(2), C(1), position
     * 4 gives 2 and header position 3 gives 1. A position past the end comes back unchanged.
     */
    public int getPositionWithoutSectionHeaders(int position) {
        int result = position;
        int sectionCount = 0;

        for (String section : this.sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            if (adapter.getCount() == 0) {
                continue;
            }
            sectionCount++;
            if (position < size) {
                result -= sectionCount;
                break;
            }
            // otherwise jump into next section
            position -= size;
        }
        return result;
    }

    /**
     * A header row maps to its own section, and a position past the end gives null.
     */
    public String getSectionNameForPosition(int position) {
        String result = null;
        for (String section : this.sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;
            if (adapter.getCount() == 0) {
                continue;
            }
            if (position < size) {
                result = section;
                break;
            }
            // otherwise jump into next section
            position -= size;
        }
        return result;
    }

    @Override
    public int getPositionForSection(int section) {

        int sectionCount = 0;
        int position = 0;
        for (String key : this.sections.keySet()) {
            if (sectionCount == section) break;
            Adapter adapter = sections.get(key);
            int size = adapter.getCount() + 1;
            // getSections lists every child, so an empty one counts too and jumps to the next rows
            sectionCount++;
            if (adapter.getCount() != 0) {
                position += size;
            }

        }
        return position;
    }

    @Override
    public int getSectionForPosition(int position) {

        int sectionIndex =0;
        for (String section : this.sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;
            if (adapter.getCount() == 0) {
                sectionIndex++;
                continue;
            }
            if (position < size) {
                break;
            }
            position -= size;
            sectionIndex++;
        }

        return sectionIndex;
    }

    @Override
    public Object[] getSections() {
        return sections.keySet().toArray();
    }

    /**
     * Each child filters on its own, and the listener is called once per child.
     */
    public void filter(CharSequence constraint, Filter.FilterListener l) {
        for(String section : this.sections.keySet()) {
            FilterAdapter adapter = sections.get(section);
            adapter.getFilter().filter(constraint, l);
        }
    }

    /**
     * position must be an item row. For a header row, getItem returns the section name and the
     * cast throws ClassCastException.
     */
    public void removePosition(int position) {
        String section = getSectionNameForPosition(position);
        DKDataObject object = (DKDataObject) getItem(position);
        FilterAdapter adapter = sections.get(section);
        adapter.remove(object);
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

    }

}
