/*
 * Fills four text views from the launching intent's extras, then streams the video whose URI comes
 * from the same extras, with playback controls attached.
 */
package com.torbelor.kpopmv.ui.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.torbelor.kpopmv.R;

/**
 * Plays the video at the "address" extra and shows its title, artist, copyright notice and source.
 */
public class PlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        // The screen expects to be started with all five string extras. A missing key makes
        // getString return null, which leaves that text view empty or gives Uri.parse nothing to
        // parse.
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.title)).setText(extras.getString("title"));
        ((TextView) findViewById(R.id.artist)).setText(extras.getString("artist"));
        ((TextView) findViewById(R.id.copyright)).setText(extras.getString("copyright"));
        ((TextView) findViewById(R.id.source)).setText(extras.getString("source"));

        VideoView videoView = findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        // Anchoring to the video view places the controller's play, pause and seek bar over the
        // video.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(extras.getString("address")));
        videoView.start();
    }
}
