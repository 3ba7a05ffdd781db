/*
 * Records microphone audio either as AMR-NB in a 3GPP file through MediaRecorder, or as 8- or
 * 16-bit PCM in a WAV file through AudioRecord, and runs each captured PCM period through a
 * selectable chain of voice effects before writing it. Callers get a recorder from getInstance or
 * the constructor, then call setOutputFile, prepare, start, stop and release in that order; a
 * State field gates each step, and most failures leave it at ERROR. In PCM mode, prepare writes a
 * WAV header with zero sizes. A position listener then reads one period of about 120 ms, applies
 * the enabled effects in a fixed order, appends the result and adds its length to payloadSize, and
 * stop patches the two size fields. The prepare* effect methods pick a single effect flag,
 * activacion adds pitch shifting on top of it, and ispaused keeps reading but drops the data.
 */
package com.torvevik.voicer;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Holds one recorder of either kind. rUncompressed is set only in the constructor and decides
 * whether audioRecorder or mediaRecorder is used by every later call.
 */
public class ExtAudioRecorder {

	// 音频获取源
	private int aSource;
	// 录制的采样频率
	private int sRate;
	// 录制的声道数，单声道，双声道等
	private short nChannels;
	// 量化的精度
	private short bSamples;
	//编码制式，PCM等
	private int aFormat;
	// 缓存的大小
	private int bufferSize;
	
	/**
	 * Passed to PitchShift.setPitchShift each time shiftversion runs. It is set through setPitch
	 * and read again at every notification in which pitch shifting is on.
	 */
	private double pitchshift;
	/**
	 * Set by prepare to the byte size of one notification period, the same value as bufferlength.
	 */
	public int lengtharray;
	private AudioRecord audioRecorder = null;
	private MediaRecorder mediaRecorder = null;
	// 编码的最大幅度
	private int cAmplitude = 0;
	private String filePath = null;


	/**
	 * The constructor always sets it, in either its try or its catch. The public steps move it
	 * through INITIALIZING, READY, RECORDING and STOPPED, or to ERROR.
	 */
	private State state;


	private double volumen = 3;
	/**
	 * When true, the listener still reads and filters each period but neither writes it nor counts
	 * it, so the WAV file simply leaves out the paused time.
	 */
	public boolean ispaused = false;
	public int filterPosition = 0;

	/**
	 * Opened by prepare and closed by stop or release. It holds the 44-byte WAV header followed by
	 * the filtered PCM.
	 */
	private RandomAccessFile randomAccessWriter;

	public static final boolean RECORDING_UNCOMPRESSED = true;
	public static final boolean RECORDING_COMPRESSED = false;

	private static final int USHORT_MASK = 65535;

	// 已写入的音频数据字节数
	private int payloadSize;

	//当前录音状况
	public enum State {
		INITIALIZING, READY, RECORDING, ERROR, STOPPED
	};

	// 录音方式
	private boolean rUncompressed;
	
	// 录音回调间隔（毫秒）
	private static final int TIMER_INTERVAL = 120;
	
	/**
	 * 返回ExtAudioRecorder实例
	* @Title: getInstance 
	* @Description: 录音方式分为无损和有损
	* @return ExtAudioRecorder
	 */
	public static ExtAudioRecorder getInstance(Boolean recordingCompressed) {
		ExtAudioRecorder result = null;
		// This branch passes RECORDING_COMPRESSED, which is false, as the uncompressed flag, so a
		// MediaRecorder is built. That constructor branch does not use the sample rate or the
		// audio source given here.
		if (recordingCompressed) {
			result = new ExtAudioRecorder(RECORDING_COMPRESSED, MediaRecorder.AudioSource.VOICE_RECOGNITION, sampleRates[3],
					AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
		} else {
			// Sample rates are tried in array order, from 44100 down to 8000, until one yields a
			// recorder in INITIALIZING. Each failed attempt releases its own AudioRecord. If every
			// rate fails, the 8000 Hz recorder is returned still in ERROR, so callers must check
			// getState.
			int i = 0;
			do {
				result = new ExtAudioRecorder(RECORDING_UNCOMPRESSED, MediaRecorder.AudioSource.MIC, sampleRates[i],
					AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			} while ((++i < sampleRates.length) & !(result.getState() == ExtAudioRecorder.State.INITIALIZING));
		}
		return result;
	}

//	支持的采样率数组
	private static final int[] sampleRates = { 44100, 22050, 11025, 8000 };

	// 录音监听器
	private AudioRecord.OnRecordPositionUpdateListener updateListener = new AudioRecord.OnRecordPositionUpdateListener() {
		
		//重写OnPeriodicNotification，buffer中就是录音所获得的PCM数据
		//增加预设效果滤波
		//将PCM数据直接写入文件
		public void onPeriodicNotification(AudioRecord recorder) {
			// Filters below replace the buffer field with their result, so each notification
			// reads one period into a buffer of its own length.
			buffer = new byte[bufferlength];
			// Runs every framePeriod frames once recording starts, and is the only path by which
			// PCM reaches the file. It shares buffer, payloadSize, cAmplitude and the effect flags
			// with the public methods, so flag changes take effect from the next period. A short
			// read leaves the rest of the new zeroed array silent.
			audioRecorder.read(buffer, 0, bufferlength); //读取数据

			try {
				// No prepare method clears activacion, so pitch shifting followed by normalizing
				// runs first and can stack with whichever single effect is chosen.
				if(activacion){
					buffer = shiftversion(buffer);
					buffer = normalizeAudio(buffer);

				}
				// The effects run in this fixed order, each on the previous result. Several change
				// the length. insertScale with 0.5, compressSound and newhalfEffect halve it,
				// while insertScale with 2 and expandSound double it.
				if(fastfilter){
					buffer = insertScale(buffer, 0.5);
				}
				if(slowfilter){
					buffer = insertScale(buffer, 2);
				}
				if(robotvoice){
					buffer = roboticVoice(buffer, sRate);

				}
				if(echoFilter){
					// The echo stream reads back into the same array for buffer.length bytes. Only
					// prepareFastFilter, prepareSlowFilter and prepareEchoFilter build echo, and
					// only prepareEchoFilter sets this flag.
					InputStream inpu = new ByteArrayInputStream(buffer);
					filtered = new FilteredSoundStream(inpu, echo);
					filtered.read(buffer, 0, buffer.length);
				}
				if (voicechanger) {
					buffer = expandSound(buffer);
				}
				if(reverbfilter){
					buffer = newreverb(buffer, sRate);
				}
				if(tremolofilter){
					buffer = inittremolo(buffer, sRate);
				}
				if(finiteirfilter){
					buffer = compressSound(buffer);
				}
				if(distortionfilter){
					buffer = softdistortion(buffer);
				}
				if(singleecho){
					buffer = SingleEcho.createSEcho(buffer, sRate);
				}
				if(multiecho){
					buffer = SingleEcho.createMEcho(buffer, sRate);
				}
				if(reverseword){
					buffer = reverseSound(buffer);
				}
				if(shifteffect){
					buffer = shiftversion(buffer);
				}
				if(vibratoeffect){

					buffer = vibratoversion(buffer,sRate);
					buffer = normalizeAudio(buffer);

				}
				if(halfspeed){

					buffer = newhalfEffect(buffer,2,sRate);
				}
				if(doublespeed){
					buffer = newfastEffect(buffer,2,sRate);
				}



				// payloadSize grows by the length actually written after the effects. The sizes
				// that stop puts into the header therefore match the data even when effects
				// stretch or shrink a period.
				if (!ispaused){
					randomAccessWriter.write(buffer); // 写入到文件
					payloadSize += buffer.length;
					// Only positive peaks count, because a negative sample is never greater than
					// cAmplitude, which starts at zero. getMaxAmplitude reads the value and clears
					// it.
					if (bSamples == 16) { //获取最大幅度
						for (int i = 0; i < buffer.length / 2; i++) {
							// Samples are little-endian byte pairs. For example, bytes 0x10 and
							// 0x27 give 0x2710, which is 10000.
							short curSample = getShort(buffer[i * 2],
									buffer[i * 2 + 1]);
							if (curSample > cAmplitude) {
								cAmplitude = curSample;
							}
						}
					} else {
						for (int i = 0; i < buffer.length; i++) {
							if (buffer[i] > cAmplitude) {
								cAmplitude = buffer[i];
							}
						}
					}filtered = null;
				}
			} catch (IOException e) {
				// The recording stops with what was written so far and ends in ERROR.
				Log.e(ExtAudioRecorder.class.getName(),
						"Error occured in updateListener, recording is aborted");
				stop();
				// stop sets STOPPED first, so ERROR has to be written after it.
				state = State.ERROR;
			}
		}

		public void onMarkerReached(AudioRecord recorder) {
			// NOT USED
		}
	};
	/**
	 * Bytes per notification period, set in prepare. For 44100 Hz mono 16-bit with framePeriod
	 * 5292, it is 10584.
	 */
	public int bufferlength;
	/**
	 * Replaced on every notification. start also uses it for the first read after startRecording.
	 */
	private byte[] buffer;

	/**
	 * ExtAudioRecorder
	* @Title: ExtAudioRecorder 
	* @Description: 构造方法
	* @param uncompressed
	* @param audioSource
	* @param sampleRate
	* @param channelConfig
	* @param audioFormat
	 */
	public ExtAudioRecorder(boolean uncompressed, int audioSource,
			int sampleRate, int channelConfig, int audioFormat) {
		try {
			rUncompressed = uncompressed;
			// Only the PCM branch records format details. In the compressed branch, sRate,
			// nChannels and bSamples keep their defaults.
			if (rUncompressed) { // RECORDING_UNCOMPRESSED
				// Any format other than ENCODING_PCM_16BIT is treated as 8-bit, and any channel
				// mask other than CHANNEL_IN_MONO as two channels.
				if (audioFormat == AudioFormat.ENCODING_PCM_16BIT) {
					bSamples = 16;
				} else {
					bSamples = 8;
				}
				if (channelConfig == AudioFormat.CHANNEL_IN_MONO) {
					nChannels = 1;
				} else {
					nChannels = 2;
				}
				aSource = audioSource;
				sRate = sampleRate;
				aFormat = audioFormat;
				
				// This is 120 ms worth of frames: 44100 * 120 / 1000 = 5292. The buffer then holds
				// two periods, 5292 * 2 * 16 * 1 / 8 = 21168 bytes.
				framePeriod = sampleRate * TIMER_INTERVAL / 1000;
				//缓冲区大小
				bufferSize = framePeriod * 2 * bSamples * nChannels / 8;
				// 缓冲区不得小于系统要求的最小值
				if (bufferSize < AudioRecord.getMinBufferSize(sampleRate,
						channelConfig, audioFormat)) {
					// When the platform minimum is larger, the period is widened so the buffer
					// still holds two periods. For example, a minimum of 24000 bytes at 16-bit
					// mono gives 24000 / 4 = 6000 frames per period.
					bufferSize = AudioRecord.getMinBufferSize(sampleRate,
							channelConfig, audioFormat);
					// Set frame period accordingly
					framePeriod = bufferSize / (2 * bSamples * nChannels / 8);

					Log.w(ExtAudioRecorder.class.getName(),
							"Increasing buffer size to "
									+ Integer.toString(bufferSize));
				}
				//创建AudioRecord对象
				audioRecorder = new AudioRecord(audioSource, sampleRate,
						channelConfig, audioFormat, bufferSize);
				// A failed native initialization is turned into an exception, so the catch below
				// releases this recorder and marks it ERROR.
				if (audioRecorder.getState() != AudioRecord.STATE_INITIALIZED)
					throw new Exception("AudioRecord initialization failed");
				//设置监听器
				audioRecorder.setRecordPositionUpdateListener(updateListener);
				// The listener fires every framePeriod frames, and prepare derives bufferlength
				// from the same value, so each callback reads exactly one period.
				audioRecorder.setPositionNotificationPeriod(framePeriod);
			} else { // RECORDING_COMPRESSED
				// The audio source argument is ignored here: MIC, 3GPP and AMR-NB are fixed, and
				// setOutputFile supplies the file later.
				mediaRecorder = new MediaRecorder();
				//配置MediaRecorder对象
				mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);//setAudioSource必须是在setOutputFormat之前。
				mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
				mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			}
			cAmplitude = 0;
			filePath = null;
			// INITIALIZING is set only after every step above succeeded. An exception goes to the
			// catch, which sets ERROR instead.
			state = State.INITIALIZING;
		} catch (Exception e) {
			if (e.getMessage() != null) {
				Log.e(ExtAudioRecorder.class.getName(), e.getMessage());
			} else {
				Log.e(ExtAudioRecorder.class.getName(),
						"Unknown error occured while initializing recording");
			}
			// getInstance tries the next rate with a new recorder, so this one is released.
			release();
			state = State.ERROR;
		}
	}

	/**
	 * state
	* @Title: getState 
	* @Description: 返回当前录音状态
	* @return State
	 */
	public State getState() {
		return state;
	}

//    每次回调的帧数
	private int framePeriod;

	//控制缓存的音量
	private byte[] setVolume(byte[] audioSamples, double volume) {
		ByteBuffer but = ByteBuffer.wrap(audioSamples)
				.order(ByteOrder.LITTLE_ENDIAN);
		ByteBuffer newbuf = ByteBuffer.allocate(audioSamples.length).order(
				ByteOrder.LITTLE_ENDIAN);

		while (but.hasRemaining()) {
			int sample = but.getShort() & USHORT_MASK;
			newbuf.putShort((short) ((int) (sample * volume) & USHORT_MASK));
		}
		return newbuf.array();
	}


	/*
	  变调算法

	 */
	private static byte[] pitchShift(byte[] org,float orgHz,float dstHz) {
		final float scale = orgHz/dstHz;

		int len = org.length;
		byte[] result = new byte[org.length];
		int resultlen = (int)(len*scale);
		for(int i=0;i<resultlen;i++){
			int j = Math.round(i/scale);

			if(j>=len || i>=len)
				break;
			result[i]=org[j];
		}

		return result;
	}
	public void setBufferVolume(double newVolume) {
		this.volumen = newVolume;
	}
	/**
	 *
      音调偏移特征
	 */
	public void setPitch( double newpitch) {
		// Takes effect from the next notification, because shiftversion reads the field each time
		// it runs.
		this.pitchshift = newpitch;
	}

	// 快速
	public void prepareFastFilter() {
		// Each prepare method below sets its own effect flag and clears the others, so at most one
		// of these effects runs per period. The fast, slow and echo variants also build a fresh
		// EchoFilter at the current sRate, which is zero for a compressed recorder.
		echo = new EchoFilter(sRate, 0.6f);
		echoFilter = false;
		distortionfilter = false;
		reverbfilter = false;
		tremolofilter = false;
		finiteirfilter = false;
		singleecho = false;
		multiecho = false;
		reverseword = false;
		robotvoice = false;
		shifteffect = false;
		voicechanger = false;
		slowfilter = false;
		// Selects insertScale with 0.5, which keeps every other sample and halves each period.
		fastfilter = true;
		vibratoeffect = false;
		doublespeed = false;
		halfspeed = false;

	}
	//慢速
	public void prepareSlowFilter() {
		echo = new EchoFilter(sRate, 0.6f);
		echoFilter = false;
		distortionfilter = false;
		reverbfilter = false;
		tremolofilter = false;
		finiteirfilter = false;
		singleecho = false;
		multiecho = false;
		reverseword = false;
		robotvoice = false;
		shifteffect = false;
		voicechanger = false;
		// Selects insertScale with 2, which repeats every sample and doubles each period's byte
		// count and playing time.
		slowfilter = true;
		fastfilter = false;
		vibratoeffect = false;
		doublespeed = false;
		halfspeed = false;

	}
	//回音
	public void prepareEchoFilter() {
		echo = new EchoFilter(sRate, 0.6f);
		echoFilter = true;
		distortionfilter = false;
		reverbfilter = false;
		tremolofilter = false;
		finiteirfilter = false;
		singleecho = false;
		multiecho = false;
		reverseword = false;
		robotvoice = false;
		shifteffect = false;
		voicechanger = false;
		slowfilter = false;
		fastfilter = false;
		vibratoeffect = false;
		doublespeed = false;
		halfspeed = false;

	}

//录音音调变换
	public void preparePitchFilter() {
		pitchfilter = new PitchFilter();

	}
//	混响
	public void prepareReverb() {
		echoFilter = false;
		distortionfilter = false;
		// Selects newreverb.
		reverbfilter = true;
		tremolofilter = false;
		finiteirfilter = false;
		singleecho = false;
		multiecho = false;
		reverseword = false;
		robotvoice = false;
		shifteffect = false;
		voicechanger = false;
		slowfilter = false;
		fastfilter = false;
		vibratoeffect = false;
		doublespeed = false;
		halfspeed = false;
	}

//    有限冲激响应
	public void prepareFiniteIR(){
		echoFilter=false;
		distortionfilter=false;
		reverbfilter=false;
		tremolofilter=false;
		// Selects compressSound, which keeps every other sample.
		finiteirfilter=true;
		singleecho=false;
		multiecho=false;
		reverseword=false;
		robotvoice=false;
		shifteffect=false;
		voicechanger=false;
		slowfilter=false;
		fastfilter=false;
		vibratoeffect=false;
		doublespeed=false;
		halfspeed=false;
	}
//颤动
	public void prepareTremolo() {
		echoFilter = false;
		distortionfilter = false;
		reverbfilter = false;
		// Selects inittremolo.
		tremolofilter = true;
		finiteirfilter = false;
		singleecho = false;
		multiecho = false;
		reverseword = false;
		robotvoice = false;
		shifteffect = false;
		voicechanger = false;
		slowfilter = false;
		fastfilter = false;
		vibratoeffect = false;
		doublespeed = false;
		halfspeed = false;
	}
//失真
	public void prepareDistortion() {
		echoFilter = false;
		// Selects softdistortion.
		distortionfilter = true;
		reverbfilter = false;
		tremolofilter = false;
		finiteirfilter = false;
		singleecho = false;
		multiecho = false;
		reverseword = false;
		robotvoice = false;
		shifteffect = false;
		voicechanger = false;
		slowfilter = false;
		fastfilter = false;
		vibratoeffect = false;
		doublespeed = false;
		halfspeed = false;
	}
//无
	public void preparenoneFilter() {
		// Clears every effect flag. activacion is left as it is, so pitch shifting still runs if
		// it is on.
		echoFilter = false;
		distortionfilter = false;
		reverbfilter = false;
		tremolofilter = false;
		finiteirfilter = false;
		singleecho = false;
		multiecho = false;
		reverseword = false;
		robotvoice = false;
		shifteffect = false;
		voicechanger = false;
		slowfilter = false;
		fastfilter = false;
		vibratoeffect = false;
		doublespeed = false;
		halfspeed = false;
	}
//单回声
	public void prepareSingleEcho() {
		echoFilter = false;
		distortionfilter = false;
		reverbfilter = false;
		tremolofilter = false;
		finiteirfilter = false;
		// Selects SingleEcho.createSEcho at sRate.
		singleecho = true;
		multiecho = false;
		reverseword = false;
		robotvoice = false;
		shifteffect = false;
		voicechanger = false;
		slowfilter = false;
		fastfilter = false;
		vibratoeffect = false;
		doublespeed = false;
		halfspeed = false;
	}
	//多回声
	public void prepareMultiEcho() {
		echoFilter = false;
		distortionfilter = false;
		reverbfilter = false;
		tremolofilter = false;
		finiteirfilter = false;
		singleecho = false;
		// Selects SingleEcho.createMEcho at sRate.
		multiecho = true;
		reverseword = false;
		robotvoice = false;
		shifteffect = false;
		voicechanger = false;
		slowfilter = false;
		fastfilter = false;
		vibratoeffect = false;
		doublespeed = false;
		halfspeed = false;
	}
	//倒放
	public void prepareReverseWord() {
		echoFilter = false;
		distortionfilter = false;
		reverbfilter = false;
		tremolofilter = false;
		finiteirfilter = false;
		singleecho = false;
		multiecho = false;
		// Selects reverseSound, which reverses each period on its own.
		reverseword = true;
		robotvoice = false;
		shifteffect = false;
		voicechanger = false;
		slowfilter = false;
		fastfilter = false;
		vibratoeffect = false;
		doublespeed = false;
		halfspeed = false;
	}

	//机械声
	public void prepareRoboticVoice() {
		// Selects roboticVoice.
		robotvoice = true;
		echoFilter = false;
		distortionfilter = false;
		reverbfilter = false;
		tremolofilter = false;
		finiteirfilter = false;
		singleecho = false;
		multiecho = false;
		reverseword = false;
		shifteffect = false;
		voicechanger = false;
		slowfilter = false;
		fastfilter = false;
		vibratoeffect = false;
		doublespeed = false;
		halfspeed = false;
	}
	//移相
	public void prepareShift() {
		robotvoice = false;
		echoFilter = false;
		distortionfilter = false;
		reverbfilter = false;
		tremolofilter = false;
		finiteirfilter = false;
		singleecho = false;
		multiecho = false;
		reverseword = false;
		// Selects shiftversion on its own, without the normalizing step that activacion adds.
		shifteffect = true;
		voicechanger = false;
		slowfilter = false;
		fastfilter = false;
		vibratoeffect = false;
		doublespeed = false;
		halfspeed = false;
	}

	public void preparevoiceChange() {
		robotvoice = false;
		echoFilter = false;
		distortionfilter = false;
		reverbfilter = false;
		tremolofilter = false;
		finiteirfilter = false;
		singleecho = false;
		multiecho = false;
		reverseword = false;
		shifteffect = false;
		// Selects expandSound, which writes each sample twice and so doubles each period.
		voicechanger = true;
		slowfilter = false;
		fastfilter = false;
		vibratoeffect = false;
		doublespeed = false;
		halfspeed = false;
	}
//    颤音
	public void preparevibrato(){
		robotvoice=false;
		echoFilter=false;
		distortionfilter=false;
		reverbfilter=false;
		tremolofilter=false;
		finiteirfilter=false;
		singleecho=false;
		multiecho=false;
		reverseword=false;
		shifteffect=false;
		voicechanger=false;
		slowfilter=false;
		fastfilter=false;
		// Selects vibratoversion followed by normalizeAudio.
		vibratoeffect=true;
		doublespeed=false;
		halfspeed=false;
	}


	//双倍速
	public void prepareDoubleSpeed(){
		robotvoice=false;
		echoFilter=false;
		distortionfilter=false;
		reverbfilter=false;
		tremolofilter=false;
		finiteirfilter=false;
		singleecho=false;
		multiecho=false;
		reverseword=false;
		shifteffect=false;
		voicechanger=false;
		slowfilter=false;
		fastfilter=false;
		vibratoeffect=false;
		// Selects newfastEffect with a speed of 2.
		doublespeed=true;
		halfspeed=false;
	}
//一半倍速
	public void prepareHalfSpeed(){
		robotvoice=false;
		echoFilter=false;
		distortionfilter=false;
		reverbfilter=false;
		tremolofilter=false;
		finiteirfilter=false;
		singleecho=false;
		multiecho=false;
		reverseword=false;
		shifteffect=false;
		voicechanger=false;
		slowfilter=false;
		fastfilter=false;
		vibratoeffect=false;
		doublespeed=false;
		// Selects newhalfEffect with a speed of 2.
		halfspeed=true;
	}
//以下是一些辅助函数，用于byte[],short[], double[]之间的转换
	private  double [] ShortToDouble(short[] myshort){
        /*
        ShortToDouble
        Turn an array of 2-byte shorts into an array of doubles
        Input: Array of shorts
        Output: Array of doubles

         */
		double[] doublearray=new double[myshort.length];
		for(int i=0;i<myshort.length;i++){
			doublearray[i]=myshort[i];
		}
		return doublearray;
	}
	private  short[] DoubleToShort(double[] mydouble){
        /*
        DoubleToShort
        turns an array of doubles to an array of 2-byte shorts
        Input: Array of doubles
        Output: Array of shorts
         */
		short[] shortarray=new short[mydouble.length];
		for(int i=0;i<shortarray.length;i++){
			shortarray[i]=(short) (mydouble[i]*32768);
		}
		return shortarray;
	}
//这个也是一个重要的函数，功能是将一个byte数组转换成short数组
	/**
	 * ByteToShort
	* @Title: ByteToShort 
	* @param array
	* @param bigEndian
	* @return short[]
	 */
	public short[] ByteToShort(byte[] array, boolean bigEndian) {
		// Each byte is shifted by +128, paired, and the result shifted by -32768. This makes it
		// the exact inverse of ShortToByte rather than plain two's complement decoding. For
		// example, big-endian bytes 0, -128 give (128 * 256 + 0) - 32768 = 0.
		int N = array.length;

		short[] shortArray;
		byte[] byteArray;
		short[] unsignedByteArray;
		int[] unsignedShortArray;
		//让N为偶数，根据后面的运算，以确保负数不出现
		if ((N % 2) != 0) {
			shortArray = new short[(N + 1) / 2];
			byteArray = new byte[N + 1];
			unsignedByteArray = new short[N + 1];
			unsignedShortArray = new int[(N + 1) / 2];
			for (int i = 0; i < N; i++) {
				unsignedByteArray[i] = (short) (array[i] + 128);
				byteArray[i] = array[i];
			}
			unsignedByteArray[N] = 1;
			byteArray[N] = 0;
		} else {
			shortArray = new short[N / 2];

			byteArray = new byte[N];
			unsignedByteArray = new short[N];
			unsignedShortArray = new int[N / 2];
			for (int i = 0; i < N; i++) {
				unsignedByteArray[i] = (short) (array[i] + 128);
				byteArray[i] = array[i];
			}
		}//到这里虽然比较冗杂但都是在做准备，数组大小的声明等
		if (bigEndian) {
			for (int i = 0; i < unsignedShortArray.length; i++) {
				unsignedShortArray[i] = (unsignedByteArray[i * 2] * 256)
						+ unsignedByteArray[(i * 2) + 1];  //如果大端模式，每两个字节转成无符号短整型,B1<<8|B2
			}
		}//else is not big endian so it's...
		else {
			for (int i = 0; i < shortArray.length; i++)
				unsignedShortArray[i] = (unsignedByteArray[((i * 2) + 1)] * 256) + unsignedByteArray[(i * 2)];//如果小端模式，每两个字节转成无符号短整型,B1|B2<<8
		}
		for (int i = 0; i < shortArray.length; i++) {
			shortArray[i] = (short) (unsignedShortArray[i] - 32768);  //这里是每个无符号的实际有符号值，但仍然是int类型，再做一次强制转换
		}
		return shortArray;
	}
	/**
	 * 这个函数跟上一个互为相反函数
	*  turns an array of 2-byte shorts into an array of bytes in the uint16
	*  Input: Array of uint16
	* 根据is Big-endian还是小端进行运算
	 */
	public byte[] ShortToByte(short[] array, boolean bigEndian) {
		int N = array.length;
		int[] unsignedShortArray = new int[N];
		//normailize to uint16
		for (int i = 0; i < N; i++) {
			// Adding 32768 maps -32768..32767 onto 0..65535, so division and remainder by 256 give
			// the two unsigned bytes. Subtracting 128 then stores each as a signed byte. For
			// example, 0 becomes 32768, which is big-endian bytes 128 and 0, stored as 0 and -128.
			unsignedShortArray[i] = array[i] + 32768;
		}
		//byte array declaration
		byte[] byteArray = new byte[N * 2];
		short[] unsignedByteArray = new short[N * 2];

		if (bigEndian) {
			for (int i = 0; i < N; i++) {
				unsignedByteArray[i * 2] = (short) (unsignedShortArray[i] / 256);//take the xxx part of the xxxyyy bits
				unsignedByteArray[(i * 2) + 1] = (short) (unsignedShortArray[i] % 256);//take the yyy part
			}
		} else {
			for (int i = 0; i < N; i++) {
				unsignedByteArray[(i * 2) + 1] = (short) (unsignedShortArray[i] / 256);//take the xxx part of the xxxyyy bits
				unsignedByteArray[i * 2] = (short) (unsignedShortArray[i] % 256);//take the yyy part
			}
		}
		for (int i = 0; i < (N * 2); i++) {
			byteArray[i] = (byte) (unsignedByteArray[i] - 128);
		}
		return byteArray;
	}

	private byte[] shiftversion(byte[] mybuffer) {
		// Works on the whole period as little-endian 16-bit samples, without scaling them to
		// -1..1.
		short[] shortAudio = getShortArray(mybuffer);
		double[] doubles = getdoubles(shortAudio);
		double[] outputvalues;
		outputvalues = new double[doubles.length];
		// A new PitchShift is built and dropped on every call, with FFT frame size 1024,
		// oversampling 4, the current pitchshift and sRate. getshorts clips its output to 16 bits.
		pitched = new PitchShift(2048);
		pitched.setOversampling(4);
		pitched.setPitchShift(pitchshift); //音调
		pitched.setFftFrameSize(1024);
		pitched.setSampleRate(sRate);
		pitched.smbPitchShift(doubles,outputvalues,0,doubles.length);
		shortAudio = getshorts(outputvalues);
		byte[] newarray = getByteArray(shortAudio);
		pitched = null;
		return newarray;
	}

	private double[] getdoubles(short[] bufferaudio) {
		// converts array of shorts to array of doubles
		double[] doubles = new double[bufferaudio.length];

		for(int i=0;i<bufferaudio.length;i++)
		{
			doubles[i]=bufferaudio[i];
		}

		return doubles;
	}
	private short[] getshorts(double[] bufferaudio) {
		// converts array of doubles to array of shorts
		short[] shorts = new short[bufferaudio.length];

		for(int i=0;i<bufferaudio.length;i++)
		{
			// The cast truncates toward zero, and values beyond the 16-bit range are clipped. For
			// example, 40000.0 becomes 32767.
			shorts[i]=(short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, bufferaudio[i]));
		}

		return shorts;
	}
	private byte[] InterpolationShift(byte[] mybuffer){
		short[] shortAudio = shortMe(mybuffer);
		float[] data = floatMe(shortAudio);
		new FastFourierTransform();
		//Divide the next two numbers to get your ratio
		double originalPitch = 440.0;
		double newPitch = 261;
		//
		double resamplingRatio = newPitch/originalPitch;
		float[] newData = new float[(int) (data.length / resamplingRatio + 1.0)];
		int counter = 0;

		for (double i = 0; i < data.length - 1; i += resamplingRatio){
			float lowerSample = data[(int)i];
			float upperSample = data[(int)i+1];
			float difference = upperSample - lowerSample;
			float newSampleValue = lowerSample + (float)(i%1) * difference;
			newData[counter++] = newSampleValue;
		}

		shortAudio = shortMefloat(newData);
		byte[] newarray = getByteArray(shortAudio);
		return newarray;
	}
	/**
	 * A plain widening copy with no scaling, so values stay in the -32768..32767 range.
	 */
	public static float[] floatMe(short[] pcms) {
		float[] floaters = new float[pcms.length];
		for (int i = 0; i < pcms.length; i++) {
			floaters[i] = pcms[i];
		}
		return floaters;
	}
	/**
	 * Clips to the 16-bit range before the cast, so 40000.0 becomes 32767 instead of wrapping.
	 */
	public static short[] shortMefloat(float[] pcms) {
		short[] shorts = new short[pcms.length];
		for (int i = 0; i < pcms.length; i++) {
			shorts[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, pcms[i]));
		}
		return shorts;
	}

	/**
	 * Reads big-endian pairs, the ByteBuffer default, unlike getShortArray, which reads
	 * little-endian.
	 */
	public static short[] shortMe(byte[] bytes) {
		short[] out = new short[bytes.length / 2]; // will drop last byte if odd number
		ByteBuffer bb = ByteBuffer.wrap(bytes);
		for (int i = 0; i < out.length; i++) {
			out[i] = bb.getShort();
		}
		return out;
	}

	private byte[] voiceChanger(byte[] mybuffer) {
		short[] shortAudio = getShortArray(mybuffer);
		short[] shortAudio2 = new short[shortAudio.length];
		// Halves every sample, with the cast truncating toward zero. For example, -3 becomes -1.
		for(int i=0;i<shortAudio.length;i++) {
			double value = (double) shortAudio[i]/2;
			shortAudio2[i] = (short) value;
		}
		byte[] newarray = getByteArray(shortAudio2);
		return newarray;
	}
	private byte[] roboticVoice(byte[] mybuffer, int fps) {
		/*
        Multiplies the audio with a 200 Hz sine wave (ring modulation)
        to create a robotic voice.
      */
		short[] shortAudio = getShortArray(mybuffer);
		// hSpeechSamp halves the level first. The phase starts at i - 1 = -1 on every call, so the
		// 200 Hz carrier restarts with each period rather than running on across periods. At 8000
		// Hz one carrier cycle spans 40 samples.
		double f    = 200;    // 200 in Hz
		double frameRate = fps;
		double hSpeechSamp = 0.5;
		int len = shortAudio.length;
		for(int i=0; i< len; i++)
		{
			shortAudio[i] = (short) (hSpeechSamp * shortAudio[i] * Math.sin(2 * Math.PI * f * (i-1) / frameRate));

		}
		return getByteArray(shortAudio);
	}

	private byte[] newreverb(byte[] mybytes,double fs){
		short[] shortAudio = getShortArray(mybytes);
		// fs is not read, so the delay is always 0.05 * 44100 = 2205 samples whatever the
		// recording rate.
		double delaySeconds = 0.05;
		int delaySamples = (int) (((float) delaySeconds) * 44100);

		float decay = 0.3f;

		// Echoes never cross into the next period. A period of 2205 samples or fewer comes back
		// unchanged, and the last 2205 samples receive echo but are not doubled.
		for (int i = 0; i < shortAudio.length - delaySamples; i++) {
			// Each sample is doubled before its delayed copy, scaled by 0.3, is added 2205 samples
			// later. Both sums are clipped to the 16-bit range.
			shortAudio[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, 2 * shortAudio[i]));
			shortAudio[i + delaySamples] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, shortAudio[i + delaySamples] + shortAudio[i] * decay));
		}
		return getByteArray(shortAudio);

	}
	private byte[] ringModulator(byte[] mybuffer, double fs){
		short[] shortAudio = getShortArray(mybuffer);
		int len = mybuffer.length;
		//LFO = lowfrequency oscillator
		short[] lfo = new short[(int) fs];
		for (int n = 0; n < len; n++) {
			shortAudio[n] = lfo[n];
		}
		return getByteArray(shortAudio);
	}

	private byte[] delayedsample(byte[] mybuffer){ //takes in a tab the length of mybuffer &output the same length tab
		short[] shortAudio = getShortArray(mybuffer);
		int len = mybuffer.length;
		for (int n = 0; n < len; n++) {

		}
		return getByteArray(shortAudio);
	}


	private byte[] inittremolo(byte[] mybytes ,double fs){
		// 用正弦波调制振幅，产生颤动效果
		short[] shortAudio = getShortArray(mybytes);
		double[] doubles = getdoubles(shortAudio);
		double[] outputvalues;
		// The gain is 1 + 0.5 * sin(2π * 5 * i / fs), which swings between 0.5 and 1.5 five times
		// a second. At fs 44100 and i 2205 the angle is π/2, so the gain is 1.5. i restarts at 0
		// on each call, so the cycle restarts every period.
		double rate = 5;
		double depth = 0.5;

		outputvalues = new double[doubles.length];
		for(int i=0;i<doubles.length;i++){
			outputvalues[i] = ( doubles[i] * (1 + depth * Math.sin(2 * rate * Math.PI * i / fs)));
		}
		shortAudio = getshorts(outputvalues);
		return getByteArray(shortAudio);
	}
//反转音频
	private byte[] reverseSound(byte[] mybytes){
		// Only the samples inside one period are reversed, so a recording plays as a series of
		// reversed period-sized chunks in forward order.
		short[] mybuffer = getShortArray(mybytes);
		short[] mybuffer2;
		mybuffer2 = new short[mybuffer.length];
		int len = mybuffer.length;
		for (int i=0; i<len; i++){
			mybuffer2[len-1-i] = mybuffer[i];
		}
		return getByteArray(mybuffer2);
	}
	//变速
	private byte[] insertScale( byte[] mybytes, double scale){
		// The output length is the sample count times scale, truncated, and output sample i copies
		// input (int)(i / scale). For input a, b, c, d, scale 0.5 gives a, c and scale 2 gives a,
		// a, b, b, c, c, d, d. The clamps never change a value read from a short.
		short[] mybuffer = getShortArray(mybytes);
		short[] outShort = new short[(int) (mybuffer.length*scale)];
		int len = outShort.length;
		for (int i=0; i<len; i++){
			double value = (double)mybuffer[(int)(i/scale)];
			if(value>Short.MAX_VALUE){ value = Short.MAX_VALUE;}
			if(value<Short.MIN_VALUE){ value = Short.MIN_VALUE;}
			outShort[i] = (short) value;
		}
		return getByteArray(outShort);
	}
	//软失真 方程
	private byte[] softdistortion(byte[] mybytes){
		short[] mybuffer = getShortArray(mybytes);
		double out = 0;
		double sk = 1.0 / Short.MAX_VALUE;

		double th = 1.0/3.0;
		double u;
		// This is a piecewise curve on u = sk * sample. Below 1/3 the output is 2u. Between 1/3
		// and 2/3 it is (3 - (2 - 3|u|)^2) / 3 with the sign of u. Above that it is ±1. The pieces
		// meet at 2/3 and 1. sk is 1 / 32767, so after dividing back by sk full scale is 32767, and
		// sample 1000 gives u ≈ 0.0305 and output 2000.
		for (int i=0; i< mybuffer.length; i++){
			u = sk*mybuffer[i];
			if (Math.abs(u) < th) {
				out = mybuffer[i]*2*sk;
			} else if (Math.abs(u) < 2.0*th) {
				if (u > 0) {
					out = (3.0-(2.0-3.0*u)*(2.0-3.0*u))/3.0;
				} else if (u < 0) {
					out = -(3.0-(2.0-3.0*Math.abs(u))*(2.0-3.0*Math.abs(u)))/3.0;
				}
			} else if (Math.abs(u) >= 2.0*th) {
				if (u > 0) {
					out = 1.0;
				} else if (u < 0) {
					out = -1.0;
				}
			}
			mybuffer[i] = (short)(out/sk);
		}
		return getByteArray(mybuffer);
	}

	// 按小端序把每个采样的字节组合成幅度值
	private short[] getAmplitudes(byte[] audioBytes, int bitsPerSample){
		// Only up to 16 bits fit in a short. For 16 bits, bytes 0xE8 and 0x03 give 1000. Trailing
		// bytes that do not fill a whole sample are ignored.
		int bytesPerSample = bitsPerSample / 8;
		int numSamples = audioBytes.length / bytesPerSample;
		short[] amplitudes = new short[numSamples];
		int pointer = 0;
		for (int i = 0; i < numSamples; i++) {
			short amplitude = 0;
			for (int byteNumber = 0; byteNumber < bytesPerSample; byteNumber++) {
				// little endian
				amplitude |= (short) ((audioBytes[pointer++] & 0xFF) << (byteNumber * 8));
			}
			amplitudes[i] = amplitude;
		}
		return amplitudes;
	}
	/**
	 * noiseReduction
	* @Title: noiseReduction 
	* @Description: 只做了幅度限制
	* @param mybuffer
	* @return byte[]
	 */
	private byte[] noiseReduction(byte[] mybuffer) {
		short[] shortAudio = getShortArray(mybuffer);
		short[] newshort = new short[shortAudio.length];
		int len = mybuffer.length;
		for (int n = 0; n < len; n++) {
			double value = (double)shortAudio[n];
			if(value>Short.MAX_VALUE){ value = Short.MAX_VALUE;}
			if(value<Short.MIN_VALUE){ value = Short.MIN_VALUE;}
			newshort[n] = (short) value;
		}
		return getByteArray(newshort);
	}
	private byte[] noiseGate(byte[] mybuffer) {
		short[] shortAudio = shortMe(mybuffer);
		float[] data = getfloats(shortAudio);
		float[] newData = new float[data.length];
		nGate = new NoiseGate();
		nGate.process(data,bufferSize,newData);
		shortAudio = getmyshorts(newData);
		byte[] newarray = getByteArray(shortAudio);
		return newarray;
	}
	private byte[] noisecanceler(byte[] mybuffer) {
		short[] shortAudio = shortMe(mybuffer);
		float[] data = getfloats(shortAudio);
		float[] newData = new float[data.length];
		nGate = new NoiseGate();
		nGate.process(data,bufferSize,newData);
		shortAudio = getmyshorts(newData);
		byte[] newarray = getByteArray(shortAudio);
		return newarray;
	}

	private byte[] normalizeAudio(byte[] mybuffer) {// This steps multiples each amplitude by 2^bps/Max(original amplitudes).
		short[] shortAudio = getShortArray(mybuffer);
		short[] newshort = new short[shortAudio.length];
		double max = 0;
		for (int i=0; i<shortAudio.length; i++) {
			// shortAudio[i] / 3 is integer division done before the * 2, so 100 becomes 66. Only
			// the largest positive value sets max.
			double value = shortAudio[i]/3*2;
			if (value > max) {
				max = value;
			}
		}
		// The peak is scaled to full range and then halved at the end. A peak of 3000 gives value
		// 2000, mult 16.3835, then 32767, stored as 16383. Negative values beyond -max clip at the
		// minimum before halving, so they end at -16384.
		double mult = Short.MAX_VALUE/max;
		for (int i=0; i<shortAudio.length; i++) {
			double value = shortAudio[i]/3*2;
			value = value*mult;
			if(value>Short.MAX_VALUE){ value = Short.MAX_VALUE;}
			if(value<Short.MIN_VALUE){ value = Short.MIN_VALUE;}
			newshort[i] = (short) (0.5*value);
		}
		return getByteArray(newshort);
	}

	/*
	  颤音
	 */
	private byte[] vibratoversion(byte[] mybytes, int sampleR){
		short[] mybuffer = getShortArray(mybytes);
		float[] data = floatMe(mybuffer);
		float rawDataShiftPos;
		float dataShiftPercent;
		int dataShiftPos;
		int length = data.length;
		// Only the first half of the samples is visited. Each one is added onto the two slots at
		// its shifted position in the same array, split linearly by the fractional part, so a
		// shifted copy is mixed over the original. At 44100 Hz the shift, sin(i / sampleR) * 100,
		// grows to about 6 samples by i = 2646.
		for (int i = 0; i < length / 2; i++) {
			rawDataShiftPos = (float) (i + Math.sin((double) i / sampleR) * 100);

			dataShiftPos = (int) rawDataShiftPos;
			dataShiftPercent = rawDataShiftPos - dataShiftPos;

			if (dataShiftPos >= 0) {
				// Requiring dataShiftPos < length / 2 keeps dataShiftPos + 1 inside the array.
				if (dataShiftPos < length / 2) {
					data[dataShiftPos] += data[i] * (1.0 - dataShiftPercent);
					data[dataShiftPos + 1] += data[i] * dataShiftPercent;
				}
			}
		}
		short[] shortAudio = shortMefloat(data);
		return getByteArray(shortAudio);
	}

	private byte[] newfastEffect(byte[] mybytes, int playBackSpeed,int sampleR) {

		short[] mybuffer = getShortArray(mybytes);

		// Conversion is delegated to LinearInterpolation, read as if recorded at playBackSpeed times
		// sampleR and resampled to sampleR, so the buffer keeps 1 / playBackSpeed of its samples.
		short[] shortAudio = new LinearInterpolation().interpolate(sampleR*playBackSpeed,sampleR,mybuffer);
		byte[] outAudio = getByteArray(shortAudio);
		return outAudio;
	}


	private byte[] newhalfEffect(byte[] mybytes, int playBackSpeed, int sampleR) {
		byte[] outAudio = new byte[mybytes.length/ playBackSpeed];
		// sampleR / 1000 is integer division, so at every supported rate frameSize comes out as 2
		// bytes. For example, 44100 gives 44, then 704, then 704 * 144 / 44100 = 2. The loop then
		// copies one 16-bit sample out of every playBackSpeed, halving the length when
		// playBackSpeed is 2.
		double newsRate = sampleR /1000;
		int bitrate = (int) (16*newsRate);
		int frameSize =bitrate *144/sampleR;
		for(int ii=0; ii<outAudio.length/frameSize; ii++){
			for(int jj=0; jj<frameSize; jj++){
				outAudio[ii*frameSize+jj] = mybytes[ii*frameSize*playBackSpeed+jj];
			}
		}
		return outAudio;
	}


	//将short数组转换为float数组
	private  float [] getfloats(short[] bufferaudio){
		float[] floats = new float[bufferaudio.length];
		for(int i=0;i<bufferaudio.length;i++)
		{
			floats[i]=bufferaudio[i];

		}

		return floats;
	}
	private  short [] getmyshorts(float[] bufferaudio){
        /*
        returns array of shorts
        Casting
         */
		short[] shorts = new short[bufferaudio.length];
		for(int i=0;i<bufferaudio.length;i++)
		{
			// No clipping happens here. The float is narrowed through int, so values outside 16
			// bits wrap.
			shorts[i]=(short) (bufferaudio[i]);

		}
		return shorts;
	}

	/**
	 * setOutputFile
	* @Title: setOutputFile 
	* @Description: 设置录音保存的路径
	* @param argPath
	 */
	public void setOutputFile(String argPath) {
		try {
			// Outside INITIALIZING the call does nothing and leaves the state unchanged. In PCM
			// mode the path is only stored, and prepare opens the file.
			if (state == State.INITIALIZING) {
				filePath = argPath; // .wav file
				if (!rUncompressed) { // .3gpp file
					mediaRecorder.setOutputFile(filePath);  //in MediaRecorder 
				}
			}
		} catch (Exception e) {
			if (e.getMessage() != null) {
				Log.e(ExtAudioRecorder.class.getName(), e.getMessage());
			} else {
				Log.e(ExtAudioRecorder.class.getName(),
						"Unknown error occured while setting output path");
			}
			state = State.ERROR;
		}
	}
	
	/**
	 * getMaxAmplitude
	* @Title: getMaxAmplitude 
	* @Description: 获取编码阶段的最大Amplitude
	* @return int 
	 */
	public int getMaxAmplitude() {
		if (state == State.RECORDING) { // 正在录音
			// Returns the highest positive sample written since the previous call and resets it,
			// so polling at a steady rate gives one peak per interval. While paused nothing is
			// counted, so the result stays 0.
			if (rUncompressed) { //RECORDING_UNCOMPRESSED
				//只有编码的WAVE才最终获得编码的Amplitude
				int result = cAmplitude;
				cAmplitude = 0;
				return result;
			} else { //RECORDING_COMPRESSED
				try { //也是调用MediaRecorder的方法
					// An IllegalStateException from MediaRecorder is reported as 0.
					return mediaRecorder.getMaxAmplitude();
				} catch (IllegalStateException e) {
					return 0;
				}
			}
		} else {
			return 0;
		}
	}
	/**
	 * prepare
	* @Title: prepare 
	* @Description: 准备录音
	 */
	public void prepare() {
		try {
			if (state == State.INITIALIZING) {
				if (rUncompressed) {//RECORDING_UNCOMPRESSED
					// Needs an initialized AudioRecord and a path from setOutputFile. Without a
					// path, the state goes to ERROR and no file is opened.
					if ((audioRecorder.getState() == AudioRecord.STATE_INITIALIZED)
							& (filePath != null)) {
						// 写入文件头
						randomAccessWriter = new RandomAccessFile(filePath, "rw");
						//重置并强制取消文件以清除先前的内容
						randomAccessWriter.setLength(0);
						// RandomAccessFile writes big-endian, so every numeric WAV field is
						// byte-reversed to little-endian. The header is 44 bytes, and the RIFF
						// size at offset 4 and the data size at offset 40 stay 0 until stop fills
						// them.
						randomAccessWriter.writeBytes("RIFF");
						randomAccessWriter.writeInt(0); // 稍后再写吧，
						randomAccessWriter.writeBytes("WAVE");
						randomAccessWriter.writeBytes("fmt ");
						//PCM的负载的大小
						randomAccessWriter.writeInt(Integer.reverseBytes(16)); //总是16
						//音频格式编号
						randomAccessWriter.writeShort(Short.reverseBytes((short) 1)); // Format 默认PCM编码1
						randomAccessWriter.writeShort(Short.reverseBytes(nChannels)); //声道数
						randomAccessWriter.writeInt(Integer.reverseBytes(sRate)); //设置采样率soundrate
						// This is the byte rate, for example 44100 * 16 * 1 / 8 = 88200. The block
						// align on the next line is 2 for 16-bit mono.
						randomAccessWriter.writeInt(Integer.reverseBytes(sRate * bSamples * nChannels / 8)); //采样*编码制式bSamples*声道/8
						randomAccessWriter.writeShort(Short.reverseBytes((short) (nChannels * bSamples / 8))); //编码制式bSamples*声道/8
						randomAccessWriter.writeShort(Short.reverseBytes(bSamples)); // 编码制式bSamples 8bit 或16bit
						randomAccessWriter.writeBytes("data");
						randomAccessWriter.writeInt(0); // 稍后写Data chunk size
						// One period in bytes, for example 5292 frames * 2 bytes * 1 channel =
						// 10584. The listener reads exactly this many bytes each time.
						lengtharray = ((framePeriod) * bSamples / 8) * nChannels;
						bufferlength = ((framePeriod) * bSamples / 8) * nChannels;   //单位是byte
						buffer = new byte[framePeriod * bSamples / 8 * nChannels];
						state = State.READY;
					} else {
						Log.e(ExtAudioRecorder.class.getName(),
								"prepare() method called on uninitialized recorder");
						state = State.ERROR;
					}
				} else { //RECORDING_COMPRESSED
					// MediaRecorder needs its output file before prepare, so setOutputFile has to
					// come first.
					mediaRecorder.prepare();
					state = State.READY;
				}
			} else {
				Log.e(ExtAudioRecorder.class.getName(),
						"prepare() method called on illegal state");
				// Calling prepare a second time releases the native recorder and leaves the object
				// in ERROR, which reset will not leave.
				release();
				state = State.ERROR;
			}
		} catch (Exception e) {
			if (e.getMessage() != null) {
				Log.e(ExtAudioRecorder.class.getName(), e.getMessage());
			} else {
				Log.e(ExtAudioRecorder.class.getName(),
						"Unknown error occured in prepare()");
			}
			state = State.ERROR;
		}
	}
	/**
	 * release
	* @Title: release 
	* @Description: 释放所有的资源
	 */
	public void release() {
		// Stopping first fills in the WAV sizes and closes the file. A READY PCM recorder has only
		// a header on disk, so that file is closed and deleted. The state field itself is not
		// changed here.
		if (state == State.RECORDING) {
			stop();
		} else {
			if ((state == State.READY) & (rUncompressed)) {
				try {
					randomAccessWriter.close(); //状态是READY的时候，是录音之前，则关闭文件
				} catch (IOException e) {
					Log.e(ExtAudioRecorder.class.getName(),
							"I/O exception occured while closing output file");
				}
				(new File(filePath)).delete(); // 删除尚未录入数据的输出文件
			}
		}

		// The native recorder is released in every state, so the object cannot record again until
		// reset builds a new one.
		if (rUncompressed) {
			if (audioRecorder != null) { // 不管是否录音都释放AudioRecord
				audioRecorder.release();
			}
		} else {
			if (mediaRecorder != null) {
				mediaRecorder.release();
			}
		}
	}
	
	/**
	 * reset
	* @Title: reset 
	* @Description: 在调用状态release之后重置录音对象
	 */
	public void reset() {
		try {
			// Works from any state except ERROR. It releases, clears the path and the peak, and
			// builds a new native recorder from aSource, sRate, aFormat and bufferSize. It then
			// returns to INITIALIZING, so setOutputFile and prepare must be called again.
			if (state != State.ERROR) {
				release();
				filePath = null; // 重置文件路径
				cAmplitude = 0; // 重置最大Amplitude
				if (rUncompressed) {
					audioRecorder = new AudioRecord(aSource, sRate, nChannels+1,
							aFormat, bufferSize);
					audioRecorder.setRecordPositionUpdateListener(updateListener);
					audioRecorder.setPositionNotificationPeriod(framePeriod);
				} else {
					mediaRecorder = new MediaRecorder();
					//必须在setOutputFormat之前
					mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
					mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				}
				state = State.INITIALIZING;
			}
		} catch (Exception e) {
			Log.e(ExtAudioRecorder.class.getName(), e.getMessage());
			state = State.ERROR;
		}
	}
	
	public void start() {
		if (state == State.READY) {
			if (rUncompressed) {
				// payloadSize restarts at 0 for the new file.
				payloadSize = 0;
				// AudioRecord 的功能主要是管理（录制）来自音频硬件的声音缓冲区的工作。
				// AudioRecord 提供了音频可以通过其中读取的接口
				audioRecorder.startRecording();
				// This first period is read into buffer and never written. The file's data starts
				// with the first listener call.
				audioRecorder.read(buffer, 0, buffer.length); 
				// 之后的数据在OnPeriodicNotification(AudioRecord recorder)中读取
			} else {
				mediaRecorder.start();
			}
			state = State.RECORDING;
		} else {
			Log.e(ExtAudioRecorder.class.getName(),
					"start() called on illegal state");
			state = State.ERROR;
		}
	}
	
	/**
	 * stop
	* @Title: stop 
	* @Description: 停止录音，并写好文件头
	 */
	public void stop() {
		if (state == State.RECORDING) {
			if (rUncompressed) { //RECORDING_UNCOMPRESSED
				audioRecorder.stop();
				try {
					// Offset 4 holds the RIFF size, which is the file length minus 8: the 36
					// remaining header bytes plus the data. Offset 40 holds the data size. For
					// 10584 data bytes, they are 10620 and 10584.
					randomAccessWriter.seek(4); // Write size to RIFF header
					randomAccessWriter.writeInt(Integer.reverseBytes(36
							+ payloadSize));

					randomAccessWriter.seek(40); // Write size to Subchunk2Size field
					randomAccessWriter.writeInt(Integer.reverseBytes(payloadSize));
					randomAccessWriter.close();
				} catch (IOException e) {
					Log.e(ExtAudioRecorder.class.getName(),
							"I/O exception occured while closing output file");
					// A write failure sends the state to ERROR without ever reaching STOPPED.
					state = State.ERROR;
					return;
				}
			} else {
				mediaRecorder.stop();
			}
			state = State.STOPPED;
		} else {
			Log.e(ExtAudioRecorder.class.getName(),
					"stop() called on illegal state");
			// Calling stop when not recording also moves to ERROR, which then blocks reset.
			state = State.ERROR;
		}

	}

	/**
	*  Converts a byte[2] to a short, in LITTLE_ENDIAN format
	* @Title: getShort 
	* @Description: 高位在后面
	* @param argB1
	* @param argB2
	* @return short
	 */
	private short getShort(byte argB1, byte argB2) {
		// argB1 is the low byte and is masked so its sign does not spread, while argB2 keeps its
		// sign as the high byte. Bytes 0xFF, 0xFF give -1, and 0x00, 0x80 give -32768.
		return (short) (argB2 << 8 | (argB1 & 0xff));
	}
	
	/**
	* getShortArray
	* @Title: getShortArray 
	* @Description: 将byte数组按小端序转换为short数组
	* @param incoming
	* @return short[]
	 */
	private short[] getShortArray( byte[] incoming){
		// An odd trailing byte is dropped. Pairs are read little-endian, matching the WAV data and
		// getByteArray.
		short[] shorts = new short[incoming.length/2];
		ByteBuffer.wrap(incoming).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts);
		return shorts;
	}

	private byte[] getByteArray( short[] shorts){
        /*
        converts shorts to little-endian bytes
        Input: shorts tab
        Output: byte[] bytes
         */
		byte[] bytes = new byte[shorts.length*2];
		// The output is always twice the sample count, with each short written low byte first.
		ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(shorts);
		return bytes;
	}
	
	/**
	* toByteArray
	* @Title: toByteArray 
	* @Description: 将double数组转换为byte数组
	* @param doubleArray
	* @return byte[]
	 */
	public  static  byte[] toByteArray(double[] doubleArray){
		// Each double takes 8 bytes in big-endian order, the ByteBuffer default, unlike
		// toByteArrayLittleEndian.
		int times = Double.SIZE / Byte.SIZE;
		byte[] bytes = new byte[doubleArray.length * times];
		for(int i=0;i<doubleArray.length;i++){
			ByteBuffer.wrap(bytes, i*times, times).putDouble(doubleArray[i]);
		}
		return bytes;
	}

	public static double[] toDoubleArrayLittleEndian(byte[] byteArray){
		// reads little-endian doubles from the byte array
		double[] doubles = new double[byteArray.length / (Double.SIZE / Byte.SIZE)];
		// Bytes past the last whole group of 8 are ignored.
		ByteBuffer.wrap(byteArray).order(ByteOrder.LITTLE_ENDIAN).asDoubleBuffer().get(doubles);
		return doubles;
	}

	public static byte[] toByteArrayLittleEndian(double[] doubleArray){
		// writes the doubles as little-endian bytes
		byte[] bytes = new byte[doubleArray.length * (Double.SIZE / Byte.SIZE)];
		ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asDoubleBuffer().put(doubleArray);
		return bytes;
	}
	/**
	 * toDoubleArrayFrom24Bit
	* @Title: toDoubleArrayFrom24Bit 
	* @Description: 将24位采样的byte数组转为Double数组
	* @param byteArray
	* @return double[]
	 */
	public static double[] toDoubleArrayFrom24Bit(byte[] byteArray){
		double[] doubles = new double[byteArray.length / 3];
		// The top byte is not masked, so it sign-extends and the values are signed 24-bit. Bytes
		// 0xFF, 0xFF, 0xFF give -1, and 0x00, 0x00, 0x80 give -8388608. The values are not scaled.
		for (int i = 0, j = 0; i != doubles.length; i++, j+= 3)
			doubles[i] = (byteArray[j] & 0xFF) | ((byteArray[j + 1] & 0xFF) << 8) | (byteArray[j + 2] << 16);
		return doubles;
	}

	private double[] ToDoublearray(short[] shortarray){
		//     :input: Array of shorts
		//     :output: array of doubles
		double[] doublearray = new double[shortarray.length];
		for (int i=0; i<shortarray.length; i++) {
			// Maps 16-bit samples onto -1.0 up to just under 1.0 by dividing by 32768.
			// toShortArray multiplies back and truncates toward zero.
			doublearray[i]=(double) shortarray[i]/32768;
		}
		return doublearray;
	}

	private short[] toShortArray(double[] doublearray) {
		short[] shortArray = new short[doublearray.length];
		for (int i=0; i<shortArray.length; i++) {
			shortArray[i]=(short) (doublearray[i]*32768);
		}
		return shortArray;
	}


	public byte[] expandSound(byte[] s1) {
		byte[] modified = new byte[s1.length * 2];
		int len = s1.length;
		int outIndex = 0;
		for (int index = 0; index < len / 2 * 2; index++) {
			// Each 16-bit sample, a little-endian pair of bytes, is written twice, so the output is
			// twice as long. An odd trailing byte is dropped.
			outIndex = index / 2 * 4 + index % 2;
			// Trace: bytes a0 a1 b0 b1 become a0 a1 a0 a1 b0 b1 b0 b1.
			modified[outIndex] = s1[index];
			modified[outIndex + 2] = s1[index];
		}
		return modified;
	}

	public byte[] compressSound(byte[] s1) {
		byte[] modified = new byte[s1.length / 2];
		int len = s1.length;
		// Every other 16-bit sample is kept whole, both its bytes. The output is half as long.
		for (int index = 0; index < len; index = index + 2) {
			// Trace: index 0, 2, 4 and 6 read s1[0], s1[1], s1[4] and s1[5], which keeps samples 0
			// and 2 out of samples 0 to 3.
			modified[index / 2] = s1[index / 4 * 4 + index / 2 % 2];
		}
		return modified;
	}
	private NoiseGate nGate;

	/**
	 * Effect switches read on every notification. Only the prepare methods set them, and each sets
	 * at most one to true.
	 */
	private boolean echoFilter = false;
	private boolean distortionfilter = false;
	private boolean reverbfilter = false;
	private boolean tremolofilter = false;
	private boolean finiteirfilter = false;
	private boolean singleecho = false;
	private boolean multiecho = false;
	private boolean reverseword = false;
	private boolean robotvoice = false;
	private boolean shifteffect = false;
	private boolean voicechanger = false;
	/**
	 * Built only by prepareFastFilter, prepareSlowFilter and prepareEchoFilter, and used only
	 * while echoFilter is on.
	 */
	private EchoFilter echo;
	private FilteredSoundStream filtered;


	private boolean fastfilter = false;
	private boolean slowfilter = false;


	private PitchShift pitched;
	private boolean vibratoeffect = false;
	private boolean doublespeed = false;
	private boolean halfspeed = false;
	private FiniteIR finiteir;
	private PitchFilter pitchfilter;
	private Reverb reverb;
	/**
	 * A public switch read at each notification. When true, it runs shiftversion and
	 * normalizeAudio before any other effect, and no prepare method changes it.
	 */
	public boolean activacion = false;
}
