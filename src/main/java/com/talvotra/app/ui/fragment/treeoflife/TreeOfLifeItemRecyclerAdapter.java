/*
 * Binds a list of TreeOfLifeItem to rows inflated from recycler_tree_of_life. The adapter keeps
 * the list it was given and reads it on every count and bind, so changes to that list show after
 * the usual RecyclerView notify calls. Each ViewHolder looks up its four views once; bindView sets
 * the text and tag and shows either the checkbox or the done image.
 */
package com.talvotra.app.ui.fragment.treeoflife;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvotra.app.R;
import com.talvotra.app.model.TreeOfLifeItem;

import java.util.List;

public class TreeOfLifeItemRecyclerAdapter
		extends RecyclerView.Adapter<TreeOfLifeItemRecyclerAdapter.ViewHolder> {

	/**
	 * Held by reference, not copied; its size and order are what the RecyclerView shows.
	 */
	private final List<TreeOfLifeItem> items;

	public TreeOfLifeItemRecyclerAdapter(List<TreeOfLifeItem> items) {
		this.items = items;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.recycler_tree_of_life, parent, false);
		// attachToRoot is false because RecyclerView attaches the row itself.
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		TreeOfLifeItem item = items.get(position);
		holder.bindView(item);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		private final TextView txtTree;
		private final TextView txtTag;
		private final CheckBox chkTree;
		private final ImageView imgDone;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			txtTree = itemView.findViewById(R.id.tree_txt);
			txtTag = itemView.findViewById(R.id.tree_tag);
			chkTree = itemView.findViewById(R.id.chk_tree);
			imgDone = itemView.findViewById(R.id.tree_done);
		}

		/**
		 * Both branches set both views' visibility, because a recycled holder may still carry the
		 * other state from an earlier item.
		 */
		public void bindView(TreeOfLifeItem item) {
			txtTree.setText(item.getText());
			txtTag.setText(item.getTag());
			if (item.isDone()) {
				chkTree.setVisibility(View.GONE);
				imgDone.setVisibility(View.VISIBLE);
			} else {
				chkTree.setVisibility(View.VISIBLE);
				imgDone.setVisibility(View.GONE);
			}
		}
	}
}
