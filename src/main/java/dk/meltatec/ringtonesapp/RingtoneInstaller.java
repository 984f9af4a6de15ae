package dk.meltatec.ringtonesapp;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import dk.meltatec.ringtones.loud.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Installs a given RAW Resource file as SD Card ringtone.
 */
public class RingtoneInstaller {
    /**
     * ringtoneId is a RingtoneManager type (TYPE_RINGTONE, TYPE_NOTIFICATION or TYPE_ALARM), and
     * the sound becomes the default for that type.
     */
    public static void installRingtone(int ringtoneId, String fileName, String title) {
        Context applicationContext = MainApplication.getContext();

        File tempRingtoneFile;

        File directory = new File(Environment.getExternalStorageDirectory(), "/Ringtones/");
        if (!directory.exists()) {
            directory.mkdirs();
        }

        String RINGTONE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Ringtones/";
        // The file is named after the title, so installing the same title again overwrites the
        // earlier copy.
        tempRingtoneFile = new File(RINGTONE_PATH + "/", title + ".mp3");

        //Create a new Uri object which points to the RAW resource
        Uri ringtoneUri = Uri.parse("android.resource://" + applicationContext.getPackageName() + "/raw/" + fileName);

        // ringtoneUri addresses the raw resource by its file name under the app package, not by
        // numeric id.
        ContentResolver contentResolver = applicationContext.getContentResolver();
        AssetFileDescriptor assetFileDescriptor = null;

        try {
            //Get the file descriptor for the raw resource
            assetFileDescriptor = contentResolver.openAssetFileDescriptor(ringtoneUri, "r");
        } catch (FileNotFoundException e) {
        }

        try (
                //Create an inputstream for the raw resource; closing it closes the descriptor
                FileInputStream fis = assetFileDescriptor.createInputStream();

                //Create an outputstream for the target file
                FileOutputStream fos = new FileOutputStream(tempRingtoneFile)) {
            int len = 0;
            byte[] buf = new byte[1024];

            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((len = fis.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
        } catch (IOException ioe) {
            // A copy that failed is neither inserted nor set as the default sound.
            return;
        }

        //Create settings for the ringtone using a ContentValues instance
        ContentValues content = new ContentValues();
        content.put(MediaStore.Audio.Media.DATA, tempRingtoneFile.getAbsolutePath());
        content.put(MediaStore.Audio.Media.TITLE, title);
        content.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp3");
        // Read after the copy, so it is the size of the bytes written.
        content.put(MediaStore.Audio.Media.SIZE, tempRingtoneFile.length());

        //Set the artist to the name of our application
        content.put(MediaStore.Audio.Media.ARTIST, applicationContext.getString(R.string.app_name));
        //Set the rest of the fields to FALSE
        content.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        content.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        content.put(MediaStore.Audio.Media.IS_ALARM, false);
        content.put(MediaStore.Audio.Media.IS_MUSIC, false);

        // The content URI is chosen from the file's path.
        Uri newUri = contentResolver.insert(MediaStore.Audio.Media.getContentUriForPath(tempRingtoneFile.getAbsolutePath()), content);
        // newUri becomes the default sound for the type given by ringtoneId.
        RingtoneManager.setActualDefaultRingtoneUri(applicationContext, ringtoneId, newUri);
    }
}
