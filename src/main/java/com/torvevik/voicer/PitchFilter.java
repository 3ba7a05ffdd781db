package com.torvevik.voicer;

public class PitchFilter extends SoundFilter {
	  /**
	   * Replaced by a new array on every decreasePitch or normalizePitch call.
	   */
	  public byte[] newarray;
	  
	  @Override
	  public void filter(byte[] samples, int offset, int length) {

	  }
	  /**
	   * Stretch the samples to twice their length by repeating each byte.
	   * 
	   * @param samples buffer of audio samples
	   * @param offset from where in buffer to start
	   * @param length number of samples
	   */
	  public byte[] decreasePitch(byte[] samples, int offset, int length) {	    
	    int len = length * 2;
	    newarray = new byte[len];
	    	    
	    // Each input byte is written twice, e.g. {a, b} becomes {a, a, b, b}.
	    for (int i = offset; i < len; i++) {
	    	int sample = samples[i/2];	    	
	    	newarray[i] = (byte) sample;    

	    }
	    return newarray;
	  }
	  
	  
	  /**
	   * Scale the samples so that the largest one reaches the maximum value.
	   * 
	   * @param samples buffer of audio samples
	   * @param offset from where in buffer to start
	   * @param length number of samples
	   */
	  public byte[] normalizePitch(byte[] samples, int offset, int length) {
	    //loop once to find the maximum value
	    int maxValue = 0;
	    newarray=new byte[length];
	    
	    for (int i = offset; i < offset + length; i++) {
	      int sample = samples[i];
	      // maxValue starts at 0, so only positive bytes raise it.
	      if (sample > maxValue) {
	        maxValue = sample;
	      }
	    }

	    // calculate the multiplier
	    double multiplier = (double) ((Short.MAX_VALUE)) / maxValue;
	    
	    // now go through samples again and normalize it
	    for (int i = offset; i < offset + length; i++) {
	    	int sample = (int) (samples[i] * multiplier);
	    	
	    	if(sample>Short.MAX_VALUE){
	    		sample=(int) Short.MAX_VALUE;
	    		}
    		
    		if(sample<-Short.MAX_VALUE){
    			sample=(int) -Short.MAX_VALUE;
    		}
    		// The value is clamped to ±Short.MAX_VALUE, then the byte cast keeps only its low 8
    		// bits.
    		newarray[i] = (byte) sample;

	    }
	    return newarray;
	  
	  }

}
