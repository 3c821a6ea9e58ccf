package com.veldevan.work360.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldevan.work360.R;
import com.veldevan.work360.dtos.PatrolPointsResponse;

import java.util.List;

/**
 * Shows one row per patrol point with its name from the list it is given. A tap on a row's
 * check_now area hands that row's PatrolPointsResponse to the PatrolPointClick callback from the
 * constructor. The list is kept by reference and not copied.
 */
public class PatrolPointAdapter extends RecyclerView.Adapter<PatrolPointAdapter.MyHolder> {

    List<PatrolPointsResponse> patrolPointsResponses;
    PatrolPointClick patrolPointClick;

    public PatrolPointAdapter(List<PatrolPointsResponse> patrolPointsResponses, PatrolPointClick patrolPointClick) {
        this.patrolPointsResponses = patrolPointsResponses;
        this.patrolPointClick = patrolPointClick;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with false lets the row take the parent's layout params while
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.patrol_points_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        holder.name_tv.setText(patrolPointsResponses.get(position).getName());
        // The bound position is captured in the listener, and the item is read from the list again
        // when the tap happens.
        holder.check_now.setOnClickListener(view -> patrolPointClick.patrolPointClickItem(patrolPointsResponses.get(position)));
    }

    @Override
    public int getItemCount() {
        // The list must not be null, and the count is read again on each call, so changes to the
        // list affect this result.
        return patrolPointsResponses.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout check_now;
        TextView name_tv;

        MyHolder(View itemView) {
            super(itemView);
            check_now = itemView.findViewById(R.id.check_now);
            name_tv = itemView.findViewById(R.id.name_tv);
        }
    }

    public interface PatrolPointClick {
        void patrolPointClickItem(PatrolPointsResponse patrolPointsResponses);
    }
}
