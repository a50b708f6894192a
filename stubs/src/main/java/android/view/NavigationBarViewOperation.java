package android.view;

import android.content.Context;

/**
 * Stand-in for a device maker's platform extension (not part of Android, not served) that shows
 * or hides a menu button in the navigation bar of a window: it keeps the visibility it is handed
 * on the window's decor view as a tag.
 */
public class NavigationBarViewOperation {

    private final View decorView;

    public NavigationBarViewOperation(Context context, View decorView) {
        if (decorView == null) {
            throw new IllegalArgumentException("no window");
        }
        this.decorView = decorView;
    }

    public void setSystemUiMenuButtonVisibility(boolean visible) {
        decorView.setTag(Boolean.valueOf(visible));
    }
}
