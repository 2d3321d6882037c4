package app.feed2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import soltator.web.app.R;

/**
 * Joins several adapters into one list, each section led by a header row, in insertion order.
 * Example: sections A with 3 items and B with 2 give 7 rows. Row 0 is header A, rows 1–3 are A's
 * items 0–2, row 4 is header B, and rows 5–6 are B's items 0–1.
 */
public final class SectionedAdapter extends BaseAdapter implements Filterable, SectionIndexer {

    /** {@link LinkedHashMap}. This map contains the sections and their adapters. */
    public final LinkedHashMap sections = new LinkedHashMap();

    /** Keep the context in a member. */
    public final Context context;

    /** Inflater used to inflate the custom layouts. */
    public final LayoutInflater inflater;

    /** Text size for the headers. */
    public int textSizeSp = 12;

    /** The name of the screen using this adapter. */
    public String screenName = "";

    /** Layout for the separator. */
    public int separatorLayoutRes = R.layout.list_seperator;

    /** Headers adapter. */
    public final HeaderAdapter headerAdapter = new HeaderAdapter();

    /** View type of the section headers. */
    public static final int SECTION_HEADER_TYPE = 0;

    /**
     * Constructor.
     * @param _activity - The activity providing the context and the inflater.
     */
    public SectionedAdapter(final AppCompatActivity _activity) {
        context = _activity.getBaseContext();
        inflater = _activity.getLayoutInflater();

        HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
    }

    /** The adapter added under the section name, or null. */
    public Object getSection(final String _section) {
        return sections.get(_section);
    }

    /**
     * Method for adding an adapter with a section name.
     * @param _section - Section name.
     * @param _adapter - The adapter itself.
     */
    public void addSection(final String _section, final BaseAdapter _adapter) {
        // Header i is drawn for the i-th section, so headers and sections must stay in step.
        // Adding a name twice keeps its header and replaces the map entry.
        if (!sections.containsKey(_section)) {
            headerAdapter.headers.add(_section);
        }
        headerAdapter.notifyDataSetChanged();
        sections.put(_section, _adapter);
    }

    /** {@inheritDoc}. */
    @Override
    public Object getItem(final int _position) {
        int total = 0;
        Set set = sections.keySet();
        Object[] array = set.toArray();

        for (Object s : array) {
            String section = (String)s;
            Adapter adapter = (Adapter) sections.get(section);

            // A section takes its adapter's count plus one row for its header.
            int size = adapter.getCount() + 1;

            // Check if position STARTS with a non-blank section
            if (_position == total && section != null && section.concat("").trim().length() > 0) {
                return section;
            }

            // A blank section still has a header row.
            if (_position == total) {
                return section;
            }

            // Otherwise find the section which contains the position
            if ((_position - total) < size) {
                return adapter.getItem(_position - total - 1);
            }

            // Otherwise jump into the next section
            total += size;
        }

        // Positions past the last row return null.
        return null;
    }

    /** {@inheritDoc}. */
    @Override
    public long getItemId(final int _position) {
        return _position;
    }

    /** {@inheritDoc}. */
    @Override
    public int getCount() {
        // total together all sections, plus one for each section header
        int total = 0;
        for (Adapter adapter : (Collection<Adapter>)sections.values()) {
            total += adapter.getCount() + 1;
        }
        return total;
    }

    /** {@inheritDoc}. */
    @Override
    public int getViewTypeCount() {

        // Header, then each sections adapter type
        int total = 1;
        for (Adapter adapter : (Collection<Adapter>)sections.values()) {
            total += adapter.getViewTypeCount();
        }
        return total;
    }

    /** {@inheritDoc}. */
    @Override
    public int getItemViewType(int _position) {
        // type is the first number of the current section's block. Adding the child's own type
        // keeps sections from sharing recycled views.
        int type = 1;
        try {
            for (Object o : sections.keySet()) {
                Adapter adapter = (Adapter) sections.get(o);
                int size = adapter.getCount() + 1;

                // Check if position STARTS with a section
                if (_position == 0) {
                    return SECTION_HEADER_TYPE;
                }

                // Otherwise find the section which contains the position
                if (_position < size) {
                    return type + adapter.getItemViewType(_position - 1);
                }

                // Otherwise jump into the next section
                _position -= size;
                type += adapter.getViewTypeCount();
            }
        } catch (Exception e) {
            // Any exception, and any position past the end, is reported as a header and so is also
            // disabled.
            Log.e("z1", "Exception: ", e);
        }
        return SECTION_HEADER_TYPE;
    }

    /** Disable Item if it's a header. */
    @Override
    public boolean isEnabled(final int _position) {
        final int type = getItemViewType(_position);
        return type != SECTION_HEADER_TYPE;
    }

    /** {@inheritDoc}. */
    @Override
    @SuppressWarnings("unchecked")
    public View getView(final int _position, View convertView, final ViewGroup parent) {
        int total = 0;
        int index = 0;
        Set set = sections.keySet();
        Object[] array = set.toArray();
        for (Object s : array) {
            String section = (String)s;
            Adapter adapter = (Adapter) sections.get(section);
            int size = adapter.getCount() + 1;

            // Check if position STARTS with a section
            if (_position == total) {
                // index counts the sections passed, so it picks the header added with this
                // section.
                return headerAdapter.getView(index, convertView, parent);
            }

            // Otherwise find the section which contains the position
            if (_position - total < size) {
                return adapter.getView(_position - total - 1, convertView, parent);
            }

            // Otherwise jump into the next section
            total += size;
            index++;
        }
        // Positions past the end return the recycled view unchanged.
        return convertView;
    }



    /** {@inheritDoc}. */
    @Override
    public Filter getFilter() {
        return null;
    }

    /** {@inheritDoc}. */
    @Override
    public int getPositionForSection(final int _section) {
        return 0;
    }

    /** {@inheritDoc}. */
    @Override
    public int getSectionForPosition(final int _position) {
        return 0;
    }

    /** {@inheritDoc}. */
    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    public Adapter findSectionAdapter(final String _section) {
        Adapter adapter = null;

        // Names match ignoring case. When several match, the last in insertion order wins. Null is
        // returned when none match.
        for (final Map.Entry<String, Adapter> entry : ((Set<Map.Entry<String, Adapter>>) sections.entrySet())) {
            if (entry.getKey().equalsIgnoreCase(_section)) {
                adapter = entry.getValue();
            }
        }

        return adapter;
    }

    public final class HeaderAdapter extends BaseAdapter {

        /** {@link ArrayList}. This array will contain all the headers name. */
        public final ArrayList<String> headers = new ArrayList<String>();

        /** {@inheritDoc}. */
        @Override
        public int getCount() {
            return headers.size();
        }

        /** {@inheritDoc}. */
        @Override
        public Object getItem(int _position) {
            // With no headers a bare Object is returned. Positions past the end fall back to the
            // last header.
            if (headers.isEmpty()) {
                return new Object();
            } else if (_position < headers.size()) {
                return headers.get(_position);
            } else {
                while (_position >= headers.size()) {
                    _position--;
                }
                return headers.get(_position);
            }
        }

        /** {@inheritDoc}. */
        @Override
        public long getItemId(final int _position) {
            return _position;
        }

        /** {@inheritDoc}. */
        @Override
        public View getView(final int _position, View convertView, final ViewGroup parent) {
            // Well just return the view...
            // if there are no headers
            if (headers.isEmpty()) {
                return convertView;
            }

            // An empty header name gives an empty view, so a section can have no visible header.
            if ("".equals(getItem(_position).toString())) {
                convertView = new View(context);
            } else {
                // Inflate our layout
                convertView = inflater.inflate(separatorLayoutRes, null);

                // Initialize TextView for the header name
                TextView txt = (TextView) convertView.findViewById(R.id.txtListSeparator);
                txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);

                TextView txtCount = (TextView) convertView.findViewById(R.id.txtCount);
                txtCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);

                String s = getItem(_position).toString();

                // The substring calls throw when the header has no space. That is logged, and the
                // text is left unchanged.
                if (s.contains("'") && !TextUtils.isEmpty(screenName) && "RankActivity".equalsIgnoreCase(screenName)) {
                    // On the rank screen, wrap the first word of a header containing a ' in LTR/RTL marks.
                    try {
                        StringBuilder sb = new StringBuilder();
                        sb.append("\u200E");
                        sb.append(s.substring(0, s.indexOf(" ")));
                        sb.append("\u200F");
                        sb.append(" ");
                        sb.append(s.substring(s.indexOf(" ") + 1));
                        s = sb.toString();
                    } catch (final Exception e) {
                        Log.e("z1", "Exception: ", e);
                    }
                }

                // A count may follow '*', and the final character of the header is dropped.
                // Example: "Reds*12;" shows "Reds" with count "12". The row is inflated fresh each
                // time, so headers without '*' never show an old count.
                boolean containsCount = !TextUtils.isEmpty(s) && s.contains("*");
                if (containsCount) {
                    try {
                        String count = s.substring(s.indexOf("*") + 1, s.length() - 1);
                        s = s.substring(0, s.indexOf("*"));
                        txtCount.setText(count);
                    } catch (final Exception e) {
                        Log.e("z1", "Exception: ", e);
                    }
                }

                txt.setText(s);
            }

            return convertView;
        }
    }
}
