/*
 * Shows every raw sound resource as a sorted list of ringtone previews and hosts the app's
 * action-bar menu. onCreate reflects over R.raw, derives a title and a duration from each resource
 * name, sorts the items, and only then builds the RecyclerView with a RingtoneAdapter over that
 * same list. onPause stops any preview through MediaPlayerHelper and clears the adapter's
 * selection so no row stays in the playing state.
 */
package dk.meltatec.ringtonesapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import dk.meltatec.appoverview.AppOverview;
import dk.meltatec.appoverview.LinkHelper;
import dk.meltatec.rating.dialog.RateDialog;
import dk.meltatec.rating.dialog.RateDialogTitle;
import dk.meltatec.ringtones.loud.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    List<RingtoneItem> ringtones = new ArrayList<>();
    private RingtoneAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // If reflection fails partway, the exception is only logged and the list keeps whatever
        // items were added before the failure.
        try {
            loadRawResources();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        setupRecyclerView();
    }

    @Override
    protected void onPause() {
        super.onPause();

        MediaPlayerHelper.stop();
        // This runs after the player is released, so rebinding sets every row's button back to END
        // and fades any visible progress bar.
        adapter.resetSelection();
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.list);
        recyclerView.setHasFixedSize(false);

        // Using a Layout Manager is a requirement for the RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(MainApplication.getContext(),
                LinearLayoutManager.VERTICAL,
                false));

        adapter = new RingtoneAdapter(this, ringtones);
        recyclerView.setAdapter(adapter);
    }

    private void loadRawResources() throws IllegalAccessException {
        // Each public static field of R.raw holds one raw resource id, and its name is the
        // resource's file name without the extension.
        Field[] fields = R.raw.class.getFields();

        for (int i = 0; i < fields.length; i++) {
            int resourceId;
            String fileName = fields[i].getName();

            Log.i("Raw Asset: ", fileName);

            // The fields are static, so the argument given to getInt is ignored.
            resourceId = fields[i].getInt(fields[i]);
            String title = formatTitle(fileName);
            int duration = parseDuration(fileName);

            ringtones.add(new RingtoneItem(title, duration, resourceId, fileName));
        }

        // RingtoneItem compares by title, so the list is in case-sensitive alphabetical order by
        // formatted title before the adapter sees it.
        Collections.sort(ringtones);
    }

    /**
     * Reads the digits between the last underscore and "msec", so "loud_bell_2500msec" gives 2500.
     * A name that lacks "msec", or has non-digits there, throws an unchecked exception that
     * onCreate does not catch.
     */
    public static int parseDuration(String fileName) {
        String durationSubstring = fileName.substring(fileName.lastIndexOf("_") + 1, fileName.lastIndexOf("msec"));
        return Integer.parseInt(durationSubstring);
    }

    /**
     * Drops the last underscore segment and capitalises each remaining word, so
     * "loud_bell_2500msec" becomes "loud_bell", then ["loud","bell"], then "Loud Bell". An empty
     * word, as from a double underscore, makes substring(0, 1) throw.
     */
    public static String formatTitle(String fileName) {
        String finalTitle = "";

        String title = fileName.substring(0, fileName.lastIndexOf("_"));
        String[] split = title.split("_");

        for(String word : split) {
            if(!finalTitle.equals("")) {
                finalTitle += " ";
            }

            finalTitle += word.substring(0, 1).toUpperCase() + word.substring(1);
        }

        return finalTitle;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_meltatec:
                new AppOverview(this).show();
                break;
            case R.id.action_rate:
                RateDialog dialog = createRateDialog();
                dialog.show();
                break;
            case R.id.action_credits:
                LinkHelper.openUrl(this, getString(R.string.link_credits));
                break;
        }
        // Every case falls through to super, so the result does not depend on which item was
        // handled.
        return super.onOptionsItemSelected(item);
    }

    private RateDialog createRateDialog() {
        RateDialogListener listener = new RateDialogListener(this);

        String firstPart = getString(R.string.rate_dialog_title_first_part);
        String secondPart = getString(R.string.rate_dialog_title_second_part);

        RateDialogTitle title = new RateDialogTitle(firstPart, secondPart);

        return new RateDialog(this, title, listener);
    }
}
