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
	    for (int i = 0; i < len; i++) {
	    	newarray[i] = samples[offset + i/2];    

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
	    double multiplier = (double) Byte.MAX_VALUE / maxValue;
	    
	    // now go through samples again and normalize it
	    for (int i = offset; i < offset + length; i++) {
	    	int sample = (int) (samples[i] * multiplier);
	    	
	    	if(sample>Byte.MAX_VALUE){
	    		sample=Byte.MAX_VALUE;
	    		}
    		
    		if(sample<-Byte.MAX_VALUE){
    			sample=-Byte.MAX_VALUE;
    		}
    		// The value is clamped to ±Byte.MAX_VALUE, so the byte cast keeps it whole.
    		newarray[i - offset] = (byte) sample;

	    }
	    return newarray;
	  
	  }

}
