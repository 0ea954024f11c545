/*
 * Shows one page's sounds as a list. onCreateView builds a ListView with an adapter and fills it
 * through refreshView, which reads getSounds(). A tap plays the item's clip, and a long press
 * passes the item's ID to onLongPress. Subclasses can override getSounds and onLongPress, as the
 * favorites page does. Both methods use activity, which is set only in onCreateView, so they need
 * the view to exist first.
 */
package com.sybevan.donaldtrumpsoundboard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A page of the pager: lists the sounds of MainActivity.getSoundsForFragment(fragmentNo) in map
 * order, plays one on a tap and adds it to the favorites on a long press.
 */
public class FragmentSounds extends Fragment {

    /**
     * This number is passed to getSoundsForFragment; the subclasses use 0 to 8, one per tab.
     */
    int fragmentNo;
    MainActivity activity;
    /**
     * Holds the map keys in the same order as the adapter's items, so a list position gives that
     * row's sound ID.
     */
    List<Integer> soundIDs = new ArrayList<>();
    ArrayAdapter<Sound> adapter;

    public FragmentSounds(int fragmentNo) {
        this.fragmentNo = fragmentNo;
    }

    public Map<Integer, Sound> getSounds() {
        return activity.getSoundsForFragment(fragmentNo);
    }

    /**
     * The pages are refreshed only when addFavorite reports the ID as newly added, so a repeated
     * long press changes nothing.
     */
    public void onLongPress(Integer soundID) {
        if (activity.addFavorite(soundID)) {
            activity.refreshViews();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before refreshView runs below, because getSounds needs it.
        activity = (MainActivity) getActivity();
        ListView list = new ListView(activity);
        adapter = new ArrayAdapter<Sound>(activity, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Without this the row would show Sound.toString(), which Sound does not override.
                view.setText(getItem(position).getTitle());
                view.setTypeface(activity.customFont);
                return view;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap asks the activity for a player for the clip and starts it at once.
                activity.createMP(activity, adapter.getItem(position).getSound()).start();
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                onLongPress(soundIDs.get(position));
                // Returning true consumes the long press, so no tap follows it.
                return true;
            }
        });
        refreshView();
        return list;
    }

    /**
     * Rebuilds the list from getSounds(); before the view exists there is nothing to rebuild, as
     * onCreateView reads the sounds anyway.
     */
    public void refreshView() {
        if (adapter != null) {
            Map<Integer, Sound> sounds = getSounds();
            // The keySet and values of the same map iterate in the same order, which keeps
            // soundIDs aligned with the adapter by position.
            soundIDs = new ArrayList<>(sounds.keySet());
            adapter.clear();
            adapter.addAll(sounds.values());
        }
    }
}
