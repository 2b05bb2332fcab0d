/*
 * Puts More's layout and entry handling inside the main pager. The fragment listens to the five
 * entry views and the update button. It passes each entry tap, with the root view, to
 * More.entryIntent and starts the intent that comes back, if there is one.
 */
package com.sh.gj;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The 更多 tab: More's entries, opening what More opens. The tab has no back button.
 */
public class MoreFragment extends Fragment implements View.OnClickListener {
    private View root;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // root is kept because More.entryIntent is given it along with the tapped view.
        root = inflater.inflate(R.layout.more, container, false);
        int[] entries = {R.id.moreviewthree, R.id.moreviewfour, R.id.moreviewfive, R.id.moreviewsix,
                R.id.moreviewseven, R.id.updatebutton};
        for (int id : entries) {
            root.findViewById(id).setOnClickListener(this);
        }
        root.findViewById(R.id.fanhuiweizhi).setVisibility(View.GONE);
        return root;
    }

    @Override
    public void onClick(View v) {
        // The update entry is handled before delegation: it only shows a toast and sends no
        // request.
        if (v.getId() == R.id.updatebutton) {
            Toast.makeText(getContext(), "当前已经为最新版本", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = More.entryIntent(getActivity(), root, v);
        // A null intent means the tap leads nowhere, so nothing is started.
        if (intent != null) {
            startActivity(intent);
        }
    }
}
