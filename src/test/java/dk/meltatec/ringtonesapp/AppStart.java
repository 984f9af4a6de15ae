/*
 * Runs the app end to end under Robolectric to look at it rather than to check it. After
 * Host.start, a NewsBackend serves stubs/news.json at the configured URL. Each list row's title
 * and secondary text are printed, and the whole window is drawn into target/screen.png.
 */
package dk.meltatec.ringtonesapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import dk.meltatec.ringtones.loud.R;
import stubs.NewsBackend;

/**
 * The start (see README), left out of the plain test run: Robolectric starts MainApplication and
 * MainActivity from the manifest, with the host's part done and the news backend stand-in
 * running; it prints each row and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        MainActivity activity = Host.start().get();
        NewsBackend backend = new NewsBackend(activity.getString(R.string.appoverview_backend_url), Paths.get("stubs/news.json"));

        RecyclerView list = activity.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RingtoneViewHolder row = Host.row(activity, i);
            System.out.println(row.titleView.getText() + " - " + row.secondaryTextView.getText());
        }

        View screen = activity.getWindow().getDecorView();
        // Sized to the decor view as Robolectric laid it out; the PNG quality argument has no
        // effect on lossless output.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Stops the news server once the screen has been written.
        backend.stop();
    }
}
