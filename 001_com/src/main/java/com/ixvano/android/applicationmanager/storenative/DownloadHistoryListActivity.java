/*
 * Shows the download history list and turns a tap on an entry's icon into a launch of the
 * application detail screen. The list view supplies the entries itself; this activity only wires
 * the icon callback and the up button.
 */
package com.ixvano.android.applicationmanager.storenative;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.history.HistoryDatabase;

/**
 * The download history screen: the recent entries as cards; tapping an icon opens the detail
 * screen of that application.
 */
public class DownloadHistoryListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_history_list);
        // getActionBar() is null when the theme has no action bar, so the up arrow is enabled only
        // when one exists.
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        DownloadHistoryCardRecyclerView list = findViewById(R.id.download_history_list);
        list.setOnIconViewListener(new DownloadHistoryCardRecyclerAdapter.IconViewListener() {
            @Override
            public void onIconViewClick(HistoryDatabase.HistoryInfo info) {
                Intent intent = new Intent(getApplicationContext(), DetailApplicationActivity.class);
                // The entry's URL value is what the detail screen receives as its application id.
                intent.putExtra(DetailApplicationActivity.EXTRA_APPLICATION_ID, info.getUrl());
                intent.putExtra("StartUp_Type", "storenative");
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow simply finishes, returning to whichever screen started this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
