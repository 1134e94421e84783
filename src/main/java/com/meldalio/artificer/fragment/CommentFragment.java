/*
 * Shows a read-only star rating and comment taken from the fragment's arguments: onCreateView
 * inflates the layout and onViewCreated fills it.
 */
package com.meldalio.artificer.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meldalio.artificer.R;

public class CommentFragment extends Fragment {

    private RatingBar ratingBar;
    private TextView commentText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ratingBar = (RatingBar) view.findViewById(R.id.details_ratingbar);
        commentText = (TextView) view.findViewById(R.id.details_common);

        // Arguments must be set before the fragment is shown, because getArguments() is
        // dereferenced directly; a missing rating defaults to 5 stars.
        int ratingCount = getArguments().getInt("rating", 5);
        String commentString = getArguments().getString("comment");

        // A null or empty comment leaves the layout's own text in place.
        if(!TextUtils.isEmpty(commentString)){
            commentText.setText(commentString);
        }

        // The int widens to a float, so only whole-star ratings come through here.
        ratingBar.setRating(ratingCount);
    }
}
