/*
 * Stand-in for the AndroidProject template's SimpleRatingBar (com.hjq.widget, never published): a star rating bar
 * shown read-only.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class SimpleRatingBar extends RatingBar {

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setIsIndicator(true);
    }

    /** 设置评分（星数，可带半星） */
    public void setGrade(float grade) {
        setRating(grade);
    }
}
