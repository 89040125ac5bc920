package com.galsarel.fuxiaotu;

import android.os.Environment;

import com.galsarel.fuxiaotu.app.MvpApplication;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The app as Robolectric hosts it for the start and the tests (robolectric.properties names it): first what a
 * device gives and Robolectric does not, then the app's own start. External storage is mounted, and the player
 * accepts the quiz music file the quiz tab downloads (Robolectric's player decodes nothing; it takes only the
 * sources it has media info for): the stand-in's music is a minute of silence.
 */
public class HostApplication extends MvpApplication {
    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                + "/answerMusic.m4a"), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        super.onCreate();
    }
}
