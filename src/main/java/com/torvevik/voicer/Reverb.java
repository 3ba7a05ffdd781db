package com.torvevik.voicer;

// Held by ExtAudioRecorder as a field; the reverb effect itself is ExtAudioRecorder.newreverb.
public class Reverb {
}
