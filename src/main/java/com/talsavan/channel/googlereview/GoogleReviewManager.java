/*
 * Wraps the Play in-app review API in a single enum instance. applicationInit must run first: it
 * stores the callback, creates the ReviewManager and asks for a ReviewInfo in the background.
 * innerReview launches the review flow only once that request has succeeded and set reviewInfo,
 * and does nothing otherwise.
 */
package com.talsavan.channel.googlereview;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public enum GoogleReviewManager {

    INSTANCE;

    private ReviewManager reviewManager;

    private ReviewInfo reviewInfo;

    private GoogleReviewCallback mCallback;

    public void applicationInit(Application application, GoogleReviewCallback callback) {
        mCallback = callback;
        reviewManager = ReviewManagerFactory.create(application);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                // On failure reviewInfo keeps its old value, so innerReview stays a no-op unless
                // some earlier request succeeded.
                if (task.isSuccessful()) {
                    //You can safely launch the in-app rating.
                    reviewInfo = task.getResult();
                } else {
                    mCallback.onGoogleReviewData(1, "");
                }
            }
        });
    }

    public void innerReview(Activity activity) {
        if (reviewInfo != null) {
            Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
            flow.addOnCompleteListener(task1 -> {
                // This fires however the flow ends, with the same code 1 and empty message that a
                // failed request reports.
                mCallback.onGoogleReviewData(1, "");
            });
        }
    }

}
