/*
 * Shows a saved search history as a tappable list beside four buttons that each open a search
 * screen or dialog. The history is one comma-separated string stored under the "search_history"
 * key of the "search_history" preferences file. initSearchHistory parses it into mOriginalValues,
 * the list given to the adapter, and notifyDataSetChanged then redraws. onAttach must run first
 * because ctx supplies every intent and the preferences, and the view must exist before any reload
 * because the reload sets the visibility of clear_his.
 */
package com.fenrivan.slide.mainview.fragement;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvoro.app.R;
import com.galvoro.app.view.BodyPartActivity;
import com.galvoro.app.view.buymedicine.NewSearchAutoAdapter;
import com.galvoro.app.view.SearchAutoData;
import com.galvoro.app.view.ask.QueryExpertListActivity;
import com.galvoro.app.view.hospital.SearchHospitalActivity;
import com.galvoro.app.view.selectConsultTypeDlg;

import java.util.ArrayList;
import java.util.List;

public class PageFragement2 extends Fragment implements View.OnClickListener {
    // search history list
    private List<SearchAutoData> mOriginalValues = new ArrayList<SearchAutoData>();
    public View new_search_disease;
    private TextView new_search_hospital;
    private TextView new_search_consult_type;
    private TextView new_search_self_diagonse;
    public TextView clear_his;
    private ListView mAutoListView;
    public SharedPreferences sp;
    private View mView;
    private Activity ctx;
    private NewSearchAutoAdapter mSearchAutoAdapter;

    public PageFragement2() {
    }

    @Override
    public void onAttach(Activity activity) {
        // Kept before the view exists because onCreateView, onClick and initSearchHistory all use
        // it as their Context.
        ctx = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.new_search_activity, null);
        new_search_disease = mView.findViewById(R.id.new_search_disease);
        new_search_hospital = (TextView) mView.findViewById(R.id.new_search_hospital);
        new_search_consult_type = (TextView) mView.findViewById(R.id.new_search_consult_type);
        new_search_self_diagonse = (TextView) mView.findViewById(R.id.new_search_self_diagonse);
        clear_his = (TextView) mView.findViewById(R.id.clear_his);
        // Stays hidden until a reload finds at least one entry.
        clear_his.setVisibility(View.INVISIBLE);

        new_search_disease.setOnClickListener(this);
        new_search_hospital.setOnClickListener(this);
        new_search_consult_type.setOnClickListener(this);
        new_search_self_diagonse.setOnClickListener(this);
        clear_his.setOnClickListener(this);
        mSearchAutoAdapter = new NewSearchAutoAdapter(ctx, -1, this, mOriginalValues);
        mAutoListView = (ListView) mView.findViewById(R.id.auto_listview);
        mAutoListView.setAdapter(mSearchAutoAdapter);
        mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Passes the tapped entry's text as the "History" extra to the same screen that
                // the disease button opens without any extra.
                SearchAutoData searchAutoData = (SearchAutoData) mSearchAutoAdapter.getItem(i);
                Intent intent = new Intent(ctx, QueryExpertListActivity.class);
                intent.putExtra("History", searchAutoData.getContent());
                startActivity(intent);
            }
        });

        return mView;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in onCreateView; any other view
        // falls through with no effect.
        if (v == new_search_disease) {
            Intent intent = new Intent(ctx, QueryExpertListActivity.class);
            startActivity(intent);
        } else if (v == new_search_hospital) {
            Intent intent = new Intent(ctx, SearchHospitalActivity.class);
            startActivity(intent);
        } else if (v == new_search_consult_type) {
            new selectConsultTypeDlg(ctx).show();
        } else if (v == new_search_self_diagonse) {
            Intent intent = new Intent(ctx, BodyPartActivity.class);
            startActivity(intent);
        } else if (v == clear_his) {
            // clear() removes every key in this preferences file, not only the history key; the
            // reload then finds nothing and hides the clear button.
            sp = ctx.getSharedPreferences("search_history", Activity.MODE_PRIVATE);
            sp.edit().clear().commit();
            initSearchHistory();
            mSearchAutoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reread each time the fragment resumes, so the list shows whatever is stored at that
        // moment.
        initSearchHistory();
        mSearchAutoAdapter.notifyDataSetChanged();
    }

    public void initSearchHistory() {
        sp = ctx.getSharedPreferences("search_history", Activity.MODE_PRIVATE);
        // Example: "cold,,fever" splits into "cold", "" and "fever" and yields two entries; with
        // nothing stored, the default gives one blank piece, which the check below drops.
        String strHistory = sp.getString("search_history", "");
        String[] arrHistory = strHistory.split(",");
        // Cleared first so repeated calls from onResume and the clear button replace the entries
        // instead of duplicating them.
        mOriginalValues.clear();
        for (int i = 0; i < arrHistory.length; i++) {
            if (!arrHistory[i].equals(""))
                mOriginalValues.add(new SearchAutoData().setContent(arrHistory[i]));
        }
        if (mOriginalValues != null) {
            if (mOriginalValues.size() > 0) {
                clear_his.setVisibility(View.VISIBLE);
            } else {
                clear_his.setVisibility(View.INVISIBLE);
            }
        }
    }
}
