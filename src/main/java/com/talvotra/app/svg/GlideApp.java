/*
 * Builds one shared RequestManagerRetriever lazily, on the first with call, after adding SVG
 * decoding to Glide's registry. Both with overloads go through that retriever and cast what it
 * returns to GlideRequests, which the factory GlideRequests::new produces.
 */
package com.talvotra.app.svg;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;

/**
 * Hands out {@link GlideRequests} tied to the caller's lifecycle. The first call registers the
 * SVG decoder and transcoder, so {@code as(PictureDrawable.class)} can load SVG files.
 */
public final class GlideApp {
    /**
     * Null until the first with call, then set once and reused for every context and view.
     */
    private static RequestManagerRetriever retriever;

    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) retriever(context).get(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) retriever(view.getContext()).get(view);
    }

    /**
     * Synchronized on the class, so two first calls can't both register the SVG components. The
     * registry step runs before the field is set, so no caller gets a retriever without the SVG
     * path.
     */
    private static synchronized RequestManagerRetriever retriever(Context context) {
        if (retriever == null) {
            Glide.get(context).getRegistry()
                    .register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                    .append(InputStream.class, SVG.class, new SvgDecoder());
            retriever = new RequestManagerRetriever(GlideRequests::new);
        }
        return retriever;
    }
}
