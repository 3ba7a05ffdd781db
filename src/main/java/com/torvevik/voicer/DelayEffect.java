/*
 * Delays 16-bit little-endian audio by a fixed number of samples. Each call unpacks the bytes into
 * shorts, swaps every sample through a circular buffer that survives between calls, and packs the
 * result back into a new byte array of the same sample count.
 */
package com.torvevik.voicer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DelayEffect
{
    private short delayBuffer[];
    private int delayBufferPos;

    public DelayEffect(int numDelaySamples)
    {
        // Java zero-fills the new array, so the first numDelaySamples samples ever returned are
        // silence.
        delayBuffer = new short[numDelaySamples];
    }

    public byte[] delayEffect(byte[] inBuffer)
    {
                 short[] audioDataShort=getShortArray(inBuffer);
        		 // delayBuffer is a ring kept across calls, so each sample comes out numDelaySamples
        		 // samples later, whatever the length of the input.
        		 for (int i = 0; i < audioDataShort.length; i++) {
        			 final short oldestDataSample =this.delayBuffer[delayBufferPos];
        		     this.delayBuffer[delayBufferPos] = audioDataShort[i];
        		     audioDataShort[i] = oldestDataSample;
        		     // With 3 delay samples, input 1,2,3,4 comes out as 0,0,0,1, and the ring is
        		     // left holding 4,2,3 with the position at 1.
        		     delayBufferPos = (delayBufferPos + 1) % this.delayBuffer.length;
        		 }
        		 return getByteArray(audioDataShort); 	 
       	 
    }
    
    private short[] getShortArray(byte[] incoming){
    	// An odd trailing byte is dropped because the division truncates, so 5 bytes give 2
    	// samples.
    	short[] shorts = new short[incoming.length / 2];
    	ByteBuffer.wrap(incoming)
    	  .order(ByteOrder.LITTLE_ENDIAN)
    	  .asShortBuffer()
    	  .get(shorts);
    	return shorts;
		
	}

	private byte[] getByteArray(short[] shorts)
	{
    	byte[] bytes = new byte[shorts.length * 2];
    	ByteBuffer.wrap(bytes)
    	  .order(ByteOrder.LITTLE_ENDIAN)
    	  .asShortBuffer()
    	  .put(shorts);
    	return bytes;
		
	}
}
