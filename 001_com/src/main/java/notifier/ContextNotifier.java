/*
 * Wraps a Context and sends a broadcast that carries only an action. setPackage limits delivery to
 * receivers in this app's own package.
 */
package notifier;

import android.content.Context;
import android.content.Intent;

/**
 * Sends the application's own broadcasts: an action, delivered only inside this package.
 */
public final class ContextNotifier {
    private final Context context;

    private ContextNotifier(Context context) {
        this.context = context;
    }

    public static ContextNotifier getInstance(Context context) {
        return new ContextNotifier(context);
    }

    public void send(String action) {
        Intent intent = new Intent(action);
        // Without this line, any installed app with a matching receiver could get the broadcast.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
