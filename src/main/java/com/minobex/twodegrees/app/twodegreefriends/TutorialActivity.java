/*
 * Plays a tutorial video bundled as a raw resource, pausing it after set delays so the user must
 * tap a play image to continue. When the video ends, it reveals the get-started and replay
 * buttons. Setup starts one second after the loader is shown, and the loader is cleared once the
 * first frame renders or playback fails. Replay hides the buttons and runs the same setup again,
 * re-setting the video and its listeners. A page event is opened in onResume and closed in onPause
 * through the stored event id.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.MediaController;

import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.databinding.ActivityTutorialBinding;
import com.minobex.twodegrees.utils.AppPreferences;

public class TutorialActivity extends BaseActivity{

    private ActivityTutorialBinding tutorialBinding;
    /**
     * Holds the id returned by createPageEvent in onResume so that onPause closes that same event.
     */
    private String eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tutorialBinding = DataBindingUtil.setContentView(this, R.layout.activity_tutorial);
        playVideo();



    }

    private void playVideo() {
        // The loader text is set before loadFriendsProgress shows it.
        friendsTextLoaders = new String[]{getString(R.string.please_wait)};
        loadFriendsProgress();
        // Setup waits 1000 ms after the loader appears before the video is loaded.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initViews();
            }
        }, 1000);

    }

    @Override
    protected void onResume() {
        super.onResume();
        eventId = UpshotEvents.createPageEvent("TutorialsView");
        FlurryEvents.createFlurryPageEvent("TutorialsView");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("TutorialsView");
    }

    public void closeTutorial(View view){
        finish();
    }

    public void replayTutorial(View view){
        tutorialBinding.getStartedButton.setVisibility(View.GONE);
        tutorialBinding.replayButton.setVisibility(View.GONE);
        playVideo();
    }

    public void playTutorial(View view){
        // getCurrentPosition is in milliseconds and is rounded to whole seconds here. Positions 2–3
        // schedule the next pause after 7400 ms, and 9 or more after 6500 ms. Any other position
        // resumes without a scheduled pause.
        int positionSeconds = Math.round(tutorialBinding.videoView.getCurrentPosition() / 1000f);
        // For example, a position of 2600 ms rounds to 3 and schedules a pause 7400 ms later,
        // while 4400 ms rounds to 4 and schedules none.
        if (positionSeconds >= 2 && positionSeconds < 4) {
            startHandler(7400);
        } else if (positionSeconds >= 9) {
            startHandler(6500);
        }
        tutorialBinding.tutorialPlayImageView.setVisibility(View.GONE);
        tutorialBinding.videoView.start();
    }


    private void initViews() {
        Intent intent = getIntent();
        // Only the presence of the extra is checked, not its value; when present, the
        // tutorialScreen flag is saved as true.
        if(intent.hasExtra("fromHomeScreen")){
            AppPreferences.getInstance(this).savePreference("tutorialScreen", true);
        }

        Uri video = Uri.parse("android.resource://" + getPackageName() + "/raw/tutorial");

        // The controller is attached but hidden, so playback is driven only by the play image and
        // the scheduled pauses.
        MediaController mediaController = new MediaController(this);
        tutorialBinding.videoView.setMediaController(mediaController);
        mediaController.setVisibility(View.GONE);
        tutorialBinding.videoView.setVideoURI(video);
        tutorialBinding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                try {
                    tutorialBinding.videoView.start();
                    // The first pause is scheduled 1900 ms after playback starts.
                    startHandler(1900);
                } catch (Exception e) {
                    System.out.printf("Error playing video %s\n", e);
                }

            }
        });

        tutorialBinding.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                cancelFriendsProgress();
                // Returning false leaves the error to VideoView's default handling after the
                // loader has been cleared.
                return false;
            }
        });


        tutorialBinding.videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                // When the first video frame renders, the loader and the overlay layout are
                // removed 500 ms later. Other info codes are not consumed.
                if(i== MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cancelFriendsProgress();
                            tutorialBinding.dummyLayout.setVisibility(View.GONE);
                        }
                    }, 500);
                    return true;
                }
                return false;
            }
        });

        tutorialBinding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // At the end both buttons are shown, and only the get-started button slides up.
                Animation slideUpAnimation = AnimationUtils.loadAnimation(TutorialActivity.this, R.anim.slide_up_get_started);
                tutorialBinding.getStartedButton.setVisibility(View.VISIBLE);
                tutorialBinding.replayButton.setVisibility(View.VISIBLE);
                tutorialBinding.getStartedButton.startAnimation(slideUpAnimation);
            }
        });
    }

    /**
     * Pauses the video timeToPause milliseconds after the call. Unless the delay is 6900 ms, it
     * also shows the play image so playTutorial can resume playback.
     */
    public void startHandler( long timeToPause) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tutorialBinding.videoView.pause();
                if (timeToPause!=6900){
                    tutorialBinding.tutorialPlayImageView.setVisibility(View.VISIBLE);
                }
            }
        }, timeToPause);
    }


}
