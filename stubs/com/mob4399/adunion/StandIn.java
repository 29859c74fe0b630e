// Stand-in for the AdUnion ad SDK (an ad service, not rebuilt here): what its stand-in classes
// share. Answers come on the main thread, as an SDK's network answer would; ads are placeholders.
package com.mob4399.adunion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.function.Consumer;

final class StandIn {
    private StandIn() {
    }

    static void post(Runnable answer, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(answer, delayMillis);
    }

    static void post(Runnable answer) {
        post(answer, 0);
    }

    /** Answers a load: loaded for a given id, failed with a message for a missing one. */
    static void load(String what, String id, Runnable loaded, Consumer<String> failed) {
        post(() -> {
            if (TextUtils.isEmpty(id)) {
                failed.accept("no " + what);
            } else {
                loaded.run();
            }
        });
    }

    /** One solid-coloured rectangle that answers a click; MATCH_PARENT as its height fills. */
    static View placeholder(Context context, int color, int heightDp, View.OnClickListener onClick) {
        View view = new View(context);
        view.setBackgroundColor(color);
        int height = heightDp < 0 ? heightDp
                : (int) (heightDp * context.getResources().getDisplayMetrics().density + 0.5f);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        view.setOnClickListener(onClick);
        return view;
    }
}
