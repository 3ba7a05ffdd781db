/*
 * Runs recording and playback from one screen. The record button creates an ExtAudioRecorder set
 * up from the effect spinner, pitch checkbox and pitch bar, and later presses toggle pause; stop
 * releases it and relists the .wav files in the app's external files folder, and tapping one plays
 * it through a MediaPlayer. One Runnable on the main-thread Handler refreshes the counter, playing
 * label and slider every 100 ms while either is active.
 */
package com.torvevik.voicer;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The launcher activity: records with the chosen effect, lists the recordings and plays them.
 */
public class VoicerMainWindow extends Activity {
	private ExtAudioRecorder recorder;
	private Chronometer chronometer;
	private MediaPlayer player;
	private String playingName;
	private File folder;
	private final Utilities utils = new Utilities();
	/**
	 * Bound to the main looper so updater runs on the UI thread, where the views may be touched.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	private Spinner effects;
	private CheckBox pitchbox;
	private SeekBar pitchbar;
	private SeekBar playerslider;
	private TextView statuslabel;
	private TextView counterlabel;
	private TextView playinglabel;
	private ListView fileslist;

	// Refreshes the counter while recording and the player's slider and label while playing.
	private final Runnable updater = new Runnable() {
		public void run() {
			if (recorder != null) {
				counterlabel.setText(utils.milliSecondsToTimer(chronometer.getValue()));
			}
			if (player != null) {
				long position = player.getCurrentPosition();
				long duration = player.getDuration();
				playinglabel.setText(getString(R.string.now_playing) + " " + playingName + " "
						+ utils.milliSecondsToTimer(position) + " / " + utils.milliSecondsToTimer(duration));
				playerslider.setProgress(utils.getProgressPercentage(position, duration));
			}
			// A paused recording keeps the chain going, and a finished playback gets one last
			// refresh showing its end position before the chain stops.
			if (recorder != null || (player != null && player.isPlaying())) {
				handler.postDelayed(this, 100);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whole_voicer_app);
		if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.RECORD_AUDIO }, 0);
		}
		folder = getExternalFilesDir(null);
		effects = findViewById(R.id.spinner1);
		pitchbox = findViewById(R.id.checkBox1);
		pitchbar = findViewById(R.id.seekBar1);
		playerslider = findViewById(R.id.playerslider);
		statuslabel = findViewById(R.id.statuslabel);
		counterlabel = findViewById(R.id.counterlabel);
		playinglabel = findViewById(R.id.playinglabel);
		fileslist = findViewById(R.id.fileslist);

		findViewById(R.id.recbtn).setOnClickListener(v -> record());
		findViewById(R.id.stoprecbtn).setOnClickListener(v -> stopRecording());
		findViewById(R.id.stopbtn).setOnClickListener(v -> stopPlaying());
		fileslist.setOnItemClickListener((parent, view, position, id) ->
				play((String) parent.getItemAtPosition(position)));
		playerslider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags seek; the updater's own setProgress calls arrive with fromUser
				// false.
				if (fromUser && player != null) {
					// The percentage becomes milliseconds on whole seconds, e.g. 50 of a 125000 ms
					// track gives 62000.
					player.seekTo(utils.progressToTimer(progress, player.getDuration()));
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		refreshList();
	}

	// Starts a recording when idle; while recording, pauses or resumes it.
	private void record() {
		if (recorder == null) {
			recorder = ExtAudioRecorder.getInstance(false);
			prepareEffect(effects.getSelectedItemPosition());
			recorder.activacion = pitchbox.isChecked();
			// Seek bar progress maps onto the pitch factor from 0.5 upward: 50 gives 1.0,
			// unchanged pitch, and 150 gives 2.0.
			recorder.setPitch(0.5 + pitchbar.getProgress() / 100.0);
			// Named after the current time in milliseconds, so names of equal length sort in
			// recording order in refreshList.
			recorder.setOutputFile(new File(folder, System.currentTimeMillis() + ".wav").getPath());
			recorder.prepare();
			recorder.start();
			chronometer = new Chronometer(true);
			statuslabel.setText(R.string.status_recording);
			startUpdates();
		} else if (!recorder.ispaused) {
			recorder.ispaused = true;
			chronometer.pause();
			statuslabel.setText(R.string.status_paused);
		} else {
			recorder.ispaused = false;
			chronometer.resume();
			statuslabel.setText(R.string.status_recording);
		}
	}

	// Position i of R.array.frequencylist chooses the i-th prepare method.
	private void prepareEffect(int position) {
		// Position 0 and anything past 16 fall to the default, recording without an effect.
		switch (position) {
		case 1: recorder.prepareFastFilter(); break;
		case 2: recorder.prepareSlowFilter(); break;
		case 3: recorder.prepareEchoFilter(); break;
		case 4: recorder.prepareReverb(); break;
		case 5: recorder.prepareFiniteIR(); break;
		case 6: recorder.prepareTremolo(); break;
		case 7: recorder.prepareDistortion(); break;
		case 8: recorder.prepareSingleEcho(); break;
		case 9: recorder.prepareMultiEcho(); break;
		case 10: recorder.prepareReverseWord(); break;
		case 11: recorder.prepareRoboticVoice(); break;
		case 12: recorder.prepareShift(); break;
		case 13: recorder.preparevoiceChange(); break;
		case 14: recorder.preparevibrato(); break;
		case 15: recorder.prepareDoubleSpeed(); break;
		case 16: recorder.prepareHalfSpeed(); break;
		default: recorder.preparenoneFilter();
		}
	}

	private void stopRecording() {
		// Pressing stop while idle does nothing instead of failing on a null recorder.
		if (recorder == null) return;
		recorder.stop();
		recorder.release();
		recorder = null;
		// The counter is set once more here because updater, seeing a null recorder, no longer
		// refreshes it.
		chronometer.stop();
		counterlabel.setText(utils.milliSecondsToTimer(chronometer.getValue()));
		statuslabel.setText(R.string.status_stopped);
		refreshList();
	}

	private void refreshList() {
		List<String> names = new ArrayList<String>();
		// Filter keeps only names ending in lowercase .wav; a null from listFiles leaves the list
		// empty.
		File[] files = folder.listFiles(new Filter());
		if (files != null) {
			for (File file : files) names.add(file.getName());
		}
		Collections.sort(names);
		fileslist.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	private void play(String name) {
		// Any earlier player is stopped and released first, so one MediaPlayer plays at a time.
		stopPlaying();
		player = new MediaPlayer();
		try {
			player.setDataSource(new File(folder, name).getPath());
			player.prepare();
		} catch (IOException e) {
			// On failure the player is released and nulled so updater and the seek slider ignore
			// it.
			Log.e(VoicerMainWindow.class.getName(), "Cannot play " + name);
			player.release();
			player = null;
			return;
		}
		player.start();
		playingName = name;
		startUpdates();
	}

	private void stopPlaying() {
		if (player == null) return;
		player.stop();
		player.release();
		player = null;
	}

	private void startUpdates() {
		// Removing a pending run first keeps a single updater chain, even when recording and
		// playback overlap.
		handler.removeCallbacks(updater);
		handler.post(updater);
	}

	@Override
	protected void onDestroy() {
		// Pending updates are dropped so updater does not touch the views of a destroyed activity.
		handler.removeCallbacks(updater);
		if (recorder != null) recorder.release();
		stopPlaying();
		super.onDestroy();
	}
}
