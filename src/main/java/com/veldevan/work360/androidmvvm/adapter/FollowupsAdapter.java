/*
 * Binds follow-up Response items into RecyclerView rows inflated from SaleDutyItemBinding. Each
 * row gets the shared SalesLeadBoardViewModel and its item through data binding. onBindViewHolder
 * then sets four texts by hand: a clock time taken from the created timestamp, "Today" or the raw
 * creation date, the name with an optional "@city" suffix, and an ordinal visit date. The list
 * starts empty, and update replaces it and redraws every row.
 */
package com.veldevan.work360.androidmvvm.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldevan.work360.androidmvvm.ui.leadboard.SalesLeadBoardViewModel;
import com.veldevan.work360.androidmvvm.ui.leadboard.model.Response;
import com.veldevan.work360.databinding.SaleDutyItemBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FollowupsAdapter extends RecyclerView.Adapter<FollowupsAdapter.MyHolder> {

    SalesLeadBoardViewModel salesLeadBoardViewModel;
    List<Response> followups = new ArrayList<>();

    public FollowupsAdapter(SalesLeadBoardViewModel salesLeadBoardViewModel) {
        this.salesLeadBoardViewModel = salesLeadBoardViewModel;
    }

    @NonNull
    @Override
    public FollowupsAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SaleDutyItemBinding binding = SaleDutyItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FollowupsAdapter.MyHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull FollowupsAdapter.MyHolder holder, int position) {
        holder.binding.setViewModel(salesLeadBoardViewModel);
        holder.binding.setFolloupObj(followups.get(position));


        // The created timestamp must be a day-month-year date and a colon-separated time, joined
        // by one space. For a value shaped like dd-MM-yyyy HH:mm:ss, parts[0] is the date and the
        // row shows only HH:mm.
        String timestamp = followups.get(position).getCreatedTimeStr();
        String[] parts = timestamp.split(" ");
        String date = parts[0];
        String time = parts[1];
        String[] timeParts = time.split(":");
        holder.binding.loginTime.setText(timeParts[0] + ":" + timeParts[1]);
        String[] dateParts = date.split("-");
        String today = getTodayDate();
        String[] todayParts = today.split("-");
        // Comparing parsed integers lets a padded "05" match the unpadded 5 from getTodayDate. All
        // three differences must be zero to show "Today"; otherwise the date part is shown as
        // received.
        Integer day = Integer.valueOf(dateParts[0]);
        Integer month = Integer.valueOf(dateParts[1]);
        Integer year = Integer.valueOf(dateParts[2]);
        Integer todayDay = Integer.valueOf(todayParts[0]);
        Integer todayMonth = Integer.valueOf(todayParts[1]);
        Integer todayYear =Integer.valueOf(todayParts[2]);

        Integer dayDiff = day - todayDay;
        Integer monthDiff = month - todayMonth;
        Integer yearDiff = year - todayYear;

        if (dayDiff == 0 && monthDiff == 0 && yearDiff == 0) {
            holder.binding.todayDate.setText("Today");
        }  else {
            holder.binding.todayDate.setText(date);
        }

        // With no city only the name is shown; otherwise the name and city are joined with "@".
        if (followups.get(position).getAddress().getCity() == null) {
            holder.binding.nameCity.setText(followups.get(position).getName());
        } else {
            holder.binding.nameCity.setText(followups.get(position).getName() + "@" + followups.get(position).getAddress().getCity());
        }


        //Date Formatter
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date convertedDate = null;
        try {
            // dateStr is parsed with the pattern yyyy-MM-dd in the default time zone, which gives
            // midnight of that day.
            convertedDate = sdf.parse(followups.get(position).getDateStr());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Date.toString uses the fixed layout "EEE MMM dd HH:mm:ss zzz yyyy". After splitting on
        // spaces, word 1 is the month abbreviation, word 2 the two-digit day and word 5 the year.
        String dateText = convertedDate.toString();
        String dateWords[] = dateText.split(" ");
        int dayOfMonth=Integer.valueOf(dateWords[2]);
        // The suffix follows the numeric day: 1, 21 and 31 take "st", 2 and 22 take "nd", 3 and 23
        // take "rd", and all others, including 11 to 13, take "th". The padded word is what gets
        // shown, so day 2 appears as "02nd, " and day 22 as "22nd, ", each followed by the month
        // and year.
        switch(dayOfMonth){
            case 1:
                holder.binding.lastVisitDate.setText(dateWords[2]+"st, " +dateWords[1]+" "+dateWords[5]);
                break;
            case 2:
                holder.binding.lastVisitDate.setText(dateWords[2]+"nd, " +dateWords[1]+" "+dateWords[5]);
                break;
            case 3:
                holder.binding.lastVisitDate.setText(dateWords[2]+"rd " +dateWords[1]+" "+dateWords[5]);
                break;
            case 21:
                holder.binding.lastVisitDate.setText(dateWords[2]+"st, " +dateWords[1]+" "+dateWords[5]);
                break;
            case 22:
                holder.binding.lastVisitDate.setText(dateWords[2]+"nd, " +dateWords[1]+" "+dateWords[5]);
                break;
            case 23:
                holder.binding.lastVisitDate.setText(dateWords[2]+"rd " +dateWords[1]+" "+dateWords[5]);
                break;
            case 31:
                holder.binding.lastVisitDate.setText(dateWords[2]+"st, " +dateWords[1]+" "+dateWords[5]);
                break;
            default:
                holder.binding.lastVisitDate.setText(dateWords[2]+"th " +dateWords[1]+" "+dateWords[5]);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return followups.size();

    }

    /**
     * Keeps the given list reference and signals a full data change, so every visible row is
     * rebound.
     */
    public void update(List<Response> followups) {
        this.followups = followups;
        notifyDataSetChanged();
    }
    /**
     * Builds today as day-month-year with no zero padding; 1 is added because Calendar months
     * count from 0.
     */
    public String getTodayDate() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.DATE) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR);
    }

     static class MyHolder extends RecyclerView.ViewHolder {
        SaleDutyItemBinding binding;

        MyHolder(SaleDutyItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
