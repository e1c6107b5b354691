/*
 * Declares the retry decision and a factory hook for creating policies per request.
 * DEFAULT_FACTORY builds a fresh DefaultAdRetryPolicy on each call. EMPTY never retries and
 * reports false from both recycle and isRecycled.
 */
package com.talmetec.sdk.view.handler;

import androidx.annotation.NonNull;

import com.talmetec.sdk.client.AdRequest;
import app.base.BaseParamsProvider;
import app.model.AdContext;

/**
 * 重试策略
 */
public interface AdRetryPolicy extends BaseParamsProvider {

    /**
     * @return true:支持重试，false:不支持重试
     */
    boolean shouldRetry(AdContext adContext);

    interface RetryPolicyFactory {
        AdRetryPolicy create(AdRequest adRequest);
    }

    RetryPolicyFactory DEFAULT_FACTORY = new RetryPolicyFactory() {
        @Override
        public AdRetryPolicy create(AdRequest adRequest) {
            // A new instance per request means retry counts and retry requests are never shared
            // between requests.
            return new DefaultAdRetryPolicy();
        }
    };

    AdRetryPolicy EMPTY = new AdRetryPolicy() {
        @Override
        public boolean shouldRetry(AdContext adContext) {
            // Always false, so callers holding EMPTY stop after the first failure.
            return false;
        }

        @Override
        public boolean recycle() {
            return false;
        }

        @Override
        public boolean isRecycled() {
            return false;
        }

        @NonNull
        @Override
        public String toString() {
            return "AdRetryPolicy_Empty";
        }
    };

}
