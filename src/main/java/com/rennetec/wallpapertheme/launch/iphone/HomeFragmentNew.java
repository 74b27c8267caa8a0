/*
 * Shows one home page as a grid over its own copy of that page's apps, taken from HomeActivity's
 * shared list of per-page maps. onCreateView sets up the adapter and the grid's listeners, then
 * loads the copy through setData. Later changes to the maps appear only after setData runs again
 * with refresh true. The edit-mode flag is static, so one page's long press changes how every page
 * handles taps and draws remove badges the next time it redraws.
 */
package com.rennetec.wallpapertheme.launch.iphone;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennetec.wallpapertheme.iphone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page `page`: the apps of HomeActivity.appsList.get(page). A tap starts an app; a long press
 * enters edit mode, where a tap on an app that is not a system app asks Android to uninstall it.
 */
public class HomeFragmentNew extends Fragment {

    private static final String ARG_PAGE = "page";

    /**
     * Shared by every page and kept across new fragments and activities. Device.start sets it back
     * to false.
     */
    public static boolean isEditableMode = false;

    private List<AppDetail> apps = new ArrayList<>();

    private BaseAdapter adapter;

    public static HomeFragmentNew create(int page) {
        HomeFragmentNew fragment = new HomeFragmentNew();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_home, container, false);

        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return apps.size();
            }

            @Override
            public Object getItem(int position) {
                return apps.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when the grid passes one. Icon, title and badge are all
                // reset below, so nothing of the cell's previous app remains.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_grid, parent, false);
                }
                AppDetail app = apps.get(position);
                ((ImageView) convertView.findViewById(R.id.item_img)).setImageDrawable(app.icon);
                ((TextView) convertView.findViewById(R.id.item_title)).setText(app.appName);
                convertView.findViewById(R.id.item_remove).setVisibility(
                        isEditableMode && !app.isSystemPackage ? View.VISIBLE : View.GONE);
                return convertView;
            }
        };
        grid.setAdapter(adapter);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppDetail app = apps.get(position);
                if (isEditableMode) {
                    if (!app.isSystemPackage) {
                        // The uninstall result isn't awaited, so this page isn't reloaded from
                        // here after the app goes.
                        startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + app.packageName)));
                    }
                } else {
                    // Null for a package with no launcher activity or one that is no longer
                    // installed, and the tap then does nothing.
                    Intent intent = getActivity().getPackageManager()
                            .getLaunchIntentForPackage(app.packageName.toString());
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            }
        });

        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Turns edit mode on and reloads only this page. Returning true consumes the
                // press, so no item click follows it.
                setData(true, true);
                return true;
            }
        });

        // Passes the current shared mode, so a page created while edit mode is on opens in edit
        // mode.
        setData(isEditableMode, true);
        return grid;
    }

    /**
     * Sets edit mode and, when refresh is true, reloads this page's apps and redraws them.
     */
    public void setData(boolean editable, boolean refresh) {
        isEditableMode = editable;
        if (refresh) {
            int page = getArguments().getInt(ARG_PAGE);
            // An index past the end gives an empty page instead of throwing, e.g. page 5 when
            // appsList holds 4 maps.
            apps = page < HomeActivity.appsList.size()
                    ? new ArrayList<>(HomeActivity.appsList.get(page).values()) : new ArrayList<AppDetail>();
            // The adapter is null only before onCreateView has built it. The list is replaced
            // anyway and shows once the grid exists.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
