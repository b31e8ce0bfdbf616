/*
 * Lists a category's questions as rows with a cover image, shortened question text and a mark for
 * the recorded answer. Tapping a row opens TestActivity with the test id, the tapped question's
 * category and position, and the whole list serialized to JSON with Gson, so the next screen
 * receives the same questions the row came from.
 */
package com.talvotra.app.ui.activity.test_category;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talvotra.app.R;
import com.talvotra.app.model.TestQuestion;
import com.talvotra.app.ui.activity.test.TestActivity;

import java.util.List;

public class TestCategoryRecyclerAdapter extends RecyclerView.Adapter<TestCategoryRecyclerAdapter.ViewHolder> {

    /**
     * The list shown here is also the list sent to TestActivity, so the position in the extras
     * indexes into it.
     */
    private final List<TestQuestion> tests;
    private final String testId;
    private final String from;

    public TestCategoryRecyclerAdapter(List<TestQuestion> questions, String testId,String from) {
        this.tests = questions;
        this.testId = testId;
        this.from = from;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_test_category, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindView(tests.get(position));
    }

    @Override
    public int getItemCount() {
        return tests.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imgCover;
        private final TextView txtContent;
        private final ImageView imgDone;

        public ViewHolder(View itemView) {
            super(itemView);
            imgCover = itemView.findViewById(R.id.cover);
            // Clips the cover image to its view outline so the loaded picture follows the
            // outline's shape.
            imgCover.setClipToOutline(true);

            txtContent = itemView.findViewById(R.id.txt_content);
            imgDone = itemView.findViewById(R.id.img_done);
        }


        public void bindView(TestQuestion question) {
            // The listener is replaced on every bind so a recycled row opens the question it now
            // shows; the position is read at click time with getAdapterPosition.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(itemView.getContext(), TestActivity.class);
                Bundle bundle = new Bundle();

                Gson gson = new Gson();
                bundle.putString("id", testId);
                bundle.putInt("category_id",question.getQuestionCategory());
                bundle.putInt("position",getAdapterPosition());
                bundle.putString("tests", gson.toJson(tests));
                bundle.putString("from", from);

                intent.putExtras(bundle);
                itemView.getContext().startActivity(intent);
            });
            Glide.with(imgCover)
                    .load(question.getImageUrl())
                    .into(imgCover);

            // Text longer than 60 characters is cut to its first 60 plus "...", so a 75-character
            // question shows 63 characters.
            if (question.getQuestion().length() > 60) {
                txtContent.setText(question.getQuestion().substring(0, 60) + "...");
            }else {
                txtContent.setText(question.getQuestion());
            }

            // The mark shows only when an answer exists; unanswered rows hide it with GONE so it
            // takes no space.
            if(question.getAnswer() != null){
                imgDone.setVisibility(View.VISIBLE);
            }else {
                imgDone.setVisibility(View.GONE);
            }
            if(question.getAnswer() != null){
                // Each answer value picks its icon: YES, NOT_YET and SOMETIMES map to ic_yes,
                // ic_no and ic_sometimes.
                switch (question.getAnswer().getAnswer()){
                    case YES:
                        imgDone.setImageResource(R.drawable.ic_yes);
                        break;
                    case NOT_YET:
                        imgDone.setImageResource(R.drawable.ic_no);
                        break;
                    case SOMETIMES:
                        imgDone.setImageResource(R.drawable.ic_sometimes);
                        break;
                }
            }

        }
    }
}
