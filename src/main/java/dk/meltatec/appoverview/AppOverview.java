/*
 * Builds a dialog around a swipe-refresh layout and a vertical list. It fetches a JSON array of
 * news items from a configured URL on a worker thread and rebuilds the list on the UI thread. show
 * opens the dialog and starts the first download, and the refresh listener, given this object,
 * starts later ones. The spinner goes on before each download and off in showNews, which shows a
 * toast when nothing arrived.
 */
package dk.meltatec.appoverview;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import dk.meltatec.appoverview.model.NewsInfo;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows the maker's news in a dialog. The list comes from the backend named by the string
 * appoverview_backend_url, and a swipe down downloads it again.
 */
public class AppOverview {
    /**
     * Package-visible, unlike the other fields. It posts back to the UI thread, reads the URL
     * string and starts link activities.
     */
    final Activity activity;
    private final SwipeRefreshLayout refreshLayout;
    private final LinearLayout list;
    private final AlertDialog dialog;

    public AppOverview(Activity activity) {
        this.activity = activity;

        // Inflated without a parent, since the dialog supplies the container through setView.
        View view = LayoutInflater.from(activity).inflate(R.layout.appoverview, null);
        refreshLayout = view.findViewById(R.id.appoverview_refresh);
        list = view.findViewById(R.id.appoverview_list);
        refreshLayout.setOnRefreshListener(new AppOverviewRefreshListener(this));

        dialog = new AlertDialog.Builder(activity).setView(view).create();
    }

    public void show() {
        dialog.show();
        downloadDataFromBackend();
    }

    /**
     * Downloads the news off the main thread and shows them on it. When the backend can't be
     * reached, the refresh ends with a short message.
     */
    void downloadDataFromBackend() {
        // Switched on before the thread starts so the spinner covers the whole wait; showNews
        // switches it off for both outcomes.
        refreshLayout.setRefreshing(true);

        new Thread(new Runnable() {
            @Override
            public void run() {
                NewsInfo[] news = null;
                try {
                    news = download();
                } catch (IOException e) {
                    // Only IOException is caught here. news stays null, which showNews reports as
                    // an error.
                    e.printStackTrace();
                }

                // news is assigned twice and so cannot be captured by the anonymous Runnable; this
                // final copy can.
                final NewsInfo[] result = news;
                // Views may only be touched on the UI thread, so the result is posted there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showNews(result);
                    }
                });
            }
        }).start();
    }

    private NewsInfo[] download() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                activity.getString(R.string.appoverview_backend_url)).openConnection();
        try {
            // Gson maps the JSON array straight to NewsInfo[]. The connection is released in
            // finally, even when reading or parsing throws.
            return new Gson().fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"), NewsInfo[].class);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Each item shows its heading, title and description in its own colours; a tap opens its
     * link.
     */
    private void showNews(NewsInfo[] news) {
        refreshLayout.setRefreshing(false);

        // On failure, the previous items stay in place and only the toast is shown.
        if (news == null) {
            Toast.makeText(activity, R.string.appoverview_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // Cleared first so that a refresh replaces the items instead of appending to them.
        list.removeAllViews();
        for (final NewsInfo info : news) {
            TextView view = new TextView(activity);
            view.setText(info.getHeading() + "\n" + info.getTitle() + "\n" + info.getDescription());
            view.setTextColor(info.getTextColor());
            view.setBackgroundColor(info.getBackgroundColor());
            // Padding is in pixels, so its size on screen varies with density.
            view.setPadding(24, 24, 24, 24);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkHelper.openUrl(activity, info.getLink());
                }
            });
            list.addView(view);
        }
    }
}
