// Stand-in for android.support.v7.preference.PreferenceFragmentCompat (com.android.support:
// preference-v7, not served here): a support Fragment whose view holds a RecyclerView with id
// R.id.list (the app's layout preference_list_fragment), one row (layout preference) per
// Preference or ListPreference of the XML given to addPreferencesFromResource.
package android.support.v7.preference;

import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovio.ios11.ipanel11.control.panel.R;

import org.xmlpull.v1.XmlPullParser;

public abstract class PreferenceFragmentCompat extends Fragment {
    private PreferenceManager preferenceManager;

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = new PreferenceManager(getContext());
        // Always passes a null root key, unlike the library, which takes the root key from the
        // fragment's arguments.
        onCreatePreferences(savedInstanceState, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.preference_list_fragment, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.preference, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final Preference preference = preferenceManager.preferences.get(position);
                ((TextView) holder.itemView.findViewById(android.R.id.title)).setText(preference.getTitle());
                TextView summary = (TextView) holder.itemView.findViewById(android.R.id.summary);
                summary.setText(preference.getSummary());
                summary.setVisibility(preference.getSummary() == null ? View.GONE : View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        preference.performClick();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return preferenceManager.preferences.size();
            }
        });
        return view;
    }

    public void addPreferencesFromResource(int preferencesResId) {
        XmlResourceParser parser = getResources().getXml(preferencesResId);
        try {
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                // Every element below the root becomes one row of a flat list, and any tag other
                // than ListPreference is built as a plain Preference, so categories and other
                // preference types lose their own behaviour, unlike the library, which builds a
                // nested hierarchy of the named classes.
                if (type == XmlPullParser.START_TAG && parser.getDepth() > 1) {
                    AttributeSet attrs = Xml.asAttributeSet(parser);
                    preferenceManager.preferences.add("ListPreference".equals(parser.getName())
                            ? new ListPreference(getContext(), attrs) : new Preference(getContext(), attrs));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        } finally {
            parser.close();
        }
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }
}
