/*
 * Lets Glide fetch remote images through an OkHttp client. The Factory holds the client and gives
 * it to each loader it builds; each loader accepts every GlideUrl and creates one fetcher per
 * load. The fetcher copies the URL and its headers into an OkHttp request and enqueues it. On
 * OkHttp's thread, it then hands Glide either the response body stream or an error. Glide calls
 * cleanup afterwards to close the body, and may call cancel from another thread at any time.
 */
package com.welrotro.app.cwc.http.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 *    desc   : 用 OkHttp 加载网络图片的 Glide ModelLoader
 */
public final class OkHttpLoader implements ModelLoader<GlideUrl, InputStream> {

    private final Call.Factory factory;

    private OkHttpLoader(Call.Factory factory) {
        this.factory = factory;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl url, int width, int height, @NonNull Options options) {
        // The GlideUrl serves as the cache key; width, height and options play no part in the
        // request.
        return new LoadData<>(url, new OkHttpFetcher(factory, url));
    }

    @Override
    public boolean handles(@NonNull GlideUrl url) {
        // Returns true for every URL, so once registered this loader takes all GlideUrl loads.
        return true;
    }

    /** 在 GlideConfig 中注册 */
    public static final class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        private final OkHttpClient client;

        public Factory(OkHttpClient client) {
            this.client = client;
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
            return new OkHttpLoader(client);
        }

        /**
         * The client is supplied from outside, so the factory does not shut it down.
         */
        @Override
        public void teardown() {
        }
    }

    private static final class OkHttpFetcher implements DataFetcher<InputStream>, Callback {

        private final Call.Factory factory;
        private final GlideUrl url;
        private DataCallback<? super InputStream> callback;
        private ResponseBody body;
        /**
         * Marked volatile because cancel can run on a different thread from loadData. cancel
         * copies the field into a local first, so the null check and the cancel call see the same
         * Call.
         */
        private volatile Call call;

        OkHttpFetcher(Call.Factory factory, GlideUrl url) {
            this.factory = factory;
            this.url = url;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            Request.Builder builder = new Request.Builder().url(url.toStringUrl());
            // Headers attached to the GlideUrl are copied onto the request, so per-image headers
            // reach the server.
            for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            // Stored before enqueue, so the callback is already set when OkHttp's thread reports
            // back.
            this.callback = callback;
            call = factory.newCall(builder.build());
            call.enqueue(this);
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            callback.onLoadFailed(e);
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) {
            // Kept so that cleanup can close it after Glide has read the stream; closing it here
            // would cut the stream off before Glide uses it.
            body = response.body();
            if (response.isSuccessful() && body != null) {
                callback.onDataReady(body.byteStream());
            } else {
                // A non-2xx status becomes Glide's HttpException with the status code; a 404, for
                // example, gives code 404. The body was still stored above, so cleanup also closes
                // it in this case.
                callback.onLoadFailed(new HttpException(response.message(), response.code()));
            }
        }

        @Override
        public void cleanup() {
            if (body != null) {
                body.close();
            }
        }

        @Override
        public void cancel() {
            Call local = call;
            if (local != null) {
                // Does nothing if loadData has not run yet, because call is still null.
                local.cancel();
            }
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.REMOTE;
        }
    }
}
