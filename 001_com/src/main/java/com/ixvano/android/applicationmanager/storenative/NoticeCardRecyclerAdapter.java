/*
 * Adapts an array of announcement rows to a RecyclerView. Each bound card shows the row's title,
 * its formatted start time and an unread marker, and a tap starts the announcement detail screen
 * for the row's id.
 */
package com.ixvano.android.applicationmanager.storenative;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvano.android.applicationmanager.R;

/**
 * One card per notice: its title, start time and an unread mark; a tap opens the notice.
 */
public class NoticeCardRecyclerAdapter extends RecyclerView.Adapter<NoticeCardRecyclerAdapter.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;
        final View unreadMark;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.notice_card_title);
            time = view.findViewById(R.id.notice_card_time);
            unreadMark = view.findViewById(R.id.notice_card_unread);
        }
    }

    private final Context context;
    private final AnnounceDatabase.AnnounceDbRow[] rows;

    public NoticeCardRecyclerAdapter(Context context, AnnounceDatabase.AnnounceDbRow[] rows) {
        this.context = context;
        // A null array becomes an empty one, so getItemCount returns 0 instead of failing. A
        // non-null array is kept as given, not copied, so later changes to it need a notify call
        // before they show.
        this.rows = rows != null ? rows : new AnnounceDatabase.AnnounceDbRow[0];
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.notice_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AnnounceDatabase.AnnounceDbRow row = rows[position];
        holder.title.setText(row.title);
        holder.time.setText(AnnounceDatabase.AnnounceDbRow.getStartTime(row));
        // Any non-empty state counts as unread. INVISIBLE rather than GONE keeps the marker's
        // space, so titles line up either way.
        holder.unreadMark.setVisibility(row.state != null && !row.state.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        // Holders are recycled, so the listener is set on every bind to capture the row now at
        // this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(AnnouncementDetailActivity.createIntent(context, row.announceId));
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.length;
    }
}
