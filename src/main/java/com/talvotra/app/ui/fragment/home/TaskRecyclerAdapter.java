/*
 * Shows a list of Task items as rows, each with a title and an icon chosen by TaskTypeDrawable
 * from the task's type. A tap passes only that type to the OnTaskClickListener given at
 * construction, and HomeFragment uses it to choose which screen to open. The list is read directly
 * for count and binding.
 */
package com.talvotra.app.ui.fragment.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talvotra.app.R;
import com.talvotra.app.model.Task;
import com.talvotra.app.model.TaskType;

import java.util.List;

public class TaskRecyclerAdapter extends RecyclerView.Adapter<TaskRecyclerAdapter.ViewHolder> {

    private final List<Task> tasks;
    private final OnTaskClickListener clickListener;

    public TaskRecyclerAdapter(List<Task> tasks, OnTaskClickListener clickListener) {
        this.tasks = tasks;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_task, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindView(tasks.get(position));
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public interface OnTaskClickListener {
        void onClick(TaskType task);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imgTask;
        private final TextView txtTaskTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgTask = itemView.findViewById(R.id.img_task);
            txtTaskTitle = itemView.findViewById(R.id.txt_task_title);
        }

        public void bindView(Task task) {
            // The listener is set again on each bind, so a recycled row never keeps the previous
            // task's click. A null clickListener leaves rows inert.
            itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClick(task.getType());
                }
            });
            // Any title containing this word is shown with a fixed replacement title instead of
            // its own text.
            if (task.getTitle().contains("آزمون")) {
                txtTaskTitle.setText("پرسشنامه رشد و تکامل");
            } else {
                txtTaskTitle.setText(task.getTitle());
            }
            // The icon comes from the task type alone, not from the title.
            imgTask.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),
                    new TaskTypeDrawable(task.getType()).getDrawable()));
        }
    }
}
