/*
 * Shows MyLeadResponseModel items in a RecyclerView. Each MyLeadItemBinding row gets its item and
 * the shared MyLeadsViewModel, and its created time and date are written into two text views.
 * update replaces the whole list and redraws all rows.
 */
package com.veldevan.work360.androidmvvm.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldevan.work360.androidmvvm.ui.model.MyLeadResponseModel;
import com.veldevan.work360.androidmvvm.viewmodel.MyLeadsViewModel;
import com.veldevan.work360.databinding.MyLeadItemBinding;

import java.util.ArrayList;
import java.util.List;

public class MyLeadAdapter extends RecyclerView.Adapter<MyLeadAdapter.MyHolder> {

    MyLeadsViewModel myLeadsViewModel;
    List<MyLeadResponseModel> myLeadResponseModels = new ArrayList<>();

    public MyLeadAdapter(MyLeadsViewModel myLeadsViewModel) {
        this.myLeadsViewModel = myLeadsViewModel;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        MyLeadItemBinding binding = MyLeadItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MyHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.binding.setMyLeadObj(myLeadResponseModels.get(position));
        holder.binding.setViewModel(myLeadsViewModel);

        // The timestamp is split at its space into a date and a time. The time keeps only its
        // first two colon-separated fields, so "14:30:00" shows as "14:30", while the date part is
        // shown unchanged.
        String timestamp = myLeadResponseModels.get(position).getCreatedTimeStr();
        String[] parts = timestamp.split(" ");
        String date = parts[0];
        String time = parts[1];
        String[] timeParts = time.split(":");
        holder.binding.myLeadsTime.setText(timeParts[0] + ":" + timeParts[1]);

        holder.binding.myLeadsDate.setText(date);

    }

    @Override
    public int getItemCount() {
        return myLeadResponseModels.size();
    }

    /**
     * Stores the given list reference and notifies a full change, so every row rebinds against the
     * new data.
     */
    public void update(List<MyLeadResponseModel> myLeadResponseModels) {
        this.myLeadResponseModels = myLeadResponseModels;
        notifyDataSetChanged();
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        MyLeadItemBinding binding;

        MyHolder(MyLeadItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
