/*
 * Binds an array of download history entries to cards in a RecyclerView, one card per entry,
 * showing title and time. Taps on a card's icon are passed to an optional listener with the entry
 * bound to that card. The array is fixed when the adapter is built, and the listener may be set at
 * any time because it is read when the tap happens.
 */
package com.ixvano.android.applicationmanager.storenative;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.history.HistoryDatabase;

/**
 * One card per download history entry: title and time, and the icon that opens the entry.
 */
public class DownloadHistoryCardRecyclerAdapter extends RecyclerView.Adapter<DownloadHistoryCardRecyclerAdapter.ViewHolder> {

    /** Told when the icon of an entry is tapped. */
    public interface IconViewListener {
        void onIconViewClick(HistoryDatabase.HistoryInfo info);
    }

    /**
     * Looks up the three views once for each inflated card, so binding does not search the layout
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView time;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.download_history_icon);
            title = view.findViewById(R.id.download_history_title);
            time = view.findViewById(R.id.download_history_time);
        }
    }

    private final LayoutInflater inflater;
    /**
     * Must not be null: getItemCount reads its length, and binding indexes it by position.
     */
    private final HistoryDatabase.HistoryInfo[] infos;
    /**
     * Until setIconViewListener is called, icon taps do nothing.
     */
    private IconViewListener iconViewListener = null;

    public DownloadHistoryCardRecyclerAdapter(Context context, HistoryDatabase.HistoryInfo[] infos) {
        this.inflater = LayoutInflater.from(context);
        this.infos = infos;
    }

    void setIconViewListener(IconViewListener listener) {
        this.iconViewListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The card is not attached here because RecyclerView adds it to the parent itself.
        return new ViewHolder(inflater.inflate(R.layout.download_history_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final HistoryDatabase.HistoryInfo info = infos[position];
        holder.title.setText(info.getTitle());
        holder.time.setText(info.getTime());
        // Each bind replaces the recycled icon's old listener, so a tap reports the entry bound
        // now. For example, a holder reused for position 7 reports infos[7].
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so a listener set after binding still gets the
                // tap.
                if (iconViewListener != null) {
                    iconViewListener.onIconViewClick(info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return infos.length;
    }
}
